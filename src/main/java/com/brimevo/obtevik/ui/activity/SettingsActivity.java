/*
 * Inflates the settings layout and turns off state saving.
 */
package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.mmtv.manoramamax.android.R;

public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }
    /**
     * Empty and without super, so nothing is saved for recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }
}
