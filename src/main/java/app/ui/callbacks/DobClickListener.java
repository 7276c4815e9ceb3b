/*
 * Opens a date picker for the date of birth, seeded from the activity's calendar and reporting the
 * chosen date to the activity's dateSetListener.
 */
package app.ui.callbacks;

import android.app.DatePickerDialog;
import android.view.View;

import com.obtevik.obtevik.ui.activities.EditProfileActivity;

import java.util.Calendar;
import java.util.Date;

public final class DobClickListener implements View.OnClickListener {
    public final EditProfileActivity activity;

    public DobClickListener(EditProfileActivity editProfileActivity) {
        this.activity = editProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        DatePickerDialog datePickerDialog =
                new DatePickerDialog(activity, activity.dateSetListener, activity.calendar.get(Calendar.YEAR),
                        activity.calendar.get(Calendar.MONTH), activity.calendar.get(Calendar.DAY_OF_MONTH));
        // Capping the picker at the current time keeps users from choosing a date of birth in the
        // future.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();

    }

}
