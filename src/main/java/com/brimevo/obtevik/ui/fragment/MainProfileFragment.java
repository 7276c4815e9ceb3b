/*
 * Hosts a leanback settings pane that opens one preference screen, built from R.xml.prefs with a
 * null root. The screen is a PreferencesFragment whose arguments carry the resource id and root
 * key. Both the nested-screen and fragment callbacks return false, so this host opens neither
 * itself. createPreferenceFragment only builds the fragment and does not start it.
 */
package com.brimevo.obtevik.ui.fragment;

import android.os.Bundle;

import androidx.leanback.preference.LeanbackSettingsFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceScreen;

import com.mmtv.manoramamax.android.R;

public class MainProfileFragment extends LeanbackSettingsFragment {

    private static final String TAG = "MainProfileFragment";

    @Override
    public void onPreferenceStartInitialScreen() {
        startPreferenceFragment(createPreferenceFragment(R.xml.prefs, null));
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragment caller, PreferenceScreen pref) {
        return false;
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment caller, Preference preference) {
        return false;
    }



    public PreferenceFragment createPreferenceFragment(int preferenceResId, String root) {
        PreferenceFragment fragment = new PreferencesFragment();
        Bundle args = new Bundle();
        args.putInt("preferenceResource", preferenceResId);
        args.putString("root", root);
        fragment.setArguments(args);
        return fragment;
    }
}
