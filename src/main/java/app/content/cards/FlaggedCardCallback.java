/*
 * Delivers the whole result list to the holder's listener and caches it under the holder's
 * cardKey. The constructor flag picks the primary or secondary shared cache. A missing listener, a
 * null response or body, and a null or empty result list all go to onFailure, which notifies any
 * listener and reports an analytics error.
 */
package app.content.cards;

import android.text.TextUtils;

import app.analytics.AnalyticsTracker;
import app.util.StringUtils;
import api.ApiResponse;
import api.ResponseCallback;

import com.obtevik.model.CardResponseData;

public class FlaggedCardCallback implements ResponseCallback<CardResponseData> {

  public final SelectionHolder loader;
  /**
   * When false, results go to the primary cache; when true, to the secondary cache.
   */
  public final boolean secondaryCache;
  public String serverMessage;

  public FlaggedCardCallback(SelectionHolder loader, boolean secondary) {
    this.loader = loader;
    this.secondaryCache = secondary;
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

    // The analytics key comes from the holder rather than from this callback, with "NA" when it is
    // null.
    String cardKey = (loader.cardKey == null) ? "NA" : loader.cardKey;
    AnalyticsTracker.trackVideoLinkError(null,
        null, cardKey, loader.sourceName, errorMessage, loader.sourceDetail);
  }

  @Override
  public void onResponse(ApiResponse<CardResponseData> response) {

    if ( null == loader.listener ) {
      onFailure(new Throwable("Callback listener's are not registered"), -200);
      return;
    }

    if (null != response && null != response.body) {
      serverMessage = response.body.message;
      // Unlike the other card callbacks, an empty list is treated as a failure here, so neither
      // cache ever stores an empty list.
      if( null == response.body.results || response.body.results.size() <= 0) {
        onFailure(new Throwable("empty results"), -200);
        return;
      }

      StringUtils.newBuilderFrom("status: ").append(response.body).toString();
      loader.resultCount = response.body.results.size();
      // A later response for the same cardKey replaces the list cached earlier in the chosen
      // cache.
      if( !secondaryCache ) {
        SelectionHolder.primaryCache.put(loader.cardKey, response.body.results);
      }
      else
      {
        SelectionHolder.secondaryCache.put(loader.cardKey,response.body.results);
      }
      loader.listener.onCardsLoaded(response.body.results);
    }
    else {
      onFailure(new Throwable("server response or response body is null"), -200);
    }
  }
}
