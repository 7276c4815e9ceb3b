/*
 * A VideoView that reports a caller-set size instead of measuring from the video, with a default
 * of 240 by 320 pixels.
 */
package com.obtevik.obtevik.media;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.VideoView;

public class VideoViewExtn extends VideoView {
    public int videoWidth = 240, videoHeight = 320;

    public VideoViewExtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Stores the size, fixes the surface buffer to it, and requests a layout so that onMeasure
     * reports the new size.
     */
    public void setVideoSize(int width, int height) {
        this.videoHeight = height;
        this.videoWidth = width;
        // for passing smaller height and width to surface view
        getHolder().setFixedSize(width, height);

        requestLayout();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = resolveAdjustedSize(videoWidth, widthMeasureSpec);
        int height = resolveAdjustedSize(videoHeight, heightMeasureSpec);
        // The measured size is always the stored fields, whatever the parent allows.
        setMeasuredDimension(videoWidth, videoHeight);
    }


    public VideoViewExtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }


}
