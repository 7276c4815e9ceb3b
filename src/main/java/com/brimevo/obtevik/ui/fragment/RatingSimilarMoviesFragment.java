package com.brimevo.obtevik.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import androidx.leanback.widget.an;
import androidx.leanback.widget.ax;
import androidx.leanback.widget.ay;

import com.brimevo.obtevik.presenter.EpisodeRowHeader;
import com.brimevo.obtevik.model.LayoutType;
import com.brimevo.obtevik.model.Movie;
import com.brimevo.obtevik.model.MovieList;
import com.brimevo.obtevik.utils.AppUtils;
import com.mmtv.manoramamax.android.R;

import java.util.List;

public class RatingSimilarMoviesFragment extends androidx.leanback.app.i {

    public static final String TAG = RatingSimilarMoviesFragment.class.getSimpleName();
    private androidx.leanback.widget.d rowsAdapter;
    private androidx.leanback.app.b backgroundManager;
    private Drawable defaultBackground;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        // Background setup comes before the rows, and updateBackground runs last, after the
        // manager is attached to the window.
        super.onActivityCreated(savedInstanceState);

        setupBackground();
        setupPresenterOptions();
        setupMovieRows();
        AppUtils.updateBackground(getActivity(), defaultBackground, backgroundManager);
    }

    /**
     * Builds up the data displayed.
     */
    private void setupMovieRows() {
        //movie list
        List<Movie> movies = MovieList.setupMovies();

        //Rows - each has it's header and list of data
        rowsAdapter = new androidx.leanback.widget.d(new ay());

        EpisodeRowHeader mEpisodeRowHeader = new EpisodeRowHeader();
        androidx.leanback.widget.d listRowAdapter = new androidx.leanback.widget.d(mEpisodeRowHeader);

        // Adds 15 items that cycle through the first five movies: j % 5 gives 0 to 4, three times
        // over. setupMovies must return at least 5 entries.
        for (int j = 0; j < 15; j++) {
            listRowAdapter.b(movies.get(j % 5));
        }

        String similarTitle = getActivity().getResources().getString(R.string.similar_movies);
        an similarHeader = new an(1, similarTitle);
        rowsAdapter.b(new ax(similarHeader, listRowAdapter));

        EpisodeRowHeader mEpisodeRowHeader1 = new EpisodeRowHeader(LayoutType.GO_TO_HOME);

        androidx.leanback.widget.d gotoHome = new androidx.leanback.widget.d(mEpisodeRowHeader1);

        // An empty Movie is the single item of the GO_TO_HOME row.
        Movie goHome = new Movie();
        gotoHome.b(goHome);

        // Header id 2 follows the similar row's id 1. The title is left blank.
        an homeHeader = new an(2, "");
        rowsAdapter.b(new ax(homeHeader, gotoHome));

        // setup adapter
        a(rowsAdapter);

    }

    private void setupBackground() {
        backgroundManager = androidx.leanback.app.b.a(getActivity());
        backgroundManager.a(getActivity().getWindow());
        defaultBackground = getResources().getDrawable(R.drawable.default_background);
    }


    private void setupPresenterOptions() {
        a(getResources().getDrawable(R.drawable.launcher_icon));
        g(3); // headers disabled
        d(true);
        c(getResources().getColor(R.color.red_brand_color));
        b(getResources().getColor(R.color.red_brand_color));
    }


}
