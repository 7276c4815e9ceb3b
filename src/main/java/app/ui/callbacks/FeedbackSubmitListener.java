/*
 * Handles the feedback dialog's submit button. It collects the labels of the checked options from
 * the activity's feedback adapter. When at least one option is checked, it sends the typed text
 * plus those labels as rating feedback, shows a confirmation toast and closes the dialog. When
 * nothing is checked, it shows the "not submitted" toast and keeps the dialog open, or closes the
 * dialog if that text is absent. Nothing happens when the activity holds no feedback dialog.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.msisdn.AppConfig2;
import app.msisdn.DialogUtils;
import app.ui.carousel.FeedbackOptionsAdapter;
import app.util.StringUtils;

import com.obtevik.model.RatingScreen;
import com.obtevik.obtevik.ui.activities.MainActivity;

public class FeedbackSubmitListener implements View.OnClickListener {
    public final MainActivity activity;
    public final EditText feedbackText;
    public final RatingScreen screen;

    public FeedbackSubmitListener(MainActivity activity, EditText feedbackText, RatingScreen screen) {
        this.activity = activity;
        this.feedbackText = feedbackText;
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (activity.feedbackDialog != null) {
            // selectedStates and options share indexes: entry i of each describes the same option.
            FeedbackOptionsAdapter adapter = activity.feedbackAdapter;
            // Labels of the checked feedback options, joined with " | "
            String selectedValues = "";
            for (int i = 0; i < adapter.selectedStates.size(); i++) {
                if (adapter.selectedStates.get(i)) {
                    if (selectedValues.isEmpty()) {
                        selectedValues = adapter.options.get(i);
                    } else {
                        selectedValues = StringUtils.joinToBuilder(selectedValues, " | ").append(adapter.options.get(i)).toString();
                    }
                }
            }
            // This local screen is reloaded from stored config and shadows the field. It drives
            // only the nothing-checked branch; the confirmation toast below uses the field passed
            // to the constructor.
            RatingScreen screen = AppConfig2.loadRatingScreen(activity.context);
            if(selectedValues != null && !selectedValues.isEmpty()) {
                if(feedbackText.getText() != null ) {
                    String feedbackMessage = feedbackText.getText().toString();
                    // Example: text "Slow" with options A and C checked gives "Slow | A | C";
                    // empty text gives " | A | C".
                    feedbackMessage = feedbackMessage + " | " + selectedValues;
                    MainActivity.submitRating(activity, feedbackMessage);
                } else {
                    String feedbackMessage = " | " + selectedValues;
                    MainActivity.submitRating(activity, feedbackMessage);
                }
                if(this.screen != null && !TextUtils.isEmpty(this.screen.feedback_submitted)) {
                    DialogUtils.showToast(this.screen.feedback_submitted);
                }
                activity.feedbackDialog.dismiss();
            } else {
                if(screen != null) {
                    if(screen.feedback_not_submitted != null &&
                            !screen.feedback_not_submitted.isEmpty()){
                        DialogUtils.showToast(screen.feedback_not_submitted);
                        return;
                    }
                }
                activity.feedbackDialog.dismiss();
            }
        }
    }
}
