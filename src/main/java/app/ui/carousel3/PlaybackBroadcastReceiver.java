/*
 * Compares broadcast actions without case and turns each into calls on one AutoPlayRecyclerView,
 * also setting the shared mini-player flag on ApplicationController. Unknown actions fall through
 * every branch and do nothing.
 */
package app.ui.carousel3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.views.AutoPlayRecyclerView;

/**
 * Listens for playback lifecycle broadcasts (pause/resume/page change) and mini-player
 * enable/disable events, then forwards them to the bound recycler view.
 */
public class PlaybackBroadcastReceiver extends BroadcastReceiver
{
    public final AutoPlayRecyclerView recyclerView;

    public PlaybackBroadcastReceiver(AutoPlayRecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Intents without an action are ignored.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        if (intent.getAction().equalsIgnoreCase("pause_broadcast"))
        {
            recyclerView.pausePlayer();
            // isPaused is set after the player call, so it reflects the request even if the call
            // itself changes nothing.
            recyclerView.isPaused = true;
        }
        else if (intent.getAction().equalsIgnoreCase("resume_broadcast"))
        {
            recyclerView.resumePlayer();
            recyclerView.isPaused = false;
        }
        else if (intent.getAction().equalsIgnoreCase("page_change_broadcast"))
        {
            // A page change only acts when tab_name is present; the player is then paused and
            // resumed so playback picks up the new tab name.
            if (intent.hasExtra("tab_name"))
            {
                recyclerView.tabName = intent.getStringExtra("tab_name");
                recyclerView.pausePlayer();
                recyclerView.resumePlayer();
            }
        }
        else if (intent.getAction().equalsIgnoreCase("mini_player_enabled_broadcast"))
        {
            // Enabling the mini player pauses first, while disabling does not; refreshPlayback
            // runs after the flag is set so it sees the new value.
            recyclerView.pausePlayer();
            ApplicationController.isMiniPlayerEnabled = true;
            recyclerView.refreshPlayback();
        }
        else if (intent.getAction().equalsIgnoreCase("mini_player_disabled_broadcast"))
        {
            int playerState = AutoPlayRecyclerView.playerState;
            ApplicationController.isMiniPlayerEnabled = false;
            recyclerView.refreshPlayback();
        }
    }
}
