package com.brimevo.obtevik.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.mmtv.manoramamax.android.R;

/**
 * Same flow as SettingsFragment, but each screen is a ProfilePreferencesFragment built from
 * R.xml.prefs.
 */
public class SwitchProfileFragment extends androidx.leanback.preference.f {
    private static final String TAG = "SwitchProfileFragment";

    @Override
    public void a() {
        Fragment prefFragment = createPreferenceFragment(R.xml.prefs, null);
        a(prefFragment);
    }

    @Override
    public boolean a(androidx.preference.k caller, PreferenceScreen pref) {

        // A nested screen reuses the same XML, with pref.B() as its root.
        Fragment prefFragment = createPreferenceFragment(R.xml.prefs, pref.B());
        a(prefFragment);

        return true;
    }

    @Override
    public boolean b(androidx.preference.k caller, Preference pref) {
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
    private androidx.preference.k createPreferenceFragment(int xmlId, String root) {
        androidx.preference.k prefFragment = new ProfilePreferencesFragment();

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
