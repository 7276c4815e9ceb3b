package com.brimevo.obtevik.data;

import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiResponse;
import com.obtevik.api.RequestManager;
import com.obtevik.api.request.content.CardRequest;
import com.obtevik.api.request.content.EpisodesByDateRequest;
import com.obtevik.api.request.content.EpisodesByPageRequest;
import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;

import androidx.leanback.widget.ArrayObjectAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cards of a content, kept in memory once fetched or handed in with {@link #cacheCard}. A load
 * that may use the cache answers from it alone when the content is kept (onCacheResults), and
 * otherwise asks the server (onOnlineResults, or onOnlineError with the failure's code). A load
 * opened from a notification is given the notification's title and id. The episodes of a show are
 * loaded the same way, a page or a tab of them at a time.
 */
public class CardListCache {

    public interface CardListCallback {
        void onCacheResults(List<CardData> dataList);

        void onOnlineResults(List<CardData> dataList);

        void onOnlineError(Throwable t, int errorCode);
    }

    private static final String CARD_FIELDS = "generalInfo,images,contents,relatedCast,publishingHouse,packages,subtitles,previews";
    private static final String PROGRAM_FIELDS = CARD_FIELDS + ",relatedMedia";
    /** Episodes a page of a show holds. */
    private static final int EPISODES_PAGE_SIZE = 10;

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

    /** One page (1-based) of the episodes of a show; kept under the show and page. */
    public void loadEpisodes(final String showId, int pageNo, boolean useCache, final CardListCallback callback) {
        final String key = showId + "#" + pageNo;
        if (useCache) {
            List<CardData> kept;
            synchronized (CardListCache.class) {
                kept = cards.get(key);
            }
            if (kept != null) {
                callback.onCacheResults(new ArrayList<>(kept));
                return;
            }
        }
        EpisodesByPageRequest.Params params = new EpisodesByPageRequest.Params(showId, pageNo, EPISODES_PAGE_SIZE);
        RequestManager.getInstance().execute(new EpisodesByPageRequest(params, episodesCallback(key, callback)));
    }

    /**
     * The episodes of one tab of a show: with display tabs, those aired from start to end
     * ("yyyy-MM-dd"), else the page pageNo of them. Always asks the server.
     */
    public void loadTabEpisodes(String tabName, String showId, int pageNo, String start, String end, boolean isDisplayTabs,
                                ArrayObjectAdapter rowsAdapter, List<String> tabs, CardListCallback callback) {
        if (isDisplayTabs) {
            EpisodesByDateRequest.Params params = new EpisodesByDateRequest.Params(showId, start, end);
            RequestManager.getInstance().execute(new EpisodesByDateRequest(params, episodesCallback(null, callback)));
        } else {
            EpisodesByPageRequest.Params params = new EpisodesByPageRequest.Params(showId, pageNo, EPISODES_PAGE_SIZE);
            RequestManager.getInstance().execute(new EpisodesByPageRequest(params, episodesCallback(null, callback)));
        }
    }

    /** Answers the callback with the episodes (none for an empty answer), keeping them under key when given. */
    private static ApiCallback<CardResponseData> episodesCallback(final String key, final CardListCallback callback) {
        return new ApiCallback<CardResponseData>() {
            @Override
            public void onResponse(ApiResponse<CardResponseData> response) {
                List<CardData> results = response.body() == null || response.body().results == null
                        ? new ArrayList<CardData>() : response.body().results;
                if (key != null && !results.isEmpty()) {
                    synchronized (CardListCache.class) {
                        cards.put(key, new ArrayList<>(results));
                    }
                }
                callback.onOnlineResults(results);
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                callback.onOnlineError(t, errorCode);
            }
        };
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
