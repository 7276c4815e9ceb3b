package com.brimevo.obtevik.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;

import com.mmtv.manoramamax.android.R;
import com.obtevik.utils.SessionManager;

/**
 * One screen of a preferences file: the arguments "preferenceResource" (the XML) and "root" (the key
 * of the screen to show, null for the whole file) pick it. Screen changes go to the host fragment.
 * Under {@link SettingsFragment}, a tapped item's position goes to the settings listener.
 */
public class PreferencesFragment extends PreferenceFragment {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(getArguments().getInt("preferenceResource"), getArguments().getString("root"));
        Preference signIn = findPreference(getString(R.string.pref_key_sign_in));
        if (signIn != null) {
            signIn.setTitle(SessionManager.getInstance().isLoggedIn() ? R.string.settings_sign_out : R.string.settings_sign_in);
        }
    }

    @Override
    public Fragment getCallbackFragment() {
        return getParentFragment();
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        if (getParentFragment() instanceof SettingsFragment) {
            SettingsFragment.SettingsItemListener listener = ((SettingsFragment) getParentFragment()).listener;
            if (listener != null) {
                listener.onSettingsItemSelected(preference.getOrder());
                return true;
            }
        }
        return super.onPreferenceTreeClick(preference);
    }
}
