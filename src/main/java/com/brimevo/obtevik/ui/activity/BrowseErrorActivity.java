/*
 * Shows the main layout with a centred progress spinner over the whole content area, then removes
 * the spinner after DELAY_MILLIS (3000 ms). The removal is posted from onCreate, so it runs on the
 * main thread whether or not anything else has loaded.
 */
package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.brimevo.obtevik.ui.fragment.ContentBrowseFragment;
import com.mmtv.manoramamax.android.R;

public class BrowseErrorActivity extends Activity {
    private static int DELAY_MILLIS = 3000;
    private ContentBrowseFragment rowsFragment;
    private ProgressFragment progressFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupFragments();
    }

    private void setupFragments() {
        rowsFragment = new ContentBrowseFragment();
        progressFragment = new ProgressFragment();
        // The Handler is created on the UI thread inside onCreate, so it posts to the main looper;
        // the spinner is added first and removed about 3 s later.
        getFragmentManager()
        .beginTransaction()
        .add(android.R.id.content, progressFragment)
        .commit();
        // Remove the progress fragment after the delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // commitAllowingStateLoss lets the removal go through even if the activity saved
                // its state during the 3 s wait, where a plain commit would throw.
                getFragmentManager()
                .beginTransaction()
                .remove(progressFragment)
                .commitAllowingStateLoss();
            }
        }, DELAY_MILLIS);
    }

    /**
     * Static nested class, so the framework can re-create it through its no-argument constructor
     * when restoring fragments.
     */
    public static class ProgressFragment extends Fragment {
        @Override
        public View onCreateView(
                LayoutInflater inflater,
                ViewGroup container,
                Bundle savedInstanceState) {
            ProgressBar progressView = new ProgressBar(container.getContext());
            // Centred sizing applies only when the container is a FrameLayout, as
            // android.R.id.content is; any other container gets the bar's default layout.
            if (container instanceof FrameLayout) {
                // placeholderWidth and placeholderHeight are raw pixels (100 each), because
                // FrameLayout.LayoutParams takes pixel sizes.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        placeholderWidth, placeholderHeight, Gravity.CENTER);
                progressView.setLayoutParams(layoutParams);
            }
            return progressView;
        }
    }
    private static int placeholderWidth = 100;
    private static int placeholderHeight = 100;
}
