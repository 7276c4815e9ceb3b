/*
 * Passes card results for a key straight to the holder's listener without caching or filtering. A
 * missing listener, a null response or body, or a null result list is routed to onFailure, which
 * notifies any listener and reports an analytics error, preferring a non-"OK" server message.
 */
package app.content.cards;

import android.text.TextUtils;

import app.analytics.AnalyticsTracker;
import app.util.StringUtils;
import api.ApiResponse;
import api.ResponseCallback;

import com.obtevik.model.CardResponseData;

public class StringKeyCardCallback implements ResponseCallback<CardResponseData> {

  /**
   * Not set in the constructor, so it stays null until a response body arrives.
   */
  public String serverMessage;
  public final SelectionHolder loader;
  public final String key;

  public StringKeyCardCallback(SelectionHolder loader, String key) {
    this.loader = loader;
    this.key = key;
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
    // Analytics gets "NA" when no key was given.
    String cardKey = (key == null) ? "NA" : key;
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
      // Captured first so that a failure raised below can report the server's own message.
      serverMessage = response.body.message;
      if( null == response.body.results) {
        onFailure(new Throwable("empty results"), -200);
        return;
      }

      String tag_  = response.body.status;

      // An empty list reaches the listener as null rather than as an error, so listeners must
      // accept a null card list.
      if( null == response.body.results || response.body.results.isEmpty() ) {
        loader.listener.onCardsLoaded(null);
        return;
      }
      loader.listener.onCardsLoaded(response.body.results);
    }
    else {
      onFailure(new Throwable("server response or response body is null"), -200);
    }
  }
}
