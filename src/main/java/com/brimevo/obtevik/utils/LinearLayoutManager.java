/*
 * Extends RecyclerView's LinearLayoutManager so that, when RecyclerView finds no view to move
 * focus to, the adapter position of the currently focused view goes to an optional listener and
 * focus stays put.
 */
package com.brimevo.obtevik.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
    private LinearLayoutManager.FocusPositionListener listener;

    public void setFocusPositionListener(LinearLayoutManager.FocusPositionListener listener) {
        this.listener = listener;
    }
    /**
     * Only the XML-inflation constructor exists, so this manager is created from layout attributes
     * or with these four arguments.
     */
    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public View onFocusSearchFailed(View view, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any view the superclass returns is ignored.
        super.onFocusSearchFailed(view, direction, recycler, state);
        final int pos = getPosition(view);
        // The listener is optional; without one the position is only logged.
        if (listener != null) {
            listener.onPositionFocused(pos);
        }
        Log.e("focusPos", "pos: " + pos);
        // Returning null keeps the focus where it is
        return null;
    }
    public interface FocusPositionListener{
        void onPositionFocused(int position);
    }
}
