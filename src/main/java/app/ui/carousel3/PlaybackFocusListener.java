/*
 * Pauses the AutoPlayRecyclerView's player when the watched view loses focus; gaining focus does
 * not resume it.
 */
package app.ui.carousel3;

import android.view.View;

import com.obtevik.obtevik.ui.views.AutoPlayRecyclerView;

public class PlaybackFocusListener implements View.OnFocusChangeListener {

    public final AutoPlayRecyclerView recyclerView;

    public PlaybackFocusListener(AutoPlayRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        if (!hasFocus) {
            recyclerView.pausePlayer();
        }
    }
}
