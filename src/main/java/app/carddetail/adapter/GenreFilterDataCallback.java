/*
 * Fills a GenreFragment's list from a filtered card request. A failure, a null response or an
 * empty result each mark the fragment as having no filter data, refresh its state and hide
 * emptyView. A non-empty result gets a new CardListAdapter tagged with the fragment's language and
 * genre, and emptyView is shown.
 */
package app.carddetail.adapter;

import android.view.View;

import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;

import java.util.List;

import app.ui.carousel.CardListAdapter;
import api.ApiResponse;
import api.ResponseCallback;
import app.util.StringUtils;

public class GenreFilterDataCallback implements ResponseCallback<CardResponseData> {

    public final GenreFragment owner;

    public GenreFilterDataCallback(GenreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Throwable t, int id) {
        owner.hasFilterData = false;
        GenreFragment.updateState(owner);
        owner.emptyView.setVisibility(View.GONE);
        StringUtils.buildThrowableMessage("fetchFilterDataWithLanguageAndGenre: onResponse: t- ", t);
    }

    @Override
    public void onResponse(ApiResponse<CardResponseData> cardResponseData) {
        // showContent runs before the body is checked, so it happens even when the result turns
        // out empty.
        owner.showContent();

        // Each step is null-guarded, so a null response or body falls through to the empty branch
        // below.
        CardResponseData cardResponseDataData = cardResponseData == null ? null : cardResponseData.body;

        String status = cardResponseDataData == null ? null : cardResponseDataData.status;
        List<CardData> cards = cardResponseDataData == null ? null : cardResponseDataData.results;
        if (cards == null||cards.isEmpty()) {
            owner.hasFilterData = false;
            GenreFragment.updateState(owner);
            owner.emptyView.setVisibility(View.GONE);
            return;
        }
        CardListAdapter filterListAdapter = new CardListAdapter(owner.context, cards);
        filterListAdapter.language = owner.language;
        filterListAdapter.genre = owner.genre;
        owner.recyclerView.setAdapter(filterListAdapter);
        owner.emptyView.setVisibility(View.VISIBLE);

    }
}
