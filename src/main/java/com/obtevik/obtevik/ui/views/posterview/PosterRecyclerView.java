/*
 * Stacks a full-size, centre-cropped poster image under a horizontal RecyclerView, both built in
 * code. setImageUrl loads into the image and setAdapter feeds the list.
 */
package com.obtevik.obtevik.ui.views.posterview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.login.ImageLoader;

/**
 * A carousel's poster image with the carousel's cards in a horizontal list over it.
 */
public class PosterRecyclerView extends FrameLayout {

    public final ImageView posterImage;
    public final RecyclerView recyclerView;

    public PosterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        posterImage = new ImageView(context);
        posterImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first, so it draws beneath the list.
        addView(posterImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Wraps its height, so it covers only part of the poster; FrameLayout places a child with
        // no gravity at the top left.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageUrl(String url) {
        // Loading goes through the app's ImageLoader with this view's context.
        ImageLoader.getInstance(getContext()).loadImage(url, posterImage);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }
}
