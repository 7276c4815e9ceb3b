/*
 * Turns a click on a programme's reminder icon into a confirm dialog. Three inputs choose one of
 * three prompts: the clicked view's CardData tag, the day picked by position from
 * AppUtils.getReminderDays, and any existing AlarmData for the card. The prompt either sets a new
 * reminder, notes that the same programme already has one, or offers to replace a reminder for a
 * different programme. The answer goes to a ReminderSetCallback holding this listener, the icon
 * and the card.
 */
package app.login;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.AlarmData;
import com.obtevik.model.CardData;

import java.util.ArrayList;

import app.msisdn.DialogUtils;
import androidx.viewpager.widget.PagerAdapter;
import app.util.StringUtils;
import com.brimevo.obtevik.utils.AppUtils;

/**
 * Click handler for the reminder icon that builds the confirm prompt for setting or replacing a
 * reminder. An adapter that is neither BaseAdapter nor PagerAdapter leaves both fields null.
 */
public class ReminderClickListener implements View.OnClickListener {
    public PagerAdapter pageListener = null;
    public Context context;
    public BaseAdapter adapter;
    public int position;

    /**
     * position is the index into the reminder day list that is read on each click.
     */
    public ReminderClickListener(Context context, Object adapter, int position) {
        this.context = context;
        if (adapter instanceof BaseAdapter) {
            this.adapter = (BaseAdapter) adapter;
        } else if (adapter instanceof PagerAdapter) {
            this.pageListener = (PagerAdapter) adapter;
        }
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Views without a CardData tag are ignored. The view is cast to ImageView, so the listener
        // must be set on an ImageView.
        if (v.getTag() instanceof CardData) {
            ImageView imageView = (ImageView) v;
            CardData homeContentListData = (CardData) v.getTag();
            if (!(homeContentListData == null || homeContentListData.generalInfo == null || homeContentListData.generalInfo.title == null)) {
                String popupMessage = null;
                ArrayList<String> dateList = AppUtils.getReminderDays();
                String title = this.context.getString(R.string.reminder_title);
                String ok = this.context.getString(R.string.confirm);
                String cancel = this.context.getString(R.string.cancel);
                // position selects the day label; a position beyond the list's size throws
                // IndexOutOfBoundsException.
                String wheTo = dateList.get(this.position);
                String whenText;
                // A label containing Today becomes " Today"; any other label is joined with " on "
                // through StringUtils.concatThreeStr.
                if (wheTo.contains("Today")) {
                    whenText = " Today";
                } else {
                    whenText = StringUtils.concatThreeStr("", " on ", wheTo);
                }
                AlarmData olddataAlarm = AppUtils.getAlarmData(homeContentListData);
                String programName = null;
                // An existing alarm with a title counts as a reminder already set; an alarm
                // without a title is treated like no alarm.
                if (olddataAlarm != null && olddataAlarm.title != null) {
                    programName = olddataAlarm.title;
                }
                String showtime = AppUtils.formatTime(AppUtils.parseStartDate(homeContentListData.startDate));
                if (programName == null) {
                    String message = this.context.getResources().getString(R.string.reminder_message);
                    StringBuilder sb = new StringBuilder();
                    sb.append(message + " ");
                    sb.append(homeContentListData.generalInfo.title);
                    sb.append(", starting at ");
                    sb.append(showtime);
                    sb.append(whenText);
                    sb.append(this.context.getResources().getString(R.string.reminder_message_part_press_confirm));
                    popupMessage = sb.toString();
                } else {
                    // Same title, compared case-insensitively: the prompt is informational only,
                    // with an Ok button and an empty cancel label.
                    if (programName.equalsIgnoreCase(homeContentListData.generalInfo.title)) {
                        String sameProgramMessage = this.context.getResources().getString(R.string.reminder_message_already_available_same_program);
                        popupMessage = sameProgramMessage + " " + programName + ", starting at " + showtime + " " + whenText + ".";
                        ok = "Ok";
                        cancel = "";
                    } else {
                        // Different title: the prompt names the old programme and asks whether to
                        // replace it with this card's title, keeping the confirm and cancel
                        // labels.
                        String replaceMessage = this.context.getResources().getString(R.string.reminder_message_already_available);
                        popupMessage = replaceMessage + " " + programName + ", would you like to replace previous reminder with " + homeContentListData.generalInfo.title + ", starting at " + showtime + " " + whenText + ".";
                    }
                }
                SpannableString spannableString = new SpannableString(popupMessage);
                // Only a non-Today label appears in the message, so the spans are added only then.
                // indexOf takes the first match of the label in the whole message, and the spans
                // cover the characters 7 and 8 positions into it.
                if (!wheTo.contains("Today")) {
                    // Superscript the two characters following the day number (e.g. "st", "th")
                    int startPosition = popupMessage.indexOf(wheTo) + 7;
                    spannableString.setSpan(new SuperscriptSpan(), startPosition, startPosition + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new RelativeSizeSpan(0.7f), startPosition, startPosition + 2, 0);
                }
                // cancel is empty here in the same-programme case; ReminderSetCallback receives
                // the icon and card to act on the user's choice.
                DialogUtils.showConfirmDialog(this.context, spannableString, title, cancel, ok, new ReminderSetCallback(this, imageView, homeContentListData));
            }
        }
    }
}
