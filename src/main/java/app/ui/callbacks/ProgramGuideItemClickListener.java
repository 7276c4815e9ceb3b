/*
 * Handles a pick in the program guide's date popup. It closes the popup, records the position and
 * turns it into a date, then either shows that date's guide in place or returns it to the caller.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obtevik.obtevik.ui.activities.ProgramGuideChannelActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.login.DateUtils;

public class ProgramGuideItemClickListener implements AdapterView.OnItemClickListener {
    public final ProgramGuideChannelActivity activity;

    public ProgramGuideItemClickListener(ProgramGuideChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is dismissed and the position stored even when no date maps to the position;
        // in that case nothing else happens.
        activity.dateListPopup.dismiss();
        activity.selectedDatePosition = position;
        Date date = DateUtils.getDateForPosition(position);
        // The date is formatted with the device's default locale and time zone, as year-month-day,
        // a literal T, then hours-minutes-seconds, before formatDateForEpg converts it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        if (date != null) {
            String linkURL = DateUtils.formatDateForEpg(simpleDateFormat.format(date));
            // When the screen was opened with isFromNotification, it shows the date itself.
            // Otherwise the channel and the date string go back to the caller through
            // finishWithResult.
            if (activity.getIntent().hasExtra("isFromNotification")) {
                activity.showEpgForDate(linkURL);
            } else {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("selectedChannelData", activity.selectedChannelData);
                resultIntent.putExtra("selectedDate", linkURL);
                activity.finishWithResult(resultIntent);
            }
        }
    }
}
