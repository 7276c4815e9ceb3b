/*
 * Builds a checkable frame holding three stacked children: a background view, a centred icon and a
 * centred label. The frame keeps the checked flag and adds state_checked to its drawable state.
 * Because the children duplicate that state, their selectors follow checked, focused and pressed
 * with no extra code. The icon and label come from android:src and android:text.
 */
package com.brimevo.obtevik.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A focusable button with a background, an icon (android:src) and a label (android:text) that
 * stays checked or unchecked; the background and icon draw the checked state (state_checked) and
 * the focus of the button.
 */
public class ToggleButtonBase extends FrameLayout implements Checkable {

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    /**
     * In the TypedArray, index 0 is src and index 1 is text. Keeping src first leaves the array in
     * attribute-id order, which obtainStyledAttributes requires.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    protected View backgroundView;
    protected ImageView iconView;
    protected TextView labelView;
    private boolean checked;

    public ToggleButtonBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        backgroundView = new View(context);
        // The frame is the focusable view. Duplicating its state is what lets the children's
        // drawables show the frame's focus and checked state.
        backgroundView.setDuplicateParentStateEnabled(true);
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iconView = new ImageView(context);
        iconView.setDuplicateParentStateEnabled(true);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        labelView = new TextView(context);
        labelView.setDuplicateParentStateEnabled(true);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // With null attrs, as from the one- and two-argument constructors' defaults, both values
        // come back null: no icon and no label.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, defStyleRes);
        iconView.setImageDrawable(a.getDrawable(0));
        labelView.setText(a.getText(1));
        a.recycle();
        // The background of the button goes to the background view, which draws the states.
        backgroundView.setBackground(getBackground());
        // This is cleared so the frame does not draw the same drawable a second time under its
        // children.
        setBackground(null);
        setFocusable(true);
        setClickable(true);
    }

    public ToggleButtonBase(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ToggleButtonBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButtonBase(Context context) {
        this(context, null);
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for state_checked, which mergeDrawableStates writes into when
        // the frame is checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
