/*
 * Receives the result of a comments request for a comment section. On both success and failure it
 * first hides the progress bar, if there is one. When results are present, their values are
 * wrapped in a fresh CardData and passed to showComments; otherwise the error view is hidden.
 */
package app.ui.carousel3;

import android.view.View;
import android.widget.ProgressBar;

import com.obtevik.model.CardData;
import com.obtevik.model.CardDataComments;
import com.obtevik.model.CardDataCommentsItem;
import com.obtevik.model.ValuesResponse;

import api.ApiResponse;
import api.ResponseCallback;

public class CommentsCallback implements ResponseCallback<ValuesResponse<CardDataCommentsItem>> {
    public final CommentSectionHolder section;

    public CommentsCallback(CommentSectionHolder section) {
        this.section = section;
    }

    @Override
    public void onFailure(Throwable throwable, int i) {
        ProgressBar progressBar = section.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        section.errorView.setVisibility(View.GONE);
        if (throwable != null) {
            throwable.getMessage();
        }
    }

    @Override
    public void onResponse(ApiResponse<ValuesResponse<CardDataCommentsItem>> apiResponse) {
        ProgressBar progressBar = section.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // The checks short-circuit left to right, so body is read only for a non-null response,
        // and results only for a non-null body.
        if (apiResponse == null || apiResponse.body == null || ((ValuesResponse) apiResponse.body).results == null) {
            section.errorView.setVisibility(View.GONE);
        } else {
            // showComments takes a CardData, so a blank one carries only the comment values and
            // leaves its other fields at their defaults.
            CardData cardData = new CardData();
            cardData.comments = new CardDataComments();
            cardData.comments.values = ((ValuesResponse) apiResponse.body).results.values;
            section.showComments(cardData);
        }
    }
}
