/*
 * Handles the confirm and cancel buttons of a reminder dialog for a program card. Confirming marks
 * the icon active, updates the card's reminder state through DateUtils and, only when the start
 * date parses and is still in the future, schedules a wake-up alarm that broadcasts to
 * ReminderReceiver with the title, note, id and content type. It then shows a toast and refreshes
 * the listener's adapter, its page listener and, through an event on ScopedBus, any EPG adapter.
 * Cancelling does nothing.
 */
package app.login;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import app.msisdn.DialogUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.obtevik.events.EventNotifyEpgAdapter;
import com.obtevik.obtevik.recievers.ReminderReceiver;

import com.obtevik.obtevik.events.ScopedBus;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ReminderSetCallback implements DialogUtils.ButtonListener {

    /**
     * May be null; the icon change is then skipped while the rest of the confirm flow still runs.
     */
    public final ImageView reminderIcon;
    public final ReminderClickListener clickListener;
    public final CardData cardData;

    public ReminderSetCallback(ReminderClickListener clickListener, ImageView reminderIcon, CardData cardData) {
        this.clickListener = clickListener;
        this.reminderIcon = reminderIcon;
        this.cardData = cardData;
    }

    @Override
    public void onPositiveClick() {
        if (reminderIcon != null)
            reminderIcon.setImageResource(R.drawable.epg_set_reminder_icon_active);
        DateUtils.updateReminderState(cardData, false);
        Context context = clickListener.context;
        String title = cardData.generalInfo.title;
        String _id = cardData._id;

        Date startDate = DateUtils.parseDate(cardData.startDate);
        long reminderTimeMilliSeconds = 0l;
        String note = clickListener.context.getString(R.string.notification_livetv_message);
        String contentType = cardData.generalInfo.type;
        Date currentDate = new Date();
        // A start date that fails to parse or has already passed schedules no alarm, yet the toast
        // below still reports the reminder as set.
        if (startDate != null) {
            Calendar startDateCalendar = Calendar.getInstance();
            startDateCalendar.setTimeZone(TimeZone.getDefault());
            startDateCalendar.setTime(startDate);
            if (currentDate.before(startDate)) {
                reminderTimeMilliSeconds = startDateCalendar.getTimeInMillis();
                if (note == null) {
                    String formattedTime = DateUtils.formatTime(startDate);
                    note = "The programm is scheduled at " + formattedTime;
                }
                Calendar today = Calendar.getInstance();
                today.set(Calendar.SECOND, startDateCalendar.get(Calendar.SECOND));
                today.set(Calendar.MINUTE, startDateCalendar.get(Calendar.MINUTE));
                today.set(Calendar.HOUR_OF_DAY, startDateCalendar.get(Calendar.HOUR_OF_DAY));
                today.set(Calendar.DAY_OF_MONTH, startDateCalendar.get(Calendar.DAY_OF_MONTH));
                AlarmManager alarmMgr;
                PendingIntent alarmIntent;
                Intent intent = new Intent(context, ReminderReceiver.class);
                if (contentType != null) {
                    intent.putExtra("content_type", contentType);
                }
                intent.putExtra("title", title);
                intent.putExtra("note", note);
                intent.putExtra("_id", _id);
                // Putting the trigger time in the data URI makes Intents for different times
                // unequal, so each time keeps its own PendingIntent; FLAG_UPDATE_CURRENT replaces
                // the extras of an existing one for the same time, and an explicit mutability flag
                // is required when targeting Android 12 and later.
                intent.setData(Uri.parse("alarm://" + reminderTimeMilliSeconds));
                // Narrowing the millisecond timestamp to int keeps only its low 32 bits for the
                // request code.
                int pendingIntentId = (int) reminderTimeMilliSeconds;
                int flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                alarmIntent = PendingIntent.getBroadcast(context, pendingIntentId, intent, flags);
                alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // RTC_WAKEUP fires at this wall-clock time in milliseconds since the epoch and
                // wakes the device; set lets the system deliver it inexactly on newer Android
                // versions.
                alarmMgr.set(AlarmManager.RTC_WAKEUP, reminderTimeMilliSeconds, alarmIntent);
            }
        }
        DialogUtils.showToast("Reminder Set");
        if (clickListener.adapter != null) {
            clickListener.adapter.notifyDataSetChanged();
        }

        if (clickListener.pageListener != null) {
            clickListener.pageListener.notifyDataSetChanged();
        }

        // Posted after the direct refreshes so EPG adapters not reachable through the listener are
        // refreshed too.
        ScopedBus.getInstance().post(new EventNotifyEpgAdapter());


    }

    @Override
    public void onNegativeClick() {

    }
}
