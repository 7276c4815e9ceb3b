/*
 * Inflates the profile layout and, when the user backs out, records the return in AppUtils.
 */
package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.brimevo.obtevik.utils.AppUtils;
import com.mmtv.manoramamax.android.R;

public class ProfileActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after the default back handling has finished the activity, so the flag is true once
        // this screen is on its way out.
        AppUtils.returnedFromProfile = true;
        Log.e("profileActivity" , "onBackPreseed");
    }

    /**
     * Empty and without super, so no state is saved for recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }
}
