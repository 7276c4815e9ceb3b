/*
 * Marks the owner's updates as enabled and, if a player fragment with a player exists and reports
 * ready, turns updates on in that player too.
 */
package app.carddetail.adapter;

import app.ui.carousel3.PlayerFragment;

public class UpdateEnableRunnable implements Runnable {
	public final DownloadProgressListener holder;

	public UpdateEnableRunnable(DownloadProgressListener holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		// The flag is set before the checks, so it is recorded even without a ready player.
		holder.owner.updateEnabled = true;
		if (holder.owner.playerFragment != null
				&& holder.owner.playerFragment.player != null) {
			PlayerFragment fragment = holder.owner.playerFragment;
			if (fragment.isPlayerReady()) {
				fragment.player.setUpdateEnabled(true);
			}
		}
	}
}
