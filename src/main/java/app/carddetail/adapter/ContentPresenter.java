/*
 * Shows a list of card titles under a location label that opens a dialog of country names.
 * onCreateView builds the list, the dialog and its adapter, then starts LoadLocationsTask on the
 * thread pool. It loads cards from one of three sources in turn: the related cards of a card
 * parsed from the arguments, the carousel in SelectionHolder, or none, which shows the empty
 * state. The card replies go to callback objects that are given this fragment. locations is shared
 * by reference with locationAdapter, and the task refills it in place on the main thread.
 */
package app.carddetail.adapter;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.CountriesData;
import com.obtevik.model.CountriesResponse;
import com.obtevik.model.MenuDataModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.content.cards.SelectionHolder;
import app.login.ArgumentsParser;
import app.msisdn.AppConfig;

/**
 * A content list under a locations drop-down: the cards of the card it was opened for (its
 * related list, RelatedCardsCallback) or else of the selected carousel (CarouselCallback). The
 * drop-down lists the countries (LoadLocationsTask); a pick there (ItemClickHandler) closes the
 * list, shows the pick and loads the locations again. Nothing in the tree opens this page.
 */
public class ContentPresenter extends BaseFragment {

    /**
     * Cards requested for the first page from either source.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * The list most recently passed to showCards.
     */
    public List<CardData> cards = new ArrayList<>();
    /**
     * Backing list of locationAdapter; it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    public List<String> locations = new ArrayList<>();
    public int selectedIndex;
    /** 1 while the locations load after a pick, else 0. */
    public int loadState;
    public DropDown dropdown;
    /** The list of locations the drop-down opens. */
    public Dialog loader;
    public ArrayAdapter<String> locationAdapter;
    public ListView listView;
    public TextView emptyView;

    /** The drop-down's label and the location it shows. */
    public static class DropDown {
        public final TextView view;
        public String selectedItem;

        public DropDown(TextView view) {
            this.view = view;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content_presenter, container, false);
        listView = view.findViewById(R.id.content_cards);
        emptyView = view.findViewById(R.id.content_empty);
        dropdown = new DropDown((TextView) view.findViewById(R.id.content_location));
        ListView locationList = new ListView(context);
        // The adapter wraps the locations list itself, not a copy.
        locationAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, locations);
        locationList.setAdapter(locationAdapter);
        locationList.setOnItemClickListener(new ItemClickHandler(this));
        loader = new Dialog(context);
        loader.setContentView(locationList);
        dropdown.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loader.show();
            }
        });
        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of waiting its
        // turn on the serial default executor.
        new LoadLocationsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // A card in the arguments takes priority over the selected carousel.
        CardData card = ArgumentsParser.parseArguments(getArguments());
        CarouselInfoData carousel = SelectionHolder.selectedCarousel;
        if (card != null) {
            // The type is null when the card has no generalInfo.
            String type = card.generalInfo != null ? card.generalInfo.type : null;
            new SelectionHolder().loadCards(card._id, 1, true, type, PAGE_SIZE, new RelatedCardsCallback(this));
        } else if (carousel != null) {
            new MenuDataModel().fetchCarouseldata(context, carousel.name, 1, PAGE_SIZE, true, new CarouselCallback(this));
        } else {
            showEmptyState();
        }
        return view;
    }

    public void showCards(List<CardData> list) {
        cards = list;
        applyCards(list);
    }

    /** One row a card: its title. */
    public void applyCards(List<CardData> list) {
        List<String> titles = new ArrayList<>();
        for (CardData card : list) {
            // A card with no generalInfo is listed under its _id.
            titles.add(card.generalInfo != null ? card.generalInfo.title : card._id);
        }
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        // The empty message is hidden for any list passed here, including an empty one.
        emptyView.setVisibility(View.GONE);
    }

    public void showEmptyState() {
        // Removing the adapter clears any rows shown before.
        listView.setAdapter(null);
        emptyView.setVisibility(View.VISIBLE);
    }

    /** Loads the countries the drop-down lists, and shows the location picked. */
    public static class LoadLocationsTask extends AsyncTask<Void, Void, List<String>> {
        /**
         * Held weakly so the running task does not keep the fragment alive; onPostExecute drops
         * the result if the fragment is gone.
         */
        public final WeakReference<ContentPresenter> presenterRef;

        public LoadLocationsTask(ContentPresenter presenter) {
            presenterRef = new WeakReference<>(presenter);
        }

        @Override
        protected List<String> doInBackground(Void... voids) {
            // Runs off the main thread, so the blocking execute() call is allowed. Any exception
            // is printed and the names gathered so far, usually none, are returned.
            List<String> names = new ArrayList<>();
            try {
                CountriesResponse response = obtevikAPI.getInstance().apiService
                        .countriesRequest(AppConfig.getInstance().getClientKey()).execute().body();
                // A null body or a null country list gives an empty list.
                if (response != null && response.countries != null) {
                    for (CountriesData country : response.countries) {
                        names.add(country.name);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return names;
        }

        @Override
        protected void onPostExecute(List<String> names) {
            ContentPresenter presenter = presenterRef.get();
            // Stops when the fragment has been collected or is no longer attached to an activity.
            if (presenter == null || presenter.getActivity() == null) {
                return;
            }
            // Refilled in place so that locationAdapter, which wraps this list, sees the new
            // names.
            presenter.locations.clear();
            presenter.locations.addAll(names);
            presenter.locationAdapter.notifyDataSetChanged();
            presenter.loadState = 0;
            // An existing pick is kept. The first country becomes the default only when nothing is
            // picked yet; with no countries the label stays empty.
            if (presenter.dropdown.selectedItem == null && !names.isEmpty()) {
                presenter.dropdown.selectedItem = names.get(0);
            }
            presenter.dropdown.view.setText(presenter.dropdown.selectedItem);
        }
    }
}
