package com.brimevo.obtevik.ui.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Toggle button showing only its icon and background, with the label hidden.
 */
public class ImageToggleButton extends ToggleButtonBase {
    public ImageToggleButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ImageToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor hides the label. The others keep the ToggleButtonBase visibility.
        updateVisibility();
    }

    public ImageToggleButton(Context context) {
        super(context);
    }

    private void updateVisibility() {
        labelView.setVisibility(GONE);
        iconView.setVisibility(VISIBLE);
        backgroundView.setVisibility(VISIBLE);
    }
}
