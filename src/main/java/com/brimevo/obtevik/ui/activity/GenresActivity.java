/*
 * Reads the CATEGORY_TAG extra, logs it and inflates the genres layout; saving state is turned
 * off.
 */
package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.mmtv.manoramamax.android.R;

public class GenresActivity extends Activity {
    private String categoryTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryTag = getIntent().getStringExtra("CATEGORY_TAG");
        Log.e("GENRE_ACTIVITY", "**** categoryName = "+ categoryTag);
        setContentView(R.layout.activity_genres);
    }

    /**
     * Empty and without a call to super, so no view or fragment state is written into the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }
}
