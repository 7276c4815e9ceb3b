/*
 * Drives a ListPlayerRecyclerView from broadcast actions matched without regard to case. Pause
 * stops playback and marks the view paused, and resume restarts playback and clears that flag. The
 * two mini-player actions set the app-wide ApplicationController flag and then ask the view to
 * refresh its mini-player state. Intents with no action or with any other action are ignored.
 */
package app.ui.carousel3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.views.ListPlayerRecyclerView;

public class PlayerBroadcastReceiver extends BroadcastReceiver {

    public final ListPlayerRecyclerView playerView;
    public PlayerBroadcastReceiver(final ListPlayerRecyclerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null && intent.getAction() != null) {
            if (intent.getAction().equalsIgnoreCase("pause_broadcast")) {
                this.playerView.stopPlayback();
                this.playerView.paused = true;
            } else if (intent.getAction().equalsIgnoreCase("resume_broadcast")) {
                // Playback is stopped before it is started, so resume always goes through a fresh
                // startPlayback even if playback was still running.
                this.playerView.stopPlayback();
                this.playerView.startPlayback();
                this.playerView.paused = false;
            } else if (intent.getAction().equalsIgnoreCase("mini_player_enabled_broadcast")) {
                // Enabling the mini player stops inline playback first; disabling it leaves
                // playback as it is.
                this.playerView.stopPlayback();
                ApplicationController.isMiniPlayerEnabled = true;
                this.playerView.updateMiniPlayerState();
            }else if(intent.getAction().equalsIgnoreCase("mini_player_disabled_broadcast")){
                ApplicationController.isMiniPlayerEnabled = false;
                this.playerView.updateMiniPlayerState();

            }
        }
    }
}
