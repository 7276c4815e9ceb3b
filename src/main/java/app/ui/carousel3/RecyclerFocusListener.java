/*
 * Unlike the pausing listener for AutoPlayRecyclerView, this calls stopPlayer on the square
 * recycler. Regaining focus does nothing, and the final class and method keep that fixed.
 */
package app.ui.carousel3;

import android.view.View;

import com.obtevik.obtevik.ui.views.AutoPlayRecyclerViewSquare;

/**
 * Stops the recycler's playback when it loses focus.
 */
public final class RecyclerFocusListener implements View.OnFocusChangeListener
{
    public final AutoPlayRecyclerViewSquare recyclerView;

    public RecyclerFocusListener(AutoPlayRecyclerViewSquare recyclerView)
    {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        AutoPlayRecyclerViewSquare recycler = recyclerView;

        if (!hasFocus) {
            recycler.stopPlayer();
        }
    }
}
