/*
 * Builds an AlertDialog around the inflated review layout, and its submit button hands the typed
 * text to post. post wraps the card id, the fixed kind "review" and the text in a RatingRequest
 * and sends it through ApiManager. The listener hears the result on either a response or a
 * failure. Cancel sends nothing and never calls the listener.
 */
package app.ui.carousel3;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.CardData;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.network.request3.RatingRequest;

/**
 * Asks for a written review of a card and posts it; the listener hears whether the server took it
 * (a body code from 200 to 299).
 */
public class WriteReviewDialog {

    public interface ReviewListener {
        void onReviewDone(boolean success);
    }

    public final Context context;
    /**
     * Replaced on each showReviewDialog call; the submit handler reads reviewEdit only when
     * clicked, so it takes the text of the most recently shown dialog.
     */
    public AlertDialog dialog;
    public EditText reviewEdit;

    public WriteReviewDialog(Context context) {
        this.context = context;
    }

    public void showReviewDialog(final CardData cardData, final ReviewListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_write_review, null);
        reviewEdit = view.findViewById(R.id.review_text);
        dialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.write_review_title)
                .setView(view)
                .setPositiveButton(R.string.write_review_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        post(cardData, reviewEdit.getText().toString(), listener);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
    }

    public void post(CardData cardData, String review, final ReviewListener listener) {
        // The kind is always "review", whatever the caller wants.
        RatingRequest.CommentBody body = new RatingRequest.CommentBody(cardData._id, "review", review);
        ApiManager.getInstance().performRequest(new RatingRequest(body, new ResponseCallback<BaseResponseData>() {
            @Override
            public void onResponse(ApiResponse<BaseResponseData> response) {
                // A response with body code 204 counts as posted; a code of 300, a null body or a
                // null response counts as not posted.
                boolean posted = response != null && response.body != null
                        && response.body.code >= 200 && response.body.code < 300;
                // With a null listener the outcome is dropped silently.
                if (listener != null) {
                    listener.onReviewDone(posted);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                if (listener != null) {
                    listener.onReviewDone(false);
                }
            }
        }));
    }
}
