package com.brimevo.obtevik.ui.fragment;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.mmtv.manoramamax.android.R;

/**
 * Shows the top-level prefs screen only. Nested screens are not opened here.
 */
public class MainProfileFragment extends androidx.leanback.preference.f {

    private static final String TAG = "MainProfileFragment";

    @Override
    public void a() {
        a(createPreferenceFragment(R.xml.prefs, null));
    }

    @Override
    public boolean a(androidx.preference.k caller, PreferenceScreen pref) {
        // Returns false for every screen, so this class never pushes a nested fragment.
        return false;
    }

    @Override
    public boolean b(androidx.preference.k caller, Preference preference) {
        return false;
    }



    /**
     * A null root selects the whole prefs file.
     */
    public androidx.preference.k createPreferenceFragment(int preferenceResId, String root) {
        androidx.preference.k fragment = new MainProfilePreferenceFragment();
        Bundle args = new Bundle();
        args.putInt("preferenceResource", preferenceResId);
        args.putString("root", root);
        fragment.setArguments(args);
        return fragment;
    }
}
