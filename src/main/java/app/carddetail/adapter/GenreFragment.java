package app.carddetail.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;

import java.util.ArrayList;
import java.util.HashMap;

import api.ApiManager;
import app.msisdn.AppConfig;
import app.network.request2.CardDetailsRequest;

/**
 * A genre's page (opened from a genre tile: the genre argument, is_genre_only): the cards of that
 * genre in the user's language, newest first. The title is the page title argument, else the
 * genre. While loading only the progress shows; found cards show under their heading (emptyView,
 * the line that names the filter), and a genre without cards shows the no-results text instead.
 */
public class GenreFragment extends BaseFragment {

    public static final String TAG = GenreFragment.class.getSimpleName();
    public static final int PAGE_SIZE = 10;

    public String genre;
    public String language;
    public boolean hasFilterData = true;
    public boolean loading;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyView;
    public TextView noResultsView;
    public TextView titleView;
    /** The filter panel's applied values (0: genres, 1: languages), shown in place of the genre argument's cards. */
    public HashMap<Integer, ArrayList<String>> filteredData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_genre, container, false);
        recyclerView = view.findViewById(R.id.genre_cards);
        progressBar = view.findViewById(R.id.genre_progress);
        emptyView = view.findViewById(R.id.genre_results_heading);
        noResultsView = view.findViewById(R.id.genre_no_results);
        titleView = view.findViewById(R.id.genre_title);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        genre = args.getString("genre");
        String title = args.getString("fragment_page_title");
        titleView.setText(!TextUtils.isEmpty(title) ? title : genre);
        language = AppConfig.getInstance().getLanguage();
        if (filteredData != null) {
            genre = filteredData.get(0) != null ? TextUtils.join(",", filteredData.get(0)) : "";
            language = filteredData.get(1) != null ? TextUtils.join(",", filteredData.get(1)) : "";
        }
        emptyView.setText(TextUtils.isEmpty(language) ? genre : TextUtils.isEmpty(genre) ? language : genre + " · " + language);
        loading = true;
        updateState(this);
        CardDetailsRequest.CardDetailsParams params = new CardDetailsRequest.CardDetailsParams(null, PAGE_SIZE, 1,
                null, null, "releasedate", genre, language);
        ApiManager.getInstance().performRequest(new CardDetailsRequest(params, new GenreFilterDataCallback(this)));
        return view;
    }

    /** The answer came: the list replaces the progress. */
    public void showContent() {
        loading = false;
        updateState(this);
    }

    /** Progress while loading; the no-results text once a load found nothing. */
    public static void updateState(GenreFragment fragment) {
        fragment.progressBar.setVisibility(fragment.loading ? View.VISIBLE : View.GONE);
        fragment.noResultsView.setVisibility(!fragment.loading && !fragment.hasFilterData ? View.VISIBLE : View.GONE);
        fragment.recyclerView.setVisibility(!fragment.loading && fragment.hasFilterData ? View.VISIBLE : View.GONE);
        fragment.emptyView.setVisibility(!fragment.loading && fragment.hasFilterData ? View.VISIBLE : View.GONE);
    }
}
