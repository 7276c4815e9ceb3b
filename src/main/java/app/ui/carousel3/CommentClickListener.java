/*
 * Posts a user's comment on a card from a dialog and reports the outcome. A tap checks
 * connectivity, puts the dialog into a busy state and sends a RatingRequest with the card's id and
 * the typed text through ApiManager. The callback then closes the dialog and tells the DialogViews
 * listener whether the post succeeded.
 */
package app.ui.carousel3;

import androidx.appcompat.app.AlertDialog;

import android.view.View;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.CardData;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.login.DateUtils;
import app.msisdn.DialogUtils;
import app.network.request3.RatingRequest;

public class CommentClickListener implements View.OnClickListener {

    public final CardData card;
    public final AlertDialog dialog;
    public final DialogViews presenter;

    public CommentClickListener(DialogViews shareDialog, CardData card, AlertDialog dialog) {
        this.presenter = shareDialog;
        this.card = card;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Without a network the tap only shows a toast, leaving the dialog open and the button
        // enabled so the user can try again.
        if (!DateUtils.isNetworkConnected(presenter.context)) {
            DialogUtils.showToast(presenter.context.getString(R.string.network_error));
            return;
        }
        // The button is disabled while the request is in flight, so repeated taps don't send the
        // same comment twice.
        presenter.progressBar.setVisibility(View.VISIBLE);
        presenter.positiveButton.setText(presenter.context.getString(R.string.comment_ok_adding));
        presenter.positiveButton.setEnabled(false);
        presenter.positiveButton.setTextColor(presenter.context.getResources().getColor(R.color.white_50));
        // Programs are identified by their global service id, all other content by its _id.
        String id = null;
        // A card of type "Program" that has a globalServiceId uses that id even when _id is also
        // set. A program without a globalServiceId falls back to _id.
        if (card != null
                && card.generalInfo != null
                && card.generalInfo.type != null
                && card.generalInfo.type.equalsIgnoreCase("program") && card.globalServiceId != null) {
            id = card.globalServiceId;
        } else if (card._id != null) {
            id = card._id;
        }

        // The body's type is the literal "comment", and its text is whatever the input field holds
        // at the moment of the tap.
        RatingRequest.CommentBody body = new RatingRequest.CommentBody(id, "comment", presenter.inputField.getEditableText().toString());
        RatingRequest request = new RatingRequest(body, new ResponseCallback<BaseResponseData>() {
            @Override
            public void onFailure(Throwable t, int errorCode) {
                dialog.dismiss();
                DialogViews.DialogListener isListener = presenter.listener;
                if (isListener != null) {
                    DialogViews.DialogListener callb = (DialogViews.DialogListener) isListener;
                    callb.onCommentPosted(false);
                }
            }

            @Override
            public void onResponse(ApiResponse<BaseResponseData> response) {
                dialog.cancel();
                if (response == null || response.body == null) {
                    DialogViews.DialogListener isListener = presenter.listener;
                    if (isListener != null) {
                        DialogViews.DialogListener urauth = (DialogViews.DialogListener) isListener;
                        urauth.onCommentPosted(false);
                    }
                    return;
                }
                // Success is judged by the code inside the response body, not by the transport. A
                // code of 201 reports true, while 199 or 300 fall through and report false.
                if (response.body.code >= 200 && response.body.code < 300) {
                    DialogViews.DialogListener isListener = presenter.listener;
                    if (isListener != null) {
                        DialogViews.DialogListener urauth = (DialogViews.DialogListener) isListener;
                        urauth.onCommentPosted(true);
                    }
                    return;
                }
                DialogViews.DialogListener isListener = presenter.listener;
                if (isListener != null) {
                    DialogViews.DialogListener urauth = (DialogViews.DialogListener) isListener;
                    urauth.onCommentPosted(false);
                }
            }
        });
        ApiManager.getInstance().performRequest(request);
    }
}
