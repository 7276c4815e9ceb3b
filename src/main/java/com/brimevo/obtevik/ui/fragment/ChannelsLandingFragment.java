/*
 * On creation, takes the movie from its host activity and attaches a BackgroundManager to the
 * window, then sets the default background drawable through AppUtils.
 */
package com.brimevo.obtevik.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.leanback.app.BackgroundManager;
import androidx.leanback.app.VerticalGridFragment;

import com.brimevo.obtevik.mapper.CardToMovieMapper;
import com.brimevo.obtevik.model.Movie;
import com.brimevo.obtevik.ui.activity.ChannelsLandingActivity;
import com.brimevo.obtevik.utils.AppUtils;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiManager;

public class ChannelsLandingFragment  extends VerticalGridFragment{
    private Movie movie;
    private ApiManager apiManager = ApiManager.getInstance();
    private CardToMovieMapper cardMapper = new CardToMovieMapper();
    private BackgroundManager backgroundManager;
    private Drawable defaultBackground;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be ChannelsLandingActivity, or this cast throws.
        movie=((ChannelsLandingActivity)getActivity()).getMovie();
        initBackground();
        AppUtils.setBackground(getActivity(),defaultBackground,backgroundManager);

    }

    /**
     * The manager is attached here, before onCreate hands it to AppUtils.setBackground.
     */
    private void initBackground() {
        backgroundManager = BackgroundManager.getInstance(getActivity());
        backgroundManager.attach(getActivity().getWindow());
        defaultBackground = getResources().getDrawable(R.drawable.default_background);
    }}
