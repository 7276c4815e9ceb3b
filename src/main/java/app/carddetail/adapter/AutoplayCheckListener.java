/*
 * Mirrors each toggle of the autoplay switch into the analytics distinct-id store and into the
 * shared preference key pref_autoplay.
 */
package app.carddetail.adapter;

import android.widget.CompoundButton;

import java.util.Objects;

import app.analytics.DistinctIdStore;
import app.msisdn.AppConfig;

public class AutoplayCheckListener implements CompoundButton.OnCheckedChangeListener {
    public AutoplayCheckListener(SettingsFragment owner) { }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Throws a NullPointerException if the config singleton is absent, before either of the
        // two writes runs.
        Objects.requireNonNull(AppConfig.getInstance());
        DistinctIdStore.setAutoplayEnabled(isChecked);
        AppConfig.preferences.putBoolean("pref_autoplay", isChecked);
    }
}
