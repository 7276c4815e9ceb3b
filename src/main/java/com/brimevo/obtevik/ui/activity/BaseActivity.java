package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import android.app.Fragment;

import com.obtevik.utils.Logger;

/**
 * Base of the TV screens that swap panels (platform fragments) in and out of their layout. A
 * screen overrides addFragment to pick the container of each kind of fragment.
 */
public class BaseActivity extends Activity {

    /** Records the fragment being added; the subclass places it in its container. */
    public void addFragment(Fragment fragment) {
        Logger.log("add " + fragment);
    }

    /** Removes a fragment, unless the screen is finishing. */
    public void removeFragment(Fragment fragment) {
        if (isFinishing() || fragment == null) {
            return;
        }
        getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
