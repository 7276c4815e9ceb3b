/*
 * Opens a comment-entry dialog when the card's action button shows the edit-comment label, and
 * reloads the comments from page one after a successful post. onClick inflates the dialog layout
 * and stores its two buttons, input field and progress bar in a DialogViews object. That object,
 * the card's CardData and the created AlertDialog are handed to CommentClickListener for posting
 * and to DialogDismissListener for cancelling. The listener kept in DialogViews.listener turns the
 * post result into a toast and, on success, a reload.
 */
package app.ui.carousel3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

import app.msisdn.DialogUtils;

public class CommentButtonClickListener implements View.OnClickListener {

    /**
     * Supplies the Context for strings and the dialog, the CardData being commented on, and the
     * page counter and loader that a successful post resets.
     */
    public final CommentSectionHolder commentSection;
    /**
     * Only its current text is read, to decide whether a click opens the dialog.
     */
    public final Button actionButton;

    public CommentButtonClickListener(final CommentSectionHolder commentSection,
                                      final Button actionButton) {
        this.commentSection = commentSection;
        this.actionButton = actionButton;
    }

    @Override
    public void onClick(final View view) {
        // The label is compared with the edit-comment string ignoring case; any other label makes
        // the click do nothing.
        if (((String) actionButton.getText()).equalsIgnoreCase(commentSection.context.getResources().getString(R.string.carddetailcommentsection_editcomment))) {
            final DialogViews dialogViews = new DialogViews(commentSection.context);
            final CardData data = commentSection.cardData;
            final DialogViews.DialogListener listener = new DialogViews.DialogListener() {
                @Override
                public void onCommentPosted(final boolean operationSuccess) {
                    if (operationSuccess) {
                        DialogUtils.showToast(commentSection.context.getResources().getString(R.string.comment_success));
                        // The page is reset before loadComments, so the reload starts from page 1
                        // rather than the page last reached.
                        commentSection.commentPage = 1;
                        commentSection.loadComments();
                    } else {
                        DialogUtils.showToast(commentSection.context.getResources().getString(R.string.comment_post_fail));
                    }
                }
            };
            final AlertDialog.Builder builder = new AlertDialog.Builder(dialogViews.context, R.style.AppCompatAlertDialogStyle);
            // Inflated with a null parent because the layout is handed to the AlertDialog through
            // setView below.
            final View dialogView = LayoutInflater.from(dialogViews.context).inflate(R.layout.commentlayout, null);
            dialogViews.negativeButton = (Button) dialogView.findViewById(R.id.feedback_cancel_button);
            dialogViews.positiveButton = (Button) dialogView.findViewById(R.id.feedback_ok_button);
            dialogViews.inputField = (EditText) dialogView.findViewById(R.id.feedback_messagebox);
            dialogViews.inputField.setHint(dialogViews.emptyText);
            dialogViews.progressBar = (ProgressBar) dialogView.findViewById(R.id.feedback_progressbar);
            builder.setView(dialogView);
            final AlertDialog dialog = builder.create();
            // Stored before the button handlers are built, so it is already in place on the
            // DialogViews object that CommentClickListener receives.
            dialogViews.listener = listener;
            // Both handlers get the same DialogViews and AlertDialog; only the post handler also
            // gets the card data.
            dialogViews.positiveButton.setOnClickListener(new CommentClickListener(dialogViews, data, dialog));
            dialogViews.negativeButton.setOnClickListener(new DialogDismissListener(dialogViews, dialog));
            if (dialog != null) {
                dialog.show();
            }
        }
    }
}
