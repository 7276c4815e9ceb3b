/*
 * Saves the download-over-Wi-Fi-only switch: each change goes to DistinctIdStore.update and to
 * preferences under pref_download_only_on_wifi. The settings fragment passed in is not kept.
 */
package app.carddetail.adapter;

import android.widget.CompoundButton;

import app.msisdn.AppConfig;
import app.analytics.DistinctIdStore;

import java.util.Objects;

public class DownloadWifiToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
    public DownloadWifiToggleListener(SettingsFragment settingsFragment)
    {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        Objects.requireNonNull(AppConfig.getInstance());
        DistinctIdStore.update(isChecked);
        AppConfig.preferences.putBoolean("pref_download_only_on_wifi", isChecked);
    }
}
