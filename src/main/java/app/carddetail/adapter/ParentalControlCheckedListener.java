/*
 * Reacts to a parental-control radio change in SettingsFragment. The checked button id maps to a
 * level: the all button gives 1, the adult button gives 2, and any other id gives 0. If that level
 * equals the stored one, nothing happens. Otherwise a ParentalControlDialog asks for confirmation.
 * Its result toggles the parental group's visibility and reapplies either the stored level or the
 * new selection; on success it also logs the choice and, for level 0, stores -1.
 */
package app.carddetail.adapter;

import android.view.View;
import android.widget.RadioGroup;

import app.analytics.EventTracker;
import app.login.ParentalControlDialog;
import app.msisdn.AppConfig;

import com.mmtv.manoramamax.android.R;

public class ParentalControlCheckedListener implements RadioGroup.OnCheckedChangeListener
{
    public final SettingsFragment owner;

    public ParentalControlCheckedListener(SettingsFragment settingsFragment) {
        owner = settingsFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        int viewId;
        switch (checkedId) {
            case R.id.radio_button_parental_all:
                viewId = 1;
                break;
            case R.id.radio_button_parental_adult:
                viewId = 2;
                break;
            default:
                viewId = 0;
                break;
        }
        AppConfig appConfig = AppConfig.getInstance();
        // Returning early on a match means re-checking the current level opens no dialog.
        if(appConfig.getParentalControlLevel() == viewId) {
            AppConfig.getInstance().getParentalControlLevel();
            return;
        }

        final int selectedId = checkedId;
        final int selectedLevel = viewId;
        ParentalControlDialog dialog = new ParentalControlDialog(owner.context, new ParentalControlDialog.ParentalControlListener() {

            @Override
            public void onConfirmed(boolean success) {
                if (owner.parentalGroup.getVisibility() == View.VISIBLE) {
                    owner.collapse(owner.parentalGroup);
                } else {
                    owner.expand(owner.parentalGroup);
                }
                // After a failed confirmation the stored level is passed back in; after a
                // successful one the checked radio id is passed.
                if (!success) {
                    owner.applyParentalControl(AppConfig.getInstance().getParentalControlLevel());
                } else {
                    owner.applyParentalControl(selectedId);

                    String selected = "";
                    switch (selectedId) {
                        case R.id.radio_button_parental_all:
                            selected = "All Content";
                            break;
                        case R.id.radio_button_parental_adult:
                            selected = "Adult Only";
                            break;
                        default:
                            selected = "Off";
                            break;
                    }
                    EventTracker.trackParentalControl(selected.toLowerCase());

                    // Any id other than the two named buttons maps to level 0, and only that case
                    // writes to AppConfig here, storing -1.
                    if(selectedLevel == 0) {
                        AppConfig.getInstance().setParentalControlLevel(-1);
                    }
                }
            }
        });

        // If showing the dialog throws, the stored level is reapplied and the error is printed.
        try {
            dialog.show(viewId);
        } catch (Throwable error) {
            owner.applyParentalControl(AppConfig.getInstance().getParentalControlLevel());
            error.printStackTrace();
        }
    }

}
