package app.content.cards;

import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiManager;
import api.ApiRequest;
import app.network.request2.ContentDetailsRequest;
import app.network.request2.RelatedVodRequest;

/**
 * What the phone screens hand each other (the selected card and carousel, the card lists a screen
 * opens with, the menu MainActivity starts with) and a loader of a content's related cards (the
 * seasons of a series, the episodes of a season) with caches by content id.
 */
public class SelectionHolder {

    /** Receives the cards a loader fetched, or its error. */
    public interface CardLoadListener {
        void onCardsLoaded(List<CardData> cards);

        void onError(Throwable t, int errorCode);

        void onCardsRefreshed(List<CardData> cards);
    }

    public static CardData selectedCard;
    public static CardData selectedCardData;
    public static CardData currentCard;
    public static CardData relatedCard;
    public static CardData selected;
    public static CarouselInfoData selectedCarousel;
    public static Object selection;
    public static Object currentSelection;
    public static List<CardData> cardList;
    public static List<CardData> cards;
    public static List<CardData> selectedCards;
    public static List<CardData> selectedList;
    public static List<CardData> selectedItems;
    public static List<CardData> episodes;
    public static ArrayList<CardData> relatedCardList;
    /** The menu (carousels) MainActivity starts with. */
    public static List<CarouselInfoData> menuList;

    /** Related cards by content id: loadCards fills the first, fetchCards the second. */
    public static final Map<String, List<CardData>> primaryCache = new HashMap<>();
    public static final Map<String, List<CardData>> secondaryCache = new HashMap<>();
    /** Episode pages by "contentId_startIndex". */
    public static final Map<String, List<CardData>> episodeCache = new HashMap<>();

    public CardLoadListener listener;
    public String cardKey;
    public String sourceName;
    public String sourceDetail;
    /** Size of the last page received. */
    public int resultCount;
    public ApiRequest episodeRequest;
    public int episodeCount;
    private int pageSize;

    /**
     * Loads page `page` (from 1) of `count` cards related to content contentId, of kind `type`
     * (e.g. "tvseason" for a series' seasons; the related list of a content holds only that kind,
     * so the type is not sent). With useCache, a first page loaded before is handed over from the
     * cache instead.
     */
    public void loadCards(String contentId, int page, boolean useCache, String type, int count,
                          CardLoadListener listener) {
        load(contentId, page, count, useCache, false, listener);
    }

    /**
     * Loads the first `limit` cards related to content contentId (a playlist), cached apart from
     * loadCards.
     */
    public void fetchCards(String contentId, int limit, boolean useCache, CardLoadListener listener) {
        load(contentId, 1, limit, useCache, true, listener);
    }

    /**
     * Loads the one content contentId (its details); the listener gets a one-card list, or null
     * when the server has no such content. Details are always asked for (useCache is not
     * applied to them).
     */
    public void select(String contentId, boolean useCache, CardLoadListener listener) {
        this.listener = listener;
        this.cardKey = contentId;
        ContentDetailsRequest.ContentDetailsParams params = new ContentDetailsRequest.ContentDetailsParams(contentId, null, null, 1);
        ApiManager.getInstance().performRequest(new ContentDetailsRequest(params, new StringKeyCardCallback(this, contentId)));
    }

    /**
     * True once a page came back shorter than asked for, so there is nothing more to load.
     */
    public boolean isEndOfList() {
        return resultCount < pageSize;
    }

    private void load(String contentId, int page, int count, boolean useCache, boolean secondary,
                      CardLoadListener listener) {
        this.listener = listener;
        this.cardKey = contentId;
        this.pageSize = count;
        Map<String, List<CardData>> cache = secondary ? secondaryCache : primaryCache;
        if (useCache && page == 1 && cache.containsKey(contentId)) {
            List<CardData> cached = cache.get(contentId);
            resultCount = cached.size();
            listener.onCardsLoaded(cached);
            return;
        }
        RelatedVodRequest.RelatedVodParams params = new RelatedVodRequest.RelatedVodParams(contentId, count, page);
        ApiManager.getInstance().performRequest(new RelatedVodRequest(params, new FlaggedCardCallback(this, secondary)));
    }
}
