/*
 * Handles the rating dialog's submit button and stores the star rating on the activity. A rating
 * above zero records the rating, then either opens the app's store page when it meets the screen's
 * threshold, or builds a feedback dialog whose buttons are wired to RatingCancelListener and
 * FeedbackSubmitListener. The feedback adapter, count label and dialog are kept on the activity,
 * where those listeners later read them. A rating of zero only shows a toast.
 */
package app.ui.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.msisdn.AppConfig;
import app.msisdn.AppConfig2;
import app.msisdn.DialogUtils;
import app.analytics.AnalyticsHelper;
import app.analytics.EventTracker;
import app.ui.carousel.FeedbackOptionsAdapter;
import app.ui.carousel3.SideSpacingItemDecoration;
import app.util.StringUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.RatingScreen;
import com.obtevik.obtevik.ui.activities.MainActivity;
import com.obtevik.obtevik.ui.views.RatingbarCustom;
import com.obtevik.obtevik.utils.CustomHorizontalScroll;

import java.util.Objects;


public class RatingSubmitListener implements View.OnClickListener {
    public final MainActivity activity;
    public final RatingbarCustom ratingBar;
    public final RatingScreen screen;

    public RatingSubmitListener(MainActivity activity, RatingbarCustom ratingBar, RatingScreen screen) {
        this.activity = activity;
        this.ratingBar = ratingBar;
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // The rating is kept in activity.chosenRating. A value of 0 or less means nothing was
        // chosen and goes to the toast branch.
        activity.chosenRating = (ratingBar.getRating());
        if (activity.chosenRating > 0) {
            // Dismissing, tracking and resetting the prompt count to 0 happen only if a rating
            // dialog exists; the store and feedback branches below run either way.
            if (activity.ratingDialog != null) {
                activity.ratingDialog.dismiss();
                EventTracker.trackRating(String.valueOf(activity.chosenRating), "rated");
                AppConfig.getInstance().setRatingPromptCount(0);
                AnalyticsHelper.getInstance().trackEvent("NA", "rating",
                        "rated", String.valueOf(activity.chosenRating));
            }

            // Example: with min_rating_for_store_page 4, a rating of 4 or 5 opens the store page
            // and 3 opens the feedback dialog. This threshold comes from the field, not from a
            // reloaded copy.
            if (activity.chosenRating >= screen.min_rating_for_store_page) {
                Objects.requireNonNull(AppConfig.getInstance());
                // Both flags record that no further rating is needed and that the user rated; the
                // low-rating branch sets userNeedToGiveRating true instead.
                AppConfig.prefs.putBoolean("userNeedToGiveRating", false);
                Objects.requireNonNull(AppConfig.getInstance());
                AppConfig.prefs.putBoolean("did_user_rate_app", true);

                final String appPackageName = activity.getPackageName();
                // When no app can handle the view intent, the exception is printed and the click
                // ends there; the flags above stay set.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                Objects.requireNonNull(AppConfig.getInstance());
                AppConfig.prefs.putBoolean("userNeedToGiveRating", true);
                // Low rating: builds the feedback dialog from a layout, with its texts taken from
                // the stored rating screen rather than the field.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity.context);
                LayoutInflater layoutInflater = (LayoutInflater)activity.context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
                if(null != layoutInflater) {
                    View dialogLayout = layoutInflater.inflate(R.layout.app_rating_pop_up_feedback, null);
                    TextView negativeButton = dialogLayout.findViewById(R.id.skip_text);
                    TextView textMessage = dialogLayout.findViewById(R.id.feedbackMessage);
                    TextView textTitle = dialogLayout.findViewById(R.id.feedbackTitleLabel);
                    TextView positiveButton = dialogLayout.findViewById(R.id.submit_text);
                    final EditText feedbackText = dialogLayout.findViewById(R.id.multiAutoCompleteTextView);
                    RecyclerView feedbackOptions = dialogLayout.findViewById(R.id.selection_list);
                    // This local screen is loaded from stored config and shadows the field for all
                    // dialog setup below; when it is null, the dialog is never built or shown.
                    RatingScreen screen = AppConfig2.loadRatingScreen(activity.context);
                    activity.countTextView = (TextView) dialogLayout.findViewById(R.id.textCount);
                    activity.countTextView.setAlpha(0.6f);
                    // Reset so the adapter reflects only this dialog's options; with no options in
                    // the config it stays null.
                    activity.feedbackAdapter = null;
                    // The limit applies only when positive: text_char_limit 200 caps input at 200
                    // characters, while 0 leaves it unlimited.
                    if(screen != null && screen.text_char_limit > 0) {
                        feedbackText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(screen.text_char_limit)});
                    }
                    if(screen != null && screen.feedback_options != null) {
                        activity.feedbackAdapter = new FeedbackOptionsAdapter(activity.context, screen.feedback_options);
                        CustomHorizontalScroll horizontalManager = new CustomHorizontalScroll(activity.context, RecyclerView.HORIZONTAL, false);
                        if (feedbackOptions != null) {
                            feedbackOptions.setLayoutManager(horizontalManager);
                            feedbackOptions.setAdapter(activity.feedbackAdapter);
                            feedbackOptions.addItemDecoration(new SideSpacingItemDecoration(1));
                        }
                    }
                    if(screen != null) {
                        textTitle.setTextSize(16);
                        StringUtils.setTextColorRes(activity.context, R.color.color_222222, textTitle);
                        // Each label replaces the layout's default only when its configured text
                        // is non-empty; empty or missing text keeps the layout's own text.
                        if (!TextUtils.isEmpty(screen.feedback_screen_text1)) {
                            textTitle.setText(screen.feedback_screen_text1);
                        }
                        if (screen.feedback_screen_text2 != null && !screen.feedback_screen_text2.isEmpty()) {
                            textMessage.setTextSize(12);
                            StringUtils.setTextColorRes(activity.context, R.color.color_222222, textMessage);
                            textMessage.setText(screen.feedback_screen_text2);
                        }
                        if (screen.feedback_ngtv_lbl != null && !screen.feedback_ngtv_lbl.isEmpty()) {
                            negativeButton.setTextSize(16);
                            negativeButton.setTextColor(activity.context.getResources().getColor(R.color.color_222222));
                            negativeButton.setAlpha(0.6f);
                            negativeButton.setText(screen.feedback_ngtv_lbl);
                        }
                        if (screen.fedback_pstv_lbl != null && !screen.fedback_pstv_lbl.isEmpty()) {
                            positiveButton.setTextSize(16);
                            StringUtils.setTextColorRes(activity.context, R.color.color_222222, positiveButton);
                            positiveButton.setText(screen.fedback_pstv_lbl);
                        }

                        if (screen.feedback_txt_box_text != null && !screen.feedback_txt_box_text.isEmpty()) {
                            feedbackText.setHint(screen.feedback_txt_box_text);
                            // The activity's text watcher is attached only when hint text is
                            // configured, so without a hint, typing is not watched.
                            feedbackText.addTextChangedListener(activity.feedbackTextWatcher);
                        }

                        dialogBuilder.setView(dialogLayout);
                        // The dialog is stored on the activity before the listeners are set,
                        // because RatingCancelListener and FeedbackSubmitListener act only when
                        // activity.feedbackDialog is non-null.
                        activity.feedbackDialog = dialogBuilder.create();
                        activity.feedbackDialog.show();
                        // Made non-cancellable after showing, so back presses and outside taps do
                        // not close it; its buttons dismiss it.
                        activity.feedbackDialog.setCancelable(false);
                        // Both buttons get the local reloaded screen, so their labels and toasts
                        // come from the same config as the dialog text.
                        negativeButton.setOnClickListener(new RatingCancelListener(activity, screen));
                        positiveButton.setOnClickListener(new FeedbackSubmitListener(activity, feedbackText, screen));
                    }
                }

            }
        } else {
            // Shows the screen's not-submitted toast when that text is non-empty, and otherwise
            // nothing; the rating dialog is not dismissed here.
            if (screen != null && screen.rate_not_submitted != null && !screen.rate_not_submitted.isEmpty()) {
                DialogUtils.showToast(screen.rate_not_submitted);
            }
        }
    }
}
