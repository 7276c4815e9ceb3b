/*
 * Click listener that opens a date picker seeded with the year, month and day held in the
 * activity's calendar field, and reports the chosen date to the activity's date-set listener.
 */
package app.ui.callbacks;

import android.app.DatePickerDialog;
import android.view.View;

import com.obtevik.obtevik.ui.activities.MandatoryProfileActivity;

import java.util.Calendar;
import java.util.Date;

public final class BirthdayPickerListener implements View.OnClickListener {
    public final MandatoryProfileActivity activity;

    public BirthdayPickerListener(MandatoryProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                activity.dateSetListener, activity.calendar.get(Calendar.YEAR),
                activity.calendar.get(Calendar.MONTH),
                activity.calendar.get(Calendar.DAY_OF_MONTH));

        // Limits selection to the current moment, so no date after today can be picked.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }
}
