/*
 * Shows one channel's programme guide for a single day. onCreate reads the channel card and a day
 * index from the launching intent and wires the date button to a popup of the days from
 * DateUtils.getDates(). It then posts a ProgramGuideShowTask to the main looper. showEpgForDate
 * requests the channel's cards, keeps those that start inside the chosen day in the shared
 * programmes list, and refreshes programmeAdapter, whose rows come from programmeRow.
 * selectedDatePosition is the state they share: the day label, the day bounds and each row's
 * reminder listener all read it, so it must hold the wanted day before showEpgForDate runs.
 */
package com.obtevik.obtevik.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.login.DateUtils;
import app.login.ReminderClickListener;
import app.network.request2.CardDetailsRequest;
import app.ui.callbacks.ProgramGuideDismissListener;
import app.ui.callbacks.ProgramGuideItemClickListener;
import app.ui.callbacks.ProgramGuideShowTask;
import app.ui.callbacks.ProgramGuideTouchListener;

/**
 * A channel's programme guide by day ("selectedChannelData"). The day list picks a day: a guide
 * opened from a notification ("isFromNotification") shows that day's programmes, each with its
 * reminder; any other caller gets the channel and the day back. A hint over the guide shows once
 * it opens and goes on the first touch.
 */
public class ProgramGuideChannelActivity extends AppCompatActivity {

    /**
     * Channel card taken from the intent; onCreate reads its generalInfo.title at once, so a
     * launch without the extra fails there.
     */
    public CardData selectedChannelData;
    /**
     * Index into DateUtils.getDates(), 0 when the intent has no epg_date_position. showEpgForDate
     * reads it for the label and the day bounds, and every row hands it to its reminder listener.
     */
    public int selectedDatePosition;
    public ListPopupWindow dateListPopup;
    public View overlayView;
    public TextView dateButton;
    public ListView programmeList;
    /**
     * Only showEpgForDate's callbacks fill this list. The adapter reads it directly, so each
     * change must be followed by notifyDataSetChanged.
     */
    public final List<CardData> programmes = new ArrayList<>();
    /**
     * Adapter over programmes. Positions double as item ids because the cards are given no stable
     * ids here.
     */
    public final BaseAdapter programmeAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return programmes.size();
        }

        @Override
        public Object getItem(int position) {
            return programmes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reads selectedDatePosition when the row is bound, so rows bound after a day change
            // carry the new index.
            return programmeRow(ProgramGuideChannelActivity.this, this, programmes.get(position), selectedDatePosition, convertView, parent);
        }
    };

    /** A programme's row of a guide's list: its title, its time and its reminder, set or not, which a tap sets. */
    public static View programmeRow(Context context, BaseAdapter adapter, CardData programme, int datePosition,
                                    View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one; every view below is set again, so
        // nothing from the previous programme stays on it.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.listitem_guide_programme, parent, false);
        ((TextView) row.findViewById(R.id.guide_programme_title)).setText(programme.generalInfo.title);
        ((TextView) row.findViewById(R.id.guide_programme_time)).setText(
                DateUtils.formatTime(DateUtils.parseDate(programme.startDate)));
        ImageView reminder = row.findViewById(R.id.guide_programme_reminder);
        // The icon is chosen by asking DateUtils for an alarm on this card at every bind, so a
        // notifyDataSetChanged after a reminder changes brings the icon up to date.
        reminder.setImageResource(DateUtils.getAlarmForCard(programme) != null
                ? R.drawable.epg_set_reminder_icon_active : R.drawable.epg_set_reminder_icon);
        // The tag carries the card to the click listener, which is handed only the tapped view.
        reminder.setTag(programme);
        // A new listener on each bind, built with this row's context, adapter and day index.
        reminder.setOnClickListener(new ReminderClickListener(context, adapter, datePosition));
        return row;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_guide_channel);
        selectedChannelData = (CardData) getIntent().getSerializableExtra("selectedChannelData");
        selectedDatePosition = getIntent().getIntExtra("epg_date_position", 0);
        ((TextView) findViewById(R.id.guide_channel_title)).setText(selectedChannelData.generalInfo.title);
        dateButton = findViewById(R.id.guide_date);
        // The label shows the day at the intent's index; an index outside getDates() throws here.
        dateButton.setText(DateUtils.getDates().get(selectedDatePosition));
        programmeList = findViewById(R.id.guide_programmes);
        programmeList.setAdapter(programmeAdapter);
        overlayView = findViewById(R.id.guide_overlay);
        // Touches on the overlay are handed to ProgramGuideTouchListener with this activity.
        overlayView.setOnTouchListener(new ProgramGuideTouchListener(this));
        dateListPopup = new ListPopupWindow(this);
        // The popup lists the same getDates() entries as the label, so a popup position is a valid
        // value for selectedDatePosition.
        dateListPopup.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item, DateUtils.getDates()));
        dateListPopup.setAnchorView(dateButton);
        // Modal: the popup takes focus and closes on a touch outside it.
        dateListPopup.setModal(true);
        dateListPopup.setOnItemClickListener(new ProgramGuideItemClickListener(this));
        dateListPopup.setOnDismissListener(new ProgramGuideDismissListener(this));
        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateListPopup.show();
            }
        });
        // Posting makes ProgramGuideShowTask run in a later main-thread message, after onCreate
        // has returned and the layout is in place.
        new Handler(Looper.getMainLooper()).post(new ProgramGuideShowTask(this));
    }

    /** The programmes of the channel that start on the guide day at selectedDatePosition. */
    public void showEpgForDate(String date) {
        // The label changes first, before the response arrives.
        dateButton.setText(DateUtils.getDates().get(selectedDatePosition));
        // Bounds of the chosen day: its own start and the start of the next position.
        final Date dayStart = DateUtils.getDateForPosition(selectedDatePosition);
        // May be null, which the filter below treats as no upper bound.
        final Date dayEnd = DateUtils.getDateForPosition(selectedDatePosition + 1);
        // The request carries only the channel id and fixed arguments; the day is applied
        // afterwards, by filtering the response.
        CardDetailsRequest.CardDetailsParams params = new CardDetailsRequest.CardDetailsParams(selectedChannelData._id, 50, 1, null, null);
        ApiManager.getInstance().performRequest(new CardDetailsRequest(params, new ResponseCallback<CardResponseData>() {
            @Override
            public void onResponse(ApiResponse<CardResponseData> response) {
                // Cleared before filtering, so a null or empty response leaves an empty guide
                // instead of the previous day's programmes.
                programmes.clear();
                if (response != null && response.body != null && response.body.results != null) {
                    for (CardData card : response.body.results) {
                        Date start = DateUtils.parseDate(card.startDate);
                        // Half-open range: a card starting exactly at dayStart is kept and one
                        // starting at dayEnd is left to the next day. For a day from 00:00 to the
                        // next 00:00, 23:59 is kept and the next 00:00 is not. A card whose
                        // startDate does not parse is skipped.
                        if (start != null && !start.before(dayStart) && (dayEnd == null || start.before(dayEnd))) {
                            programmes.add(card);
                        }
                    }
                }
                // Runs even when nothing was added, so the list shows the cleared state.
                programmeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                // A failed request also empties the guide, so the previous day's programmes do not
                // stay listed under the new day's label.
                programmes.clear();
                programmeAdapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * Answers the caller with RESULT_OK and the intent the caller built, then closes the activity.
     */
    public void finishWithResult(Intent result) {
        setResult(RESULT_OK, result);
        finish();
    }
}
