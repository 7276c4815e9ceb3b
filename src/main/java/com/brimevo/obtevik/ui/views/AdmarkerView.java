/*
 * Draws ad break markers as white vertical lines over a transparent layout, scaled so the view's
 * width spans the whole playback duration. Marker data arrives by the local broadcast
 * "broadcast-admarkers". The receiver built in setup reads a duration in milliseconds and an array
 * of marker times in seconds, then calls drawMarkers, which paints the lines into a bitmap shown
 * by an ImageView child. The receiver is registered in setup, re-registered on attach and
 * unregistered on detach.
 */
package com.brimevo.obtevik.ui.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brimevo.obtevik.AppStyleable;
import com.brimevo.obtevik.utils.AppUtils;
import com.mmtv.manoramamax.android.R;

import java.util.ArrayList;
import java.util.List;

public class AdmarkerView extends RelativeLayout {

    /**
     * Marker times in seconds, kept from the last broadcast that passed the null and duration
     * checks in drawMarkers.
     */
    private float[] markers;
    private float totalTimeSeconds;
    private float pixelsPerSecond;
    /**
     * Marker x positions in pixels. This is non-null only after a completed draw, and together
     * with markers it makes the receiver ignore later broadcasts.
     */
    private List<Float> markerPositions;
    private ImageView markerImage;
    Paint paint = new Paint();
    private BroadcastReceiver adMarkersReceiver;

    public AdmarkerView(Context context) {
        this(context, null);
    }

    public AdmarkerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdmarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AdmarkerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setup(context);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void setup(final Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.white));
        paint.setStrokeWidth(5);
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        markerImage = new ImageView(context);
        markerImage.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(markerImage);
        AppUtils.setAdMarkersReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Once a draw has completed, later broadcasts are ignored, so markers are drawn
                // once per view. If the view had no size yet, markerPositions is still null and
                // the next broadcast tries again.
                if (markers != null && markerPositions != null) {
                    return;
                }
                // A missing extra gives -1, which drawMarkers rejects.
                int durationMs = intent.getIntExtra("totalTimeS", -1);
                float[] markers = intent.getFloatArrayExtra("markers");
                drawMarkers(durationMs, markers);
            }
        });
        // The receiver is handed to AppUtils and read back; this field keeps whatever AppUtils
        // returns, for later unregistering.
        adMarkersReceiver = AppUtils.getAdMarkersReceiver();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(adMarkersReceiver, new IntentFilter("broadcast-admarkers"));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
        // Unregistering first avoids a second registration, since setup has already registered the
        // receiver.
        manager.unregisterReceiver(adMarkersReceiver);
        manager.registerReceiver(adMarkersReceiver, new IntentFilter("broadcast-admarkers"));
    }

    @Override
    protected void onDetachedFromWindow() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(adMarkersReceiver);
        super.onDetachedFromWindow();
    }

    private boolean drawMarkers(int durationMs, float[] markers) {
        if (markers == null)
            return false;

        if (durationMs <= 0)
            return false;

        // Converted to fractional seconds: 1500 ms gives 1.5 s.
        totalTimeSeconds = durationMs / 1000f;
        this.markers = markers;

        int width = getWidth();
        int height = getHeight();

        // Before layout the size is zero, so nothing is drawn, and Bitmap.createBitmap does not
        // accept a zero size.
        if (width <= 0 || height <= 0)
            return false;

        Bitmap markerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(markerBitmap);

        if (totalTimeSeconds <= 0)
            return false;

        // Example: a width of 1000 px and a duration of 100000 ms give 100 s and 10 px per second,
        // so a marker at 30 s is drawn at x = 300 across the full height.
        pixelsPerSecond = getWidth() / totalTimeSeconds;
        markerPositions = new ArrayList<>();

        for (int i = 0; i < this.markers.length; i++) {
            markerPositions.add(markers[i] * pixelsPerSecond);
            Log.e("AdmarkerView", "startX " + markerPositions.get(i) + " startY 0" + " stopX " + markerPositions.get(i) + " stopY " + getHeight());
            canvas.drawLine(markerPositions.get(i), 0, markerPositions.get(i), getHeight(), paint);
        }
        markerImage.setImageBitmap(markerBitmap);
        invalidate();
        return true;
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        // the attribute is read but its value is not used
        TypedArray a = context.obtainStyledAttributes(
                attrs, AppStyleable.Styleable.ThumbnailView, defStyle, 0);
        a.getString(0);
        a.recycle();
    }


}
