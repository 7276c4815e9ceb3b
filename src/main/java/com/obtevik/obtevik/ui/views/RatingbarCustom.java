package com.obtevik.obtevik.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/** The rating dialog's star bar: whole stars, none chosen at first. */
public class RatingbarCustom extends AppCompatRatingBar {

    public RatingbarCustom(Context context) {
        super(context);
    }

    public RatingbarCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingbarCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
