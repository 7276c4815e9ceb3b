package com.brimevo.obtevik.data;

import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiResponse;
import com.obtevik.api.RequestManager;
import com.obtevik.api.request.content.CardRequest;
import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cards of a content, kept in memory once fetched or handed in with {@link #cacheCard}. A load
 * that may use the cache answers from it alone when the content is kept (onCacheResults), and
 * otherwise asks the server (onOnlineResults, or onOnlineError with the failure's code). A load
 * opened from a notification is given the notification's title and id.
 */
public class CardListCache {

    public interface CardListCallback {
        void onCacheResults(List<CardData> dataList);

        void onOnlineResults(List<CardData> dataList);

        void onOnlineError(Throwable t, int errorCode);
    }

    private static final String CARD_FIELDS = "generalInfo,images,contents,relatedCast,publishingHouse,packages,subtitles,previews";
    private static final String PROGRAM_FIELDS = CARD_FIELDS + ",relatedMedia";

    private static final Map<String, List<CardData>> cards = new HashMap<>();
    private static List<CardData> playList;

    private String title;
    private String nid;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    /** Keeps the card under its content id, so a later load of that id may answer from memory. */
    public static synchronized void cacheCard(CardData cardData) {
        if (cardData != null && cardData._id != null) {
            cards.put(cardData._id, Collections.singletonList(cardData));
        }
    }

    /** Keeps the cards of the row a playback is opened from; the player offers them as related cards. */
    public static synchronized void store(List<CardData> cardDataList) {
        playList = cardDataList == null ? null : new ArrayList<>(cardDataList);
    }

    /** The cards kept by store, or null. */
    public static synchronized List<CardData> getPlayList() {
        return playList;
    }

    /** The card of a content. */
    public void loadCards(String contentId, boolean useCache, CardListCallback callback) {
        load(contentId, CARD_FIELDS, useCache, callback);
    }

    /** The card of a programme, with the channel it is on. */
    public void loadProgramCards(String programId, boolean useCache, CardListCallback callback) {
        load(programId, PROGRAM_FIELDS, useCache, callback);
    }

    private void load(final String contentId, String fields, boolean useCache, final CardListCallback callback) {
        if (useCache) {
            List<CardData> kept;
            synchronized (CardListCache.class) {
                kept = cards.get(contentId);
            }
            if (kept != null) {
                callback.onCacheResults(new ArrayList<>(kept));
                return;
            }
        }
        CardRequest.CardRequestParams params = new CardRequest.CardRequestParams(contentId, "xhdpi", "coverposter", 1, "no-cache", fields);
        RequestManager.getInstance().execute(new CardRequest(params, new ApiCallback<CardResponseData>() {
            @Override
            public void onResponse(ApiResponse<CardResponseData> response) {
                if (response.body() == null || response.body().results == null) {
                    callback.onOnlineError(new Throwable("No card for " + contentId), -200);
                    return;
                }
                List<CardData> results = response.body().results;
                synchronized (CardListCache.class) {
                    cards.put(contentId, new ArrayList<>(results));
                }
                callback.onOnlineResults(results);
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                callback.onOnlineError(t, errorCode);
            }
        }));
    }
}
