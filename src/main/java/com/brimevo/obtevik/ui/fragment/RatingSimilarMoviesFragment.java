/*
 * Shows a browse screen with two rows: a "similar movies" row filled from the MovieList sample set
 * and a one-card row drawn with the GO_TO_HOME layout. onActivityCreated sets up the background,
 * the badge and colours, then the rows, and last applies the default background through
 * AppUtils.updateBackground. Headers are disabled, so only the rows themselves appear.
 */
package com.brimevo.obtevik.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import androidx.leanback.app.BackgroundManager;
import androidx.leanback.app.BrowseFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;

import com.brimevo.obtevik.presenter.EpisodeRowHeader;
import com.brimevo.obtevik.model.LayoutType;
import com.brimevo.obtevik.model.Movie;
import com.brimevo.obtevik.model.MovieList;
import com.brimevo.obtevik.utils.AppUtils;
import com.mmtv.manoramamax.android.R;

import java.util.List;

public class RatingSimilarMoviesFragment extends BrowseFragment {

    public static final String TAG = RatingSimilarMoviesFragment.class.getSimpleName();
    private ArrayObjectAdapter rowsAdapter;
    private BackgroundManager backgroundManager;
    private Drawable defaultBackground;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onActivityCreated(savedInstanceState);

        setupBackground();
        setupPresenterOptions();
        setupMovieRows();
        // Must follow setupBackground, which sets the manager and drawable passed here.
        AppUtils.updateBackground(getActivity(), defaultBackground, backgroundManager);
    }

    /**
     * Builds up the data displayed.
     */
    private void setupMovieRows() {
        //movie list
        List<Movie> movies = MovieList.setupMovies();

        //Rows - each has it's header and list of data
        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());

        EpisodeRowHeader mEpisodeRowHeader = new EpisodeRowHeader();
        ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(mEpisodeRowHeader);

        // Fifteen cards cycle through the first five movies: j = 0..14 gives j % 5 =
        // 0,1,2,3,4,0,..., so each appears three times, and the list must hold at least five
        // movies.
        for (int j = 0; j < 15; j++) {
            listRowAdapter.add(movies.get(j % 5));
        }

        String similarTitle = getActivity().getResources().getString(R.string.similar_movies);
        // Header ids 1 and 2 tell the two rows apart; the second row's title is empty.
        HeaderItem similarHeader = new HeaderItem(1, similarTitle);
        rowsAdapter.add(new ListRow(similarHeader, listRowAdapter));

        EpisodeRowHeader mEpisodeRowHeader1 = new EpisodeRowHeader(LayoutType.GO_TO_HOME);

        ArrayObjectAdapter gotoHome = new ArrayObjectAdapter(mEpisodeRowHeader1);

        // A blank Movie is the only item, and the GO_TO_HOME presenter decides how it is drawn.
        Movie goHome = new Movie();
        gotoHome.add(goHome);

        HeaderItem homeHeader = new HeaderItem(2, "");
        rowsAdapter.add(new ListRow(homeHeader, gotoHome));

        // setup adapter
        setAdapter(rowsAdapter);

    }

    private void setupBackground() {
        backgroundManager = BackgroundManager.getInstance(getActivity());
        backgroundManager.attach(getActivity().getWindow());
        defaultBackground = getResources().getDrawable(R.drawable.default_background);
    }


    private void setupPresenterOptions() {
        setBadgeDrawable(getResources().getDrawable(R.drawable.launcher_icon));
        // Hides the header column, leaving only the rows.
        setHeadersState(HEADERS_DISABLED);
        setHeadersTransitionOnBackEnabled(true);
        setBrandColor(getResources().getColor(R.color.red_brand_color));
        setSearchAffordanceColor(getResources().getColor(R.color.red_brand_color));
    }


}
