/*
 * A seek bar that fills the base class's one change-listener slot with its own dispatcher and
 * passes each progress and tracking event on. While showPreview is set, the dispatcher first tells
 * every registered progress listener; it then tells changeListener, the one listener callers set
 * through the overridden setter. The PreviewSeekListener built in the constructor gets its
 * PlayerHost later, through setPreviewLoader.
 */
package com.obtevik.obtevik.previewSeekBar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;
import java.util.List;

import app.preview.thumbnail.PlayerHost;
import app.preview.thumbnail.PreviewSeekListener;
import app.preview.thumbnail.ProgressSource;

/**
 * The player controller's seek bar: a SeekBar that passes its tracking and progress changes on to
 * its progress listeners (the thumbnail preview), while previews are shown, and to the listener
 * the controller sets.
 */
public class PreviewSeekBar extends AppCompatSeekBar implements ProgressSource {

    /**
     * Each event loops over a copy of this list, so a listener may add or remove listeners while
     * it is being called.
     */
    public final List<ProgressSource.ProgressListener> listeners = new ArrayList<>();
    public final PreviewSeekListener preview;
    public SeekBar.OnSeekBarChangeListener changeListener;
    public boolean showPreview;

    public PreviewSeekBar(Context context) {
        this(context, null);
    }

    public PreviewSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new PreviewSeekListener(this, 0);
        // Goes to super because this class's own setter only stores into changeListener.
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (showPreview) {
                    for (ProgressSource.ProgressListener listener : new ArrayList<>(listeners)) {
                        listener.onProgressChanged(PreviewSeekBar.this, progress, fromUser);
                    }
                }
                // Called whether or not previews are shown, after the progress listeners.
                if (changeListener != null) changeListener.onProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (showPreview) {
                    for (ProgressSource.ProgressListener listener : new ArrayList<>(listeners)) {
                        // Tracking callbacks carry no position, so the bar's current getProgress()
                        // is passed.
                        listener.onStartTracking(PreviewSeekBar.this, getProgress());
                    }
                }
                if (changeListener != null) changeListener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (showPreview) {
                    for (ProgressSource.ProgressListener listener : new ArrayList<>(listeners)) {
                        listener.onStopTracking(PreviewSeekBar.this, getProgress());
                    }
                }
                if (changeListener != null) changeListener.onStopTrackingTouch(seekBar);
            }
        });
    }

    /**
     * Overridden so callers cannot replace the dispatcher; passing null just stops the forwarding.
     */
    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        changeListener = listener;
    }

    public void setPreviewLoader(PlayerHost host) {
        preview.playerHost = host;
    }

    /**
     * False by default, so until this is called only changeListener hears events.
     */
    public void setShowPreview(boolean show) {
        showPreview = show;
    }
}
