package com.brimevo.obtevik.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;

import androidx.leanback.preference.LeanbackSettingsFragment;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceScreen;

import com.mmtv.manoramamax.android.R;

import java.util.Stack;

/**
 * Traverses multiple preference screens displayed using the multi-pane leanback library.
 */
public class GenresFragment extends LeanbackSettingsFragment implements DialogPreference.TargetFragment {

    private static final String TAG = "GenresFragment";

    /**
     * findPreference(key) peeks this stack; each preference fragment created is pushed on it.
     */
    private final Stack<Fragment> backStack = new Stack<>();

    @Override
    public void onPreferenceStartInitialScreen() {
        startPreferenceFragment(createPreferenceFragment(R.xml.prefs, null));
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragment caller, PreferenceScreen pref) {
        // Every nested screen is built from the same prefs XML, with pref.getKey() passed as the
        // "root" argument.
        startPreferenceFragment(createPreferenceFragment(R.xml.prefs, pref.getKey()));
        return true;
    }

    @Override
    public Preference findPreference(CharSequence key) {
        return ((PreferenceFragment) backStack.peek()).findPreference(key);
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragment caller, Preference preference) {
        return false;
    }



    /**
     * A null root is passed for the top-level screen.
     */
    private PreferenceFragment createPreferenceFragment(int preferenceResId, String root) {
        PreferenceFragment fragment = new PreferencesFragment();
        Bundle args = new Bundle();
        args.putInt("preferenceResource", preferenceResId);
        args.putString("root", root);
        fragment.setArguments(args);
        backStack.push(fragment);
        return fragment;
    }
}
