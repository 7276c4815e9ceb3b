/*
 * Inflates the layout that the submit action of RateActivity opens.
 */
package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.mmtv.manoramamax.android.R;

public class RatingSimilarMoviesActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_similar_movies);
    }
}
