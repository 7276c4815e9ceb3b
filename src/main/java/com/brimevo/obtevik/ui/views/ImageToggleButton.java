/*
 * A toggle button that shows only its icon and background, hiding the text label inherited from
 * ToggleButtonBase, whichever constructor is used.
 */
package com.brimevo.obtevik.ui.views;

import android.content.Context;
import android.util.AttributeSet;

public class ImageToggleButton extends ToggleButtonBase {
    public ImageToggleButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        updateVisibility();
    }

    public ImageToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateVisibility();
    }

    public ImageToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every constructor hides the label, overriding the ToggleButtonBase visibility.
        updateVisibility();
    }

    public ImageToggleButton(Context context) {
        super(context);
        updateVisibility();
    }

    /**
     * Called after each super constructor, so the inherited labelView, iconView and backgroundView
     * are used only once the base class has been built.
     */
    private void updateVisibility() {
        labelView.setVisibility(GONE);
        iconView.setVisibility(VISIBLE);
        backgroundView.setVisibility(VISIBLE);
    }
}
