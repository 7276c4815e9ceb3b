package com.brimevo.obtevik.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;

import androidx.leanback.app.BrowseFragment;
import androidx.leanback.preference.LeanbackSettingsFragment;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceScreen;

import com.mmtv.manoramamax.android.R;

import java.util.Stack;

/**
 * Leanback settings host that shows PreferencesFragment instances built from R.xml.prefs, one per
 * screen.
 */
public class SettingsFragment extends LeanbackSettingsFragment
        implements BrowseFragment.MainFragmentAdapterProvider, DialogPreference.TargetFragment {
    private static final String TAG = "SettingsFragment";
    private BrowseFragment.MainFragmentAdapter preferenceHelper;
    SettingsItemListener listener;

    // Preference fragments; the top one answers preference lookups.
    private final Stack<Fragment> fragmentStack = new Stack<>();

    @Override
    public BrowseFragment.MainFragmentAdapter getMainFragmentAdapter() {
        // Created on first use and reused afterwards.
        if (preferenceHelper == null) {
            preferenceHelper = new BrowseFragment.MainFragmentAdapter<>(this);
        }
        return preferenceHelper;
    }

    @Override
    public void onPreferenceStartInitialScreen() {
        Fragment prefFragment = createPreferenceFragment(R.xml.prefs, null);
        startPreferenceFragment(prefFragment);
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragment caller, PreferenceScreen pref) {

        // A nested screen opens a new fragment from the same XML, with pref.getKey() as its root.
        Fragment prefFragment = createPreferenceFragment(R.xml.prefs, pref.getKey());
        startPreferenceFragment(prefFragment);

        return true;
    }

    @Override
    public Preference findPreference(CharSequence key) {
        // Stack.peek() throws EmptyStackException when fragmentStack is empty.
        return ((PreferenceFragment) fragmentStack.peek()).findPreference(key);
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
        fragmentStack.push(prefFragment);

        return prefFragment;
    }

    /**
     * Back inside the settings: a nested screen returns to the one it was opened from; the first
     * screen stays.
     */
    public void handleBack() {
        if (fragmentStack.size() > 1) {
            fragmentStack.pop();
            getChildFragmentManager().popBackStack();
        }
    }

    /**
     * Takes the position of a tapped settings item (see {@link PreferencesFragment}).
     */
    public void setListener(SettingsItemListener listener) {
        this.listener = listener;
    }

    /** Implemented by MainActivity: index is the tapped item's position in the settings list. */
    public interface SettingsItemListener {
        void onSettingsItemSelected(int index);
    }
}
