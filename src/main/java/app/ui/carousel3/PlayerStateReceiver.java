/*
 * Routes app-wide broadcasts to an AutoPlayRecyclerViewSquare so that its preview player stops,
 * resumes or restarts along with the screen. Actions are matched by string, ignoring case, and a
 * null intent or action is ignored.
 */
package app.ui.carousel3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtevik.obtevik.ui.views.AutoPlayRecyclerViewSquare;

public class PlayerStateReceiver extends BroadcastReceiver {
    public final AutoPlayRecyclerViewSquare recycler;

    public PlayerStateReceiver(AutoPlayRecyclerViewSquare recyclerView) {
        this.recycler = recyclerView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }

        if (intent.getAction().equalsIgnoreCase("pause_broadcast")) {
            recycler.stopPlayer();
            // The paused flag records the state the recycler is left in until the next resume
            // broadcast.
            recycler.paused = true;
        } else if (intent.getAction().equalsIgnoreCase("resume_broadcast")) {
            recycler.schedulePreviewCheck();
            recycler.paused = false;
        } else if (intent.getAction().equalsIgnoreCase("page_change_broadcast")) {

            // A page change without a tab_name extra is ignored. With the extra, the list id is
            // updated before the player stops and a new preview check is scheduled.
            if (intent.hasExtra("tab_name")) {
                recycler.listId = intent.getStringExtra("tab_name");
                recycler.stopPlayer();
                recycler.schedulePreviewCheck();
            }

        } else if (intent.getAction().equalsIgnoreCase("mini_player_enabled_broadcast")) {
            recycler.stopPlayer();
            recycler.showOverlay();
        } else if (intent.getAction().equalsIgnoreCase("mini_player_disabled_broadcast")) {
            // Disabling the mini player only shows the overlay and calls neither stopPlayer nor
            // schedulePreviewCheck.
            recycler.showOverlay();
        }
    }
}
