/*
 * Keeps the Movie passed as the "MOVIE_TAG" extra for other code to read through getMovie. It sets
 * no content view of its own, closes itself on Back without the default handling, and logs each
 * pause.
 */
package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.brimevo.obtevik.model.Movie;

public class ChannelsLandingActivity extends Activity {
    private Movie movie  = null;
    private String TAG = ChannelsLandingActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        movie = (Movie) getIntent().getSerializableExtra("MOVIE_TAG");
    }
    public Movie getMovie() {
        return movie;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG,"channelLandding onPause");
    }
}
