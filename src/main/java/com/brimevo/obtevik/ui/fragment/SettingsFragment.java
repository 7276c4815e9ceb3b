package com.brimevo.obtevik.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;

import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.mmtv.manoramamax.android.R;

import java.util.Stack;

/**
 * Leanback settings host that shows PreferencesFragment instances built from R.xml.prefs, one per
 * screen.
 */
public class SettingsFragment extends androidx.leanback.preference.f
        implements androidx.leanback.app.i.i_2, DialogPreference.a_2 {
    private static final String TAG = "SettingsFragment";
    private androidx.leanback.app.i.h preferenceHelper;

    // Preference fragments; the top one answers preference lookups.
    private final Stack<Fragment> fragmentStack = new Stack<>();

    @Override
    public androidx.leanback.app.i.h b() {
        // Created on first use and reused afterwards.
        if (preferenceHelper == null) {
            preferenceHelper = new androidx.leanback.app.i.h<>(this);
        }
        return preferenceHelper;
    }

    @Override
    public void a() {
        Fragment prefFragment = createPreferenceFragment(R.xml.prefs, null);
        a(prefFragment);
    }

    @Override
    public boolean a(androidx.preference.k caller, PreferenceScreen pref) {

        // A nested screen opens a new fragment from the same XML, with pref.B() as its root.
        Fragment prefFragment = createPreferenceFragment(R.xml.prefs, pref.B());
        a(prefFragment);

        return true;
    }

    @Override
    public Preference b(CharSequence key) {
        // Stack.peek() throws EmptyStackException when fragmentStack is empty.
        return ((androidx.preference.k) fragmentStack.peek()).b(key);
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
        androidx.preference.k prefFragment = new PreferencesFragment();

        // Give arguments to the PrefsFragment (see PreferenceFragment documentation)
        Bundle args = new Bundle();
        args.putInt("preferenceResource", xmlId);
        args.putString("root", root);
        prefFragment.setArguments(args);

        return prefFragment;
    }
}
