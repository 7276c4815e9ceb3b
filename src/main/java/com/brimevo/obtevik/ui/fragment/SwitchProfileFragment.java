package com.brimevo.obtevik.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;

import androidx.leanback.preference.LeanbackSettingsFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceScreen;

import com.mmtv.manoramamax.android.R;

/**
 * Same flow as SettingsFragment, but each screen is a PreferencesFragment built from
 * R.xml.prefs.
 */
public class SwitchProfileFragment extends LeanbackSettingsFragment {
    private static final String TAG = "SwitchProfileFragment";

    @Override
    public void onPreferenceStartInitialScreen() {
        Fragment prefFragment = createPreferenceFragment(R.xml.prefs, null);
        startPreferenceFragment(prefFragment);
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragment caller, PreferenceScreen pref) {

        // A nested screen reuses the same XML, with pref.getKey() as its root.
        Fragment prefFragment = createPreferenceFragment(R.xml.prefs, pref.getKey());
        startPreferenceFragment(prefFragment);

        return true;
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment caller, Preference pref) {
        // Returning false leaves the preference tap unhandled here.
        return false;
    }

    /**
     * Creates a preference fragment.
     *
     * @param xmlId The id of the XML file to be loaded.
     * @param root  The root key from which to show preferences.
     * @return The preference fragment.
     */
    private PreferenceFragment createPreferenceFragment(int xmlId, String root) {
        PreferenceFragment prefFragment = new PreferencesFragment();

        // Give arguments to the PrefsFragment (see PreferenceFragment documentation)
        Bundle args = new Bundle();
        args.putInt("preferenceResource", xmlId);
        args.putString("root", root);
        prefFragment.setArguments(args);
        // Keeps the same fragment instance when the activity is recreated, e.g. on a configuration
        // change.
        prefFragment.setRetainInstance(true);


        return prefFragment;
    }
}
