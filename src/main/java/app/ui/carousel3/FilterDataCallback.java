/*
 * Handles the result of a card fetch for a CommentSectionHolder. Non-empty results are copied,
 * filtered by the host, and shown through a new CardListAdapter on the host's RecyclerView. A
 * failure only builds a message from the throwable and changes nothing on screen.
 */
package app.ui.carousel3;

import androidx.annotation.Nullable;

import api.ApiResponse;
import api.ResponseCallback;

import app.ui.carousel.CardListAdapter;

import app.util.StringUtils;

import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;

import java.util.ArrayList;

public class FilterDataCallback implements ResponseCallback<CardResponseData> {
    public final CommentSectionHolder host;

    public FilterDataCallback(CommentSectionHolder host) {
        this.host = host;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        StringUtils.buildThrowableMessage("fetchFilterDataWithLanguageAndGenre: onResponse: t- ", t);
    }

    @Override
    public void onResponse(@Nullable ApiResponse<CardResponseData> response) {
        if (response != null && response.body != null) {
            if (response.body.results != null
                    && !response.body.results.isEmpty()) {
                ArrayList<CardData> cardDataList = new ArrayList<>(response.body.results);
                ArrayList<CardData> filteredList = host.filterCards(cardDataList);
                // With fewer than three filtered cards the current adapter stays in place; for
                // example, 5 results filtered down to 2 show nothing new.
                if (!filteredList.isEmpty() && filteredList.size() >= 3) {
                    // Set the data
                    CardListAdapter adapter = new CardListAdapter(host.context, filteredList);
                    host.recyclerView.setAdapter(adapter);
                }
            }
        }
    }
}
