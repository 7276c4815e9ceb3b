/*
 * Lists downloaded videos in a ListView backed by a DialogResultHandler, for one of three tab
 * types read from the fragment arguments. loadDownloads builds the rows from the application's
 * downloaded-data map, posts a DownloadDataLoaded event and queues the rows on the adapter's
 * handler. It runs when the view is created and again on each MessageEvent. The adapter is also a
 * listener of DownloadObserver and OfflineDownloadHelper; it is removed on pause and added back on
 * resume. Tapping a row converts it to CardData and passes it to MainActivity's handleCardAction.
 */
package app.carddetail.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.obtevik.events.ScopedBus;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDownloadData;
import com.obtevik.model.CardDownloadedDataList;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.events.DownloadDataLoaded;
import com.obtevik.obtevik.events.DownloadDeleteEvent;
import com.obtevik.obtevik.events.EventNetworkConnectionChange;
import com.obtevik.obtevik.events.MessageEvent;
import com.obtevik.obtevik.ui.activities.MainActivity;

import app.content.cards.SelectionHolder;
import app.download.OfflineDownloadHelper;
import app.login.DateUtils;
import app.login.DownloadObserver;
import app.ui.carousel.CarouselRunnable;
import app.ui.carousel.DialogResultHandler;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadedFragment extends BaseFragment {
    public ListView listView;
    public ImageView comingSoonImage;
    public TextView downloadCountText;
    /**
     * Tab type from the "TYPE" argument; type 1 makes the adapter hide its remove button.
     */
    public int type = 0;

    public DialogResultHandler adapter;

    /**
     * Builds a separate fragment; indexes 0, 1 and 2 pass through unchanged, and any other index
     * stores type 0.
     */
    public DownloadedFragment newInstance(int index) {
        DownloadedFragment sf = new DownloadedFragment();
        Bundle b = new Bundle();
        int position = 0;
        switch (index) {
            case 0:
                position = 0;
                break;
            case 1:
                position = 1;
                break;
            case 2:
                position = 2;
                break;
        }
        b.putInt("TYPE", position);
        sf.setArguments(b);

        return sf;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        activity = getActivity();
        // Needs the arguments bundle that newInstance sets; type falls back to 0 only when the
        // bundle lacks "TYPE".
        type = getArguments().getInt("TYPE", 0);
        final View view = inflater.inflate(R.layout.fragment_downloaded, container, false);

        listView = (ListView) view.findViewById(R.id.listview_movies);
        comingSoonImage = (ImageView) view.findViewById(R.id.coming_soon);
        downloadCountText = (TextView) view.findViewById(R.id.download_count);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before the adapter exists are ignored; the list position indexes the
                // adapter's items directly.
                if (adapter == null) return;
                CardDownloadData item = adapter.items.get(position);
                CardData card = adapter.toCardData(item);
                // The card goes both into SelectionHolder and, by id, into the extras, with
                // auto_play true and the source fields naming downloaded videos and the card's
                // title.
                SelectionHolder.selectedCard = card;
                Bundle extras = new Bundle();
                extras.putString("selected_card_id", card._id);
                extras.putBoolean("auto_play", true);
                StringUtils.putRelatedBundle(
                        extras,
                        "partner_content_id",
                        card.generalInfo.partnerId,
                        card,
                        "partner_content_type");
                extras.putString("source", "downloaded videos");
                extras.putString("source details", card.generalInfo.title);
                ((MainActivity) activity).handleCardAction(extras, card);
            }
        });

        loadDownloads();

        // Registered after loadDownloads because that call creates the adapter once a user is
        // logged in.
        DownloadObserver.getInstance(activity).addListener(adapter);
        OfflineDownloadHelper.getInstance().addListener(adapter);

        return view;
    }

    public final void loadDownloads() {
        // A logged-out user gets no rows, no event and no adapter, so the view keeps its inflated
        // state.
        if (!DateUtils.isLoggedIn()) {
            return;
        }
        CardDownloadedDataList downloadedList = ApplicationController.getDownloadedDataList();
        List<CardDownloadData> cardData = new ArrayList<>();
        if (downloadedList != null) {
            // Every map value becomes a row; the placeholder image is hidden once any entry exists
            // and is shown again below if none did.
            for (Map.Entry<String, CardDownloadData> entry : downloadedList.mDownloadedList.entrySet()) {
                cardData.add(downloadedList.mDownloadedList.get(entry.getKey()));
                comingSoonImage.setVisibility(View.GONE);
            }
        }
        // The event carries the tab type and whether this tab has no downloads.
        ScopedBus.getInstance().post(new DownloadDataLoaded(type, cardData.isEmpty()));
        if (cardData.isEmpty()) {
            comingSoonImage.setVisibility(View.VISIBLE);
        }
        boolean displayRemoveBtn = type != 1;
        // The adapter is built once and reused on reloads. The new rows reach it through a
        // CarouselRunnable queued on its handler rather than being applied here.
        if (adapter == null) {
            adapter = new DialogResultHandler(activity, displayRemoveBtn, type);
        }
        DialogResultHandler currentAdapter = adapter;
        currentAdapter.handler.post(new CarouselRunnable(currentAdapter, cardData));
        listView.setAdapter(adapter);

        downloadCountText.setVisibility(View.VISIBLE);
        // With 3 downloads the label reads "Downloaded videos - 3"; with none it is hidden.
        if (cardData.size() >= 1) {
            downloadCountText.setText(new StringBuilder("Downloaded videos - ").
                    append(cardData.size()).toString());
            downloadCountText.setVisibility(View.VISIBLE);
        } else {
            downloadCountText.setVisibility(View.GONE);
        }
    }


    @Override
    public void onEventMainThread(MessageEvent messageEvent) {
        loadDownloads();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed from the observer and the helper on pause. onResume re-adds it to the helper, and
        // to the observer only when the adapter has rows.
        DownloadObserver.getInstance(activity).removeListener(adapter);
        OfflineDownloadHelper.getInstance().listeners.remove(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (adapter.getCount() > 0)
                DownloadObserver.getInstance(activity).addListener(adapter);
            OfflineDownloadHelper.getInstance().addListener(adapter);
        }
    }

    public void onEventMainThread(DownloadDeleteEvent e) {
        if (adapter == null) {
            return;
        }

        // After a delete leaves the adapter empty, the placeholder image is shown; the count label
        // is not updated here.
        if (adapter.getCount() <= 0) {
            comingSoonImage.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(EventNetworkConnectionChange e) {
        // Redraws the rows on a connectivity change without reloading the download list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
