package com.brimevo.obtevik.navigation_drawer;

import com.mmtv.manoramamax.android.R;

/**
 * Fixed entries of the settings screens.
 */
public class DrawerConstants {

    /** Titles of the video quality options, by option index, which is the player's quality level (0 Auto, 1 Low, 2 Medium, 3 High). */
    public static final int[] videoQualityTitles = {
            R.string.video_quality_auto,
            R.string.video_quality_low,
            R.string.video_quality_medium,
            R.string.video_quality_high
    };
}
