package app.content.cards;

import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;

import java.util.List;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.network.request2.SimilarContentRequest;

/**
 * Loads the cards related to a content (the server's similar content for it) and hands them to a
 * CardListListener with their count. The static fields hold what the last loaded related list is
 * reported under (its source and tag), the guide's page and its sort order.
 */
public class RelatedCardsApi {

    /** Told the related cards of a content, or why there are none. */
    public interface CardListListener {
        void onCardsLoaded(List<CardData> cards, int totalCount);

        void onError(Throwable error, int errorCode);
    }

    public static String analyticsSource;
    public static String analyticsTag;
    public static String sourceName;
    public static String sourceType;
    public static int pageIndex;
    public static int sortMode;

    /** Asks for the related cards of contentId: a page of count from startIndex (1-based). */
    public void fetchRelated(String contentId, int startIndex, int count, final CardListListener listener) {
        SimilarContentRequest.SimilarContentParams params =
                new SimilarContentRequest.SimilarContentParams(contentId, "devicemax", startIndex, count);
        ApiManager.getInstance().performRequest(new SimilarContentRequest(params, new ResponseCallback<CardResponseData>() {
            @Override
            public void onResponse(ApiResponse<CardResponseData> response) {
                if (response == null || response.body == null || response.body.results == null) {
                    listener.onError(new Throwable("server response or response body is null"), -200);
                    return;
                }
                listener.onCardsLoaded(response.body.results, response.body.results.size());
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                listener.onError(t, errorCode);
            }
        }));
    }
}
