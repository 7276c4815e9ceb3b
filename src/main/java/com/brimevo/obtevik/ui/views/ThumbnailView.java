/*
 * An up-next overlay showing a thumbnail image, a title and a "Starting in N sec" countdown,
 * driven by PlaybackControlsFragment countdown ticks that it receives as a CountdownListener. The
 * layout is inflated in initViews before attributes are read. Setters fill in the title, the image
 * and whether a next item exists, and onCountdownTick sets visibility on each tick from
 * hasNextItem and the seconds left.
 */
package com.brimevo.obtevik.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimevo.obtevik.AppStyleable;
import com.brimevo.obtevik.ui.fragment.PlaybackControlsFragment;
import com.mmtv.manoramamax.android.R;
import com.squareup.picasso.Picasso;

public class ThumbnailView extends RelativeLayout implements PlaybackControlsFragment.CountdownListener {
    private ImageView thumbnailImage;
    private TextView titleView;
    private TextView timerView;

    private boolean countdownStarted = false;
    /**
     * Without a next item, every tick hides the view.
     */
    private boolean hasNextItem;

    public ThumbnailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
        readAttributes(context, attrs, defStyleAttr);
    }

    public ThumbnailView(Context context) {
        this(context, null);
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.thumbnailview, this);
        thumbnailImage = (ImageView) findViewById(R.id.iv_thambnail);
        timerView = (TextView) findViewById(R.id.tvTimerText);
        titleView = (TextView) findViewById(R.id.tvTitle);
    }

    public void setTv_title(String title) {
        titleView.setText(title);
    }

    public void setIv_thumbnail(String imageURL) {
        // Picasso's fit() waits until the ImageView has a size and then scales the image to it.
        Picasso.get().load(imageURL).fit().into(thumbnailImage);
    }

    public void setHasNextItem(boolean hasNextItem) {
        this.hasNextItem = hasNextItem;
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        // the attribute is read but its value is not used
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleable.Styleable.ThumbnailView, defStyle, 0);
        a.getString(0);
        a.recycle();
    }


    @Override
    public void onCountdownTick(long seconds) {
        // The view is visible with text only from 10 down to 0 seconds inclusive: a tick of 7
        // shows "Starting in 7 sec", while 11 or a negative value hides the view.
        if (hasNextItem) {
            if (seconds >= 0 && seconds <= 10) {
                if (!countdownStarted) {
                    setVisibility(VISIBLE);
                }
                String timeDisplay = "Starting in " + seconds + " sec";
                timerView.setText(timeDisplay);
            } else {
                countdownStarted = false;
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Returns this view itself, for registering with the playback controls.
     */
    public PlaybackControlsFragment.CountdownListener getCountdownListener() {
        return this;
    }
}
