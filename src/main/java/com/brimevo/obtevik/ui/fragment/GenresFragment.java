package com.brimevo.obtevik.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;

import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.mmtv.manoramamax.android.R;

import java.util.Stack;

/**
 * Traverses multiple preference screens displayed using the multi-pane leanback library.
 */
public class GenresFragment extends androidx.leanback.preference.f implements DialogPreference.a_2 {

    private static final String TAG = "GenresFragment";

    /**
     * b(key) peeks this stack. Stack.peek throws EmptyStackException when the stack is empty, so a
     * fragment must be pushed first.
     */
    private final Stack<Fragment> backStack = new Stack<>();

    @Override
    public void a() {
        a(createPreferenceFragment(R.xml.prefs, null));
    }

    @Override
    public boolean a(androidx.preference.k caller, PreferenceScreen pref) {
        // Every nested screen is built from the same prefs XML, with pref.B() passed as the "root"
        // argument.
        a(createPreferenceFragment(R.xml.prefs, pref.B()));
        return true;
    }

    @Override
    public Preference b(CharSequence key) {
        return ((androidx.preference.k) backStack.peek()).b(key);
    }

    @Override
    public boolean b(androidx.preference.k caller, Preference preference) {
        return false;
    }



    /**
     * A null root is passed for the top-level screen.
     */
    private androidx.preference.k createPreferenceFragment(int preferenceResId, String root) {
        androidx.preference.k fragment = new GenresPreferenceFragment();
        Bundle args = new Bundle();
        args.putInt("preferenceResource", preferenceResId);
        args.putString("root", root);
        fragment.setArguments(args);
        return fragment;
    }
}
