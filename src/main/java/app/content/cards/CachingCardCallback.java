/*
 * Handles a card-list response for one key and page: it drops container-type cards, stores what is
 * left in the shared episode cache under the key and page, and passes that list to the holder's
 * listener. A missing listener, a null response or body, or a null result list goes to onFailure
 * instead. onFailure notifies the listener if there is one and reports an analytics error.
 * serverMessage is taken from the body before the results check, so a later failure can report it.
 */
package app.content.cards;

import android.text.TextUtils;

import app.analytics.AnalyticsTracker;
import app.util.StringUtils;
import api.ApiResponse;
import api.ResponseCallback;

import com.obtevik.model.CardData;
import com.obtevik.model.CardDataGeneralInfo;
import com.obtevik.model.CardResponseData;

import java.util.ArrayList;
import java.util.List;

public class CachingCardCallback implements ResponseCallback<CardResponseData> {
  public final SelectionHolder loader;
  public final String key;
  public final int page;
  public String serverMessage;

  public CachingCardCallback(SelectionHolder loader, String key, int page) {
    this.loader = loader;
    this.key = key;
    this.page = page;
    serverMessage = null;
  }

  @Override
  public void onFailure(Throwable t, int errorCode) {
    StringUtils.buildThrowableMessage("Failed: ", t);
    if (  null != loader.listener ) {
      loader.listener.onError(t, errorCode);
    }

    String errorMessage = null;
    if (null != t && t.getMessage() != null){
      errorMessage = t.getMessage();
    }
    // a meaningful server message takes precedence over the exception text
    if (!TextUtils.isEmpty(serverMessage) && !"OK".equalsIgnoreCase(serverMessage)) {
      errorMessage = serverMessage;
    }
    // Analytics receives "NA" when the callback was built without a key.
    String cardKey = (key == null) ? "NA" : key;
     AnalyticsTracker.trackVideoLinkError(null,
        null, cardKey, loader.sourceName, errorMessage, loader.sourceDetail);
  }

  @Override
  public void onResponse(ApiResponse<CardResponseData> response) {

    if ( null == loader.listener ) {
      // With no listener there is nowhere to deliver cards, so onFailure runs; it then skips the
      // listener and only reports analytics.
      onFailure(new Throwable("Callback listener's are not registered"), -200);
      return;
    }

    if (null != response && null != response.body) {
      // Set before the results check so that onFailure can prefer a server message such as "Quota
      // exceeded" over "empty results"; an "OK" message is ignored there.
      serverMessage = response.body.message;
      if( null == response.body.results) {
        onFailure(new Throwable("empty results"), -200);
        return;
      }
      // Counts every returned card, including those filtered out below.
      loader.resultCount = response.body.results.size();

      int n = response.body.results.size();
      String tag_  = response.body.status;
      List<CardData> filteredResults = new ArrayList<>();
      for (CardData data : response.body.results) {
        CardDataGeneralInfo generalInfo = data.generalInfo;
        // For example, five results with two of type "vodchannel" leave three cards to cache and
        // deliver; cards with no general info or no type are kept.
        if (generalInfo != null && generalInfo.type != null &&
            ("vodyoutubechannel".equals(generalInfo.type) ||
                "vodcategory".equals(data.generalInfo.type) ||
                "vodchannel".equals(data.generalInfo.type) ||
                "tvseason".equals(data.generalInfo.type))) {
          continue; // skip container-type cards
        }
        filteredResults.add(data);
      }
      // Entries are keyed by key and page, e.g. key "drama" and page 2 give "drama_2"; a repeat
      // response for the same page replaces the cached list.
      SelectionHolder.episodeCache.put(key + '_' + page, filteredResults);
      loader.listener.onCardsLoaded(filteredResults);
    }
    else {
      onFailure(new Throwable("server response or response body is null"), -200);
    }
  }
}
