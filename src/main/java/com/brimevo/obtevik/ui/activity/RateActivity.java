/*
 * Runs a leanback guided step that asks the viewer to rate a title and offers two actions.
 * RatingFragment supplies the guidance text, a background image and the actions, which
 * addRatingOption builds. Submit (id 0) opens RatingSimilarMoviesActivity and cancel (id 1) closes
 * this screen.
 */
package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.mmtv.manoramamax.android.R;

import java.util.List;

/**
 * Hosts a {@link RatingFragment}.
 */
public class RateActivity extends Activity {
    /**
     * Log tag taken from the class name, so it follows a rename.
     */
    private static final String logTag = RateActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(logTag, "onCreate");
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the fragment itself, so adding another here
        // would stack a duplicate.
        if (savedInstanceState == null) {
            GuidedStepFragment.add(getFragmentManager(), new RatingFragment());
        }
    }

    /**
     * Appends an action whose id is what onGuidedActionClicked switches on, so ids here and the
     * case labels must change together.
     */
    private static void addRatingOption(List list, long id, String title, String description) {
        list.add(new GuidedAction.Builder()
                .id(id)
                .title(title)
                .description(description)
                .build());
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super, so back closes the whole activity rather
        // than popping a guided step.
        finish();
    }




    /**
     * Static so the framework can re-create it on restore without an outer instance.
     */
    public static class RatingFragment extends GuidedStepFragment {

        @Override
        public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
            Drawable cardImage = getActivity().getDrawable(R.drawable.ic_play_action_normal);

            // Title and description are fixed text, with an empty breadcrumb and no icon.
            GuidanceStylist.Guidance textSpec = new GuidanceStylist.Guidance(
                    "Rate Bahubali",
                    "Did you enjoy Bahubali?", "", null);

            return textSpec;
        }

        @Override
        public void onCreateActions(List list, Bundle savedInstanceState) {
            String submitLabel = getActivity().getResources().getString(R.string.submit);
            String cancelLabel = getActivity().getResources().getString(R.string.cancel);

            // Ids 0 and 1 map to submit and cancel in onGuidedActionClicked.
            addRatingOption(list, 0, submitLabel, "");
            addRatingOption(list, 1, cancelLabel, "");
        }

        @Override
        public void onGuidedActionClicked(GuidedAction action) {
            // The long action id is narrowed to int for the switch; both ids used here fit.
            switch ((int) action.getId()) {
                case 0:
                    // This screen stays open underneath, so backing out of the next one returns
                    // here.
                    Intent intent = new Intent(getActivity(),RatingSimilarMoviesActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case 1:
                    getActivity().finish();
                    break;
                default:
                    // Reached only for an action id other than 0 or 1.
                    Log.w(logTag, "Action is not defined");
            }
        }

        @Override
        public View onCreateBackgroundView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // CENTER_CROP scales the image to fill the view and trims the overflow.
            ImageView view = new ImageView(inflater.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.background_canyon));
            return view;
        }
    }
}
