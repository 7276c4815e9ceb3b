/*
 * Lists one guide day's programmes from all live channels. onCreateView empties the shared
 * programmes list, attaches the adapter, reads the day index and starts loadChannels. One
 * InlineSearchRequest fetches the live channels, and each channel then gets its own "epg"
 * ContentRequest covering the day. Every reply appends to programmes and calls showProgrammes,
 * which sorts the whole list again and refreshes the adapter. The list therefore grows as replies
 * arrive, in no fixed order, and no count of pending requests is kept.
 */
package app.carddetail.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.obtevik.ui.activities.ProgramGuideChannelActivity;
import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.login.DateUtils;
import app.network.request.content.ContentRequest;
import app.network.request2.InlineSearchRequest;

/**
 * A page of the all-channels guide (DatePagerAdapter): the programmes of the live channels on the
 * page's guide day (pos), by start time, each with its reminder.
 */
public class TimeSlotFragment extends BaseFragment {

    /**
     * This is the guide day's index from the "pos" argument. It picks the request window and is
     * also passed to programmeRow.
     */
    public int position;
    public ListView listView;
    public TextView emptyView;
    /**
     * Every channel reply adds to this list, and the adapter reads it. It is final so that the
     * adapter always sees the same list.
     */
    public final List<CardData> programmes = new ArrayList<>();
    public final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return programmes.size();
        }

        @Override
        public Object getItem(int i) {
            return programmes.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is just the row index.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            return ProgramGuideChannelActivity.programmeRow(context, this, programmes.get(i), position, convertView, parent);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_slot, container, false);
        listView = view.findViewById(R.id.time_slot_list);
        emptyView = view.findViewById(R.id.time_slot_empty);
        // Emptying the list here stops a recreated view from showing programmes from the load
        // before.
        programmes.clear();
        listView.setAdapter(adapter);
        // Without arguments, or when the key is absent, the first day (0) is used.
        position = getArguments() != null ? getArguments().getInt("pos") : 0;
        loadChannels();
        return view;
    }

    /** The live channels, then each one's programmes of the page's day. */
    public void loadChannels() {
        InlineSearchRequest.InlineSearchParams params = new InlineSearchRequest.InlineSearchParams("", "live", null, 1, 50);
        ApiManager.getInstance().performRequest(new InlineSearchRequest(params, new ResponseCallback<CardResponseData>() {
            @Override
            public void onResponse(ApiResponse<CardResponseData> response) {
                List<CardData> channels = response != null && response.body != null ? response.body.results : null;
                // With no channels, showProgrammes still runs, so the empty view appears.
                if (channels == null || channels.isEmpty()) {
                    showProgrammes();
                    return;
                }
                // One request goes out per channel. The replies can return in any order, which is
                // why showProgrammes sorts.
                for (CardData channel : channels) {
                    loadProgrammes(channel);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                showProgrammes();
            }
        }));
    }

    public void loadProgrammes(CardData channel) {
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // The day's start is formatted in the local pattern and then passed through
        // DateUtils.formatForRequest. The end comes from EpgFragment.nextDay.
        String start = DateUtils.formatForRequest(local.format(DateUtils.getDateForPosition(position)));
        String end = EpgFragment.nextDay(start);
        ContentRequest.ContentRequestBuilder builder = new ContentRequest.ContentRequestBuilder(channel._id, null, "epg",
                start, end, null);
        // startDate must stay in this field list, because showProgrammes sorts on it.
        builder.fields = "generalInfo,images,startDate,endDate,globalServiceId,globalServiceName";
        ApiManager.getInstance().performRequest(new ContentRequest(builder, new ResponseCallback<CardResponseData>() {
            @Override
            public void onResponse(ApiResponse<CardResponseData> response) {
                if (response != null && response.body != null && response.body.results != null) {
                    programmes.addAll(response.body.results);
                }
                // Failed or empty replies still call showProgrammes, so the empty view stays
                // current.
                showProgrammes();
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                showProgrammes();
            }
        }));
    }

    public void showProgrammes() {
        // Late replies can arrive after the activity is gone. Their programmes are still added,
        // but the views are not touched.
        if (getActivity() == null) {
            return;
        }
        Collections.sort(programmes, new Comparator<CardData>() {
            @Override
            public int compare(CardData a, CardData b) {
                // The sort compares startDate as text, so it is chronological only when all values
                // share one fixed layout. A null startDate becomes "null" and sorts after any
                // value that begins with a digit.
                return String.valueOf(a.startDate).compareTo(String.valueOf(b.startDate));
            }
        });
        adapter.notifyDataSetChanged();
        // This runs after every reply, so the empty view can show briefly while other channels are
        // still loading.
        emptyView.setVisibility(programmes.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
