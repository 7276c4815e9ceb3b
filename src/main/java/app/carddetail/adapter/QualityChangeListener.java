/*
 * Turns a checked playback-quality radio button into a label on the settings fragment and a stored
 * quality value, then has the fragment toggle its quality group.
 */
package app.carddetail.adapter;

import android.widget.RadioGroup;

import com.mmtv.manoramamax.android.R;

import app.msisdn.AppConfig;

public class QualityChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingsFragment owner;

    public QualityChangeListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The stored values differ from the labels: auto stores Auto, low stores low, HD stores
        // high and SD stores medium. Any other id changes nothing and does not toggle the group.
        switch (checkedId) {
            case R.id.radio_button_quality_auto:
                this.owner.playbackQualityText.setText(this.owner.getResources().getString(R.string.auto));
                AppConfig.getInstance().setPlaybackQuality("Auto");
                // In each matched case the group toggles only after the new quality is saved, so
                // the order is label, then save, then toggle.
                SettingsFragment.toggleQualityGroup(this.owner);
                break;
            case R.id.radio_button_quality_low:
                this.owner.playbackQualityText.setText(this.owner.getResources().getString(R.string.low_def));
                AppConfig.getInstance().setPlaybackQuality("low");
                SettingsFragment.toggleQualityGroup(this.owner);
                break;
            case R.id.radio_button_quality_hd:
                this.owner.playbackQualityText.setText(this.owner.getResources().getString(R.string.high_def));
                AppConfig.getInstance().setPlaybackQuality("high");
                SettingsFragment.toggleQualityGroup(this.owner);
                break;
            case R.id.radio_button_quality_sd:
                this.owner.playbackQualityText.setText(this.owner.getResources().getString(R.string.standard_def));
                AppConfig.getInstance().setPlaybackQuality("medium");
                SettingsFragment.toggleQualityGroup(this.owner);
                break;
            default:
        }
    }
}
