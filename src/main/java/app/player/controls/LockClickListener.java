/*
 * Toggles the player lock from a single click. Each tap swaps the lock icon and sets the view's
 * isLocked and the static flag together, so the two never disagree.
 */
package app.player.controls;

import android.view.View;

import api.ApiUrls;

import com.mmtv.manoramamax.android.R;

/**
 * Toggles the player lock. ApiUrls.isPlayerLocked follows isLocked, and the gesture listener ignores
 * scrolls while it is true.
 */
public final class LockClickListener implements View.OnClickListener {
    public final MediaControllerView player;

    public LockClickListener(MediaControllerView player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        MediaControllerView player = this.player;
        if (player.isLocked) {
            player.lockIcon.setImageResource(R.drawable.unlock);
            player.isLocked = false;
            ApiUrls.isPlayerLocked = false;
            // Unlocking brings the controls back straight away.
            player.showController(MediaControllerView.TIME);
        } else {
            player.lockIcon.setImageResource(R.drawable.lock);
            // Locking hides the controls first, so no visible control stays usable while locked.
            player.hideController();
            player.isLocked = true;
            ApiUrls.isPlayerLocked = true;
        }
    }
}
