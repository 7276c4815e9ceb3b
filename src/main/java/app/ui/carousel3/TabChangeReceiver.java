/*
 * Broadcast receiver that acts when a page-change or mini-player-disabled broadcast names the
 * owner's tab. It hides and empties the owner's containers, then restores the tab at the position
 * fixed at construction.
 */
package app.ui.carousel3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * A receiver to receive broadcast on pager change.
 */
public class TabChangeReceiver extends BroadcastReceiver {

    public final NativeVideoAdHolder owner;
    public final int position;

    public TabChangeReceiver(NativeVideoAdHolder owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both action names and the tab name compare case-insensitively; broadcasts without a
        // tab_name extra are ignored.
        if (intent != null && intent.getAction() != null
                && (intent.getAction().equalsIgnoreCase("page_change_broadcast") ||
                intent.getAction().equalsIgnoreCase("mini_player_disabled_broadcast"))
                && intent.hasExtra("tab_name")) {
            String tabName = intent.getStringExtra("tab_name");
            if (tabName != null && tabName.equalsIgnoreCase(owner.tabName)) {
                if (owner.containers.relativeContainer != null)
                    owner.containers.relativeContainer.setVisibility(View.GONE);
                if (owner.containers.frameContainer != null)
                    owner.containers.frameContainer.removeAllViews();
                // Runs after the containers are hidden and cleared, even when one of them is null.
                owner.restoreTab(position);
            }
        }
    }
}
