/*
 * Saves the notification switch: each change goes to DistinctIdStore.update and to preferences
 * under pref_notification. The settings fragment passed in is not kept.
 */
package app.carddetail.adapter;

import android.widget.CompoundButton;

import app.msisdn.AppConfig;
import app.analytics.DistinctIdStore;

import java.util.Objects;

public class NotificationToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
    public NotificationToggleListener(SettingsFragment settingsFragment)
    {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        Objects.requireNonNull(AppConfig.getInstance());
        DistinctIdStore.update(isChecked);
        AppConfig.preferences.putBoolean("pref_notification", isChecked);
    }

}
