/*
 * Shows one day of a channel's programme guide. onCreateView reads the channel card from
 * selectedChannelData, sets the header, and builds a popup list of days from DateUtils.getDates,
 * whose taps go to ChannelDateItemClickListener. It then loads the day at selectedIndex through
 * openFromNotification or openDateDetails. Both paths end in loadProgrammes, which requests "epg"
 * content from the day's start to nextDay of it and passes the reply to showProgrammes.
 * selectedIndex drives both the date label and the day loaded; the main-looper handler runs the
 * progress runnable on the UI thread.
 */
package app.carddetail.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.login.DateUtils;
import app.network.request.content.ContentRequest;
import app.ui.carousel.CardCarouselAdapter;
import app.ui.carousel.DateListAdapter;

/**
 * A live channel's programme guide (the selectedChannelData card): the programmes of one day,
 * today first; the date button opens the guide's days, and a day picked there loads its
 * programmes. A guide opened from a notification (isFromNotification) loads the notification's
 * channel. A programme's tap opens it like any card.
 */
public class EpgFragment extends BaseFragment {

    public static final String TAG = EpgFragment.class.getSimpleName();

    /**
     * Bound to the main looper so that posted view changes run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Bundle extras;
    public CardData selectedChannel;
    /**
     * Index into DateUtils.getDates(); it starts at 0. loadProgrammes reads it for the date label,
     * so it must be set before a new day is loaded.
     */
    public int selectedIndex;
    /**
     * Request-format start date of the last load.
     */
    public String selectedDate;

    public View rootView;
    public View progressView;
    public TextView channelTitle;
    public TextView dateButton;
    public TextView emptyView;
    public RecyclerView programmeList;
    public PopupWindow dateDialog;
    public List<CardData> programmes = new ArrayList<>();

    public static EpgFragment newInstance(Bundle args) {
        EpgFragment fragment = new EpgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_epg, container, false);
        extras = getArguments() != null ? getArguments() : new Bundle();
        // If this is null the header stays blank and loadProgrammes returns without requesting
        // anything.
        selectedChannel = (CardData) extras.getSerializable("selectedChannelData");
        progressView = rootView.findViewById(R.id.epg_progress);
        channelTitle = rootView.findViewById(R.id.epg_channel_title);
        dateButton = rootView.findViewById(R.id.epg_date);
        emptyView = rootView.findViewById(R.id.epg_empty);
        programmeList = rootView.findViewById(R.id.epg_programmes);
        programmeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (selectedChannel != null) {
            // The header prefers globalServiceName, then generalInfo.title.
            channelTitle.setText(selectedChannel.globalServiceName != null ? selectedChannel.globalServiceName
                    : selectedChannel.generalInfo != null ? selectedChannel.generalInfo.title : null);
        }

        final List<String> dates = DateUtils.getDates();
        ListView dateList = new ListView(getActivity());
        final DateListAdapter dateAdapter = new DateListAdapter(getActivity(), 0, dates);
        dateList.setAdapter(dateAdapter);
        dateList.setOnItemClickListener(new ChannelDateItemClickListener(this, dateAdapter));
        // A focusable popup takes the touches for its list and is dismissed by a tap outside it.
        dateDialog = new PopupWindow(dateList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        dateDialog.setOnDismissListener(new EpgPopupDismissListener(this));
        // dates.get needs at least one date.
        dateButton.setText(dates.get(selectedIndex));
        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateDialog.showAsDropDown(dateButton);
            }
        });
        // Posted so that it runs after layout, when rootView has a width for the popup.
        rootView.post(new ToolbarLayoutRunnable(this));

        // The start of the day at selectedIndex, as local wall time with no zone;
        // DateUtils.formatForRequest turns it into the request form.
        String today = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(DateUtils.getDateForPosition(selectedIndex));
        // Only the presence of the key is checked, not its value.
        if (extras.containsKey("isFromNotification")) {
            openFromNotification(DateUtils.formatForRequest(today));
        } else {
            Bundle b = new Bundle();
            // Carries the same channel, so on the first load openDateDetails leaves
            // selectedChannel as it is.
            b.putSerializable("selectedChannelData", selectedChannel);
            b.putString("selectedDate", DateUtils.formatForRequest(today));
            openDateDetails(b);
        }
        return rootView;
    }

    /** Lays the date list out as wide as the guide, whenever the guide is laid out. */
    public static void onViewLaidOut(EpgFragment fragment) {
        // The width is 0 before the first layout pass, and is skipped then.
        if (fragment.dateDialog != null && fragment.rootView.getWidth() > 0) {
            fragment.dateDialog.setWidth(fragment.rootView.getWidth());
        }
    }

    /** The programmes of the bundle's channel (selectedChannelData) on its day (selectedDate). */
    public void openDateDetails(Bundle b) {
        CardData channel = (CardData) b.getSerializable("selectedChannelData");
        // A bundle with no channel keeps the current one.
        if (channel != null) {
            selectedChannel = channel;
        }
        loadProgrammes(b.getString("selectedDate"));
    }

    /** The programmes of the notification's channel (the guide's own) on the given day. */
    public void openFromNotification(String date) {
        loadProgrammes(date);
    }

    /** Asks for the channel's programmes from the day's start (a request date) to the next day's. */
    public void loadProgrammes(String date) {
        // Without a channel or a date nothing happens, and the progress view is not shown.
        if (selectedChannel == null || date == null) {
            return;
        }
        selectedDate = date;
        dateButton.setText(DateUtils.getDates().get(selectedIndex));
        handler.post(new ProgressVisibleRunnable(this));
        // Live channels, and cards with no globalServiceId, are requested by their own _id; other
        // cards use globalServiceId.
        String channelId = selectedChannel.isLive() || selectedChannel.globalServiceId == null
                ? selectedChannel._id : selectedChannel.globalServiceId;
        ContentRequest.ContentRequestBuilder builder = new ContentRequest.ContentRequestBuilder(channelId, null, "epg",
                date, nextDay(date), null);
        // Limits the reply to the fields that the guide rows use.
        builder.fields = "generalInfo,images,startDate,endDate,globalServiceId,globalServiceName";
        ApiManager.getInstance().performRequest(new ContentRequest(builder, new ResponseCallback<CardResponseData>() {
            @Override
            public void onResponse(ApiResponse<CardResponseData> response) {
                // A missing response or body is treated like a failure: an empty list.
                List<CardData> results = response != null && response.body != null ? response.body.results : null;
                showProgrammes(results);
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                showProgrammes(null);
            }
        }));
    }

    public void showProgrammes(List<CardData> results) {
        // A reply that arrives after the fragment has left its activity is dropped.
        if (getActivity() == null) {
            return;
        }
        progressView.setVisibility(View.GONE);
        // A null result becomes an empty list, which shows the empty message.
        programmes = results != null ? results : new ArrayList<CardData>();
        programmeList.setAdapter(new CardCarouselAdapter(getActivity(), programmes));
        emptyView.setVisibility(programmes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The request date a day after the given one ("yyyy-MM-dd'T'HH:mm:ss'Z'"). */
    static String nextDay(String date) {
        try {
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            Date start = utc.parse(date);
            Calendar next = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
            next.setTime(start);
            next.add(Calendar.DAY_OF_MONTH, 1);
            return utc.format(next.getTime());
        } catch (java.text.ParseException e) {
            return null;
        }
    }
}
