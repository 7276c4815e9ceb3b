package com.brimevo.obtevik.utils;

import android.view.View;

/**
 * Told when a card view gains or loses focus and when it is clicked; the card is the view's tag.
 */
public interface CardActionListener {
    void onFocusChanged(View view, boolean hasFocus);

    void onItemClicked(View view);
}
