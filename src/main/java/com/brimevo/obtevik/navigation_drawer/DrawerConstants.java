package com.brimevo.obtevik.navigation_drawer;

import com.mmtv.manoramamax.android.R;

/**
 * Fixed entries of the settings screens.
 */
public class DrawerConstants {

    /** Titles of the video quality options, by option index (0 to 3). */
    public static final int[] videoQualityTitles = {
            R.string.video_quality_auto,
            R.string.video_quality_high,
            R.string.video_quality_medium,
            R.string.video_quality_low
    };
}
