/*
 * Checks the video quality screen under Robolectric by opening it, letting its delayed row build,
 * clicking the second option card, then opening the screen again to see the choice kept. The
 * options helper moves the main looper forward before reaching the fragment's first row, so it has
 * to be called after the activity is set up and before any card is looked up. The card helper then
 * reads one option's CardView by adapter position.
 */
package com.brimevo.obtevik.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.leanback.widget.ListRowPresenter;
import androidx.recyclerview.widget.RecyclerView;

import com.brimevo.obtevik.AndroidTVApplication;
import com.brimevo.obtevik.ui.activity.VideoQualityActivity;
import com.brimevo.obtevik.ui.views.VideoQualityFragment;
import com.mmtv.manoramamax.android.R;
import com.obtevik.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class)
public class VideoQualityScreenTest {

    /** The option cards, once the screen has built its row (400 ms after it opens). */
    private static RecyclerView options(Activity activity) {
        // Moves the paused main looper on by 400 ms so the row the screen builds after opening is
        // in place before the fragment is asked for it.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        VideoQualityFragment fragment = (VideoQualityFragment) activity.getFragmentManager().findFragmentById(R.id.video_quality_fragment);
        return ((ListRowPresenter.ViewHolder) fragment.getRowViewHolder(0)).getGridView();
    }

    private static CardView card(RecyclerView options, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // only works for cards already on screen.
        return options.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageCardView);
    }

    @Test
    public void pickedQualityIsSavedAndShownAsTheSelectedOneNextTime() {
        VideoQualityActivity activity = Robolectric.setupActivity(VideoQualityActivity.class);
        RecyclerView options = options(activity);
        assertEquals(4, options.getAdapter().getItemCount());
        View low = card(options, 1);
        // Position 1 is the second of the four cards, the one saved as "Low"; position 0 is the
        // one that reads "Auto".
        low.performClick();
        assertEquals("Low", SessionManager.getInstance().getVideoQuality());
        assertTrue(activity.isFinishing());

        // A second activity reads the saved quality back from the same SessionManager instance, so
        // the selected colour has to land on card 1 and not on card 0.
        RecyclerView again = options(Robolectric.setupActivity(VideoQualityActivity.class));
        int selected = activity.getResources().getColor(R.color.mmtv_selectecd_color);
        assertEquals(selected, card(again, 1).getCardBackgroundColor().getDefaultColor());
        assertTrue(selected != card(again, 0).getCardBackgroundColor().getDefaultColor());
        assertEquals("Auto", ((android.widget.TextView) card(again, 0).findViewById(R.id.video_quality_title)).getText().toString());
    }
}
