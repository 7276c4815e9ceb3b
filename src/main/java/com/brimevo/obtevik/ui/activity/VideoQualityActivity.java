/*
 * Shows the activity_video_quality layout on creation; it reads no extras and adds no behaviour of
 * its own.
 */
package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.mmtv.manoramamax.android.R;

public class VideoQualityActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_quality);
    }
}
