/*
 * Two-step click handler for a coach-mark dialog. The first click hides the drawer icon and footer
 * and shows the continue view; the second click saves the completion flag and dismisses the
 * dialog.
 */
package app.carddetail.adapter;

import android.view.View;

import java.util.Objects;

import app.msisdn.AppConfig;

public final class CoachMarkClickListener implements View.OnClickListener {
    public final CoachMarkFragment owner;

    public CoachMarkClickListener(CoachMarkFragment coachMarkFragment) {
        this.owner = coachMarkFragment;
    }

    @Override
    public final void onClick(View view) {
		// The owner's shown flag holds the current step; only the first click sets it to true.
		if (this.owner.shown) {
			this.owner.shown = false;
			AppConfig.getInstance();
			Objects.requireNonNull(Boolean.TRUE);
			// Records under pref_main_coach_mark that the coach mark was completed, then closes
			// the dialog.
			AppConfig.preferences.putBoolean("pref_main_coach_mark", true);
			this.owner.getDialog().dismiss();
			return;
		}
		this.owner.shown = true;
		this.owner.drawerIcon.setVisibility(View.GONE);
		this.owner.footerView.setVisibility(View.GONE);
		this.owner.continueView.setVisibility(View.VISIBLE);
    }
}
