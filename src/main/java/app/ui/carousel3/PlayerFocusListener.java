/*
 * Stops playback in the given ListPlayerRecyclerView when the watched view loses focus. Gaining
 * focus does nothing, so playback is never restarted here.
 */
package app.ui.carousel3;

import android.view.View;

import com.obtevik.obtevik.ui.views.ListPlayerRecyclerView;

public class PlayerFocusListener implements View.OnFocusChangeListener {

    public final ListPlayerRecyclerView playerList;

    public PlayerFocusListener(ListPlayerRecyclerView playerList) {
        this.playerList = playerList;
    }

    @Override public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            playerList.stopPlayback();
        }
    }
}
