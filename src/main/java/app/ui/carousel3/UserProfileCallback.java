/*
 * Handles the user profile API result for a player fragment. A 200 response with a profile stores
 * the profile fields in the app config, identifies the user for analytics and resumes content
 * loading. A 402 response only reports a non-logged user to the fragment's status listener. Every
 * other outcome goes through onFailure, which builds error details from the fragment's card data,
 * may show a toast, and logs the error. onResponse writes the API status and message into the
 * fragment first, so onFailure can use them in the log.
 */
package app.ui.carousel3;

import android.text.TextUtils;

import com.ellavik.obtevik.eventlogger.core.Constant;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.UserProfileResponseData;

import java.util.HashMap;

import api.ApiResponse;
import api.ResponseCallback;
import app.analytics.Analytics;
import app.media.util.MediaUtils;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;

public class UserProfileCallback implements ResponseCallback<UserProfileResponseData> {

  public final PlayerFragment fragment;
  /**
   * Only a 200 response sets this field. A failure after a 200 response without a profile logs
   * 200; any earlier failure logs the default 0.
   */
  public int responseCode;

  public UserProfileCallback(PlayerFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFailure(Throwable throwable, int i) {

    // This is the message shown to the user. It must be chosen and shown before errorMsg is
    // overwritten below with the more technical text used for logging.
    String errorMsg = fragment.context.getString(R.string.canot_fetch_url);
    if (!MediaUtils.isNetworkConnected(fragment.context))
      errorMsg = fragment.context.getString(R.string.network_error);

    HashMap<String, String> extraDetails = new HashMap<>();

    String contentProvider = (fragment.cardData != null &&
        fragment.cardData.publishingHouse != null &&
        fragment.cardData.publishingHouse.publishingHouseName != null) ?
        fragment.cardData.publishingHouse.publishingHouseName : "NA";

    // The raw content provider is used when the publishing house name is missing or is itself "NA"
    // in any letter case.
    if (contentProvider.equalsIgnoreCase("NA")) {
      contentProvider = (fragment.cardData != null) ? fragment.cardData.contentProvider : "NA";
      if (contentProvider == null)
        contentProvider = "NA";
    }

    extraDetails.put(Constant.CONTENT_PARTNER_NAME, contentProvider);
    extraDetails.put(Constant.CONTENT_ID, (fragment.cardData != null && fragment.cardData._id != null) ? fragment.cardData._id : "NA");
    if (fragment.cardData != null && fragment.cardData.generalInfo != null && fragment.cardData.generalInfo.type != null)
      extraDetails.put("content_type", fragment.cardData.generalInfo.type);

    if (fragment.statusListener != null && fragment.statusListener.isFragmentVisible())
      DialogUtils.showToast(errorMsg);

    // Precedence for the logged text: an API message other than "OK" beats the throwable's
    // message, which beats the user-facing text.
    if (throwable != null && throwable.getMessage() != null) {
      errorMsg = throwable.getMessage();
    }

    if (!TextUtils.isEmpty(fragment.apiMessage) && !"OK".equalsIgnoreCase(fragment.apiMessage)) {
      errorMsg = fragment.apiMessage;
    }

    PlayerFragment.captureStackTrace(fragment, errorMsg);

    // The summary is "message | status" when a status exists, for example "Expired | FAIL". It
    // falls back to PLAYBACK_ERROR_FETCHING when there is no status or no message.
    PlayerFragment.logError(fragment, Constant.ERROR_CATEGORY.API, fragment.apiStatus != null ? (fragment.apiMessage == null ? Constant.PLAYBACK_ERROR_FETCHING : fragment.apiMessage + " | " + fragment.apiStatus) : Constant.PLAYBACK_ERROR_FETCHING,
        fragment.adParamKey, (fragment.cardData != null && fragment.cardData.content != null && fragment.cardData.content.drmType != null) ? fragment.cardData.content.drmType : "NA",
        fragment.selectedVideoUrl != null ? fragment.selectedVideoUrl : "NA",
        (fragment.cardData != null && fragment.cardData.content != null) ? String.valueOf(fragment.cardData.content.drmEnabled) : "NA",
            errorMsg, (String.valueOf(responseCode) != null) ? String.valueOf(responseCode) : "NA",
        Constant.API_CATEGORY, fragment.adTag, extraDetails);
  }

  @Override
  public void onResponse(ApiResponse<UserProfileResponseData> apiResponse) {
    if (apiResponse != null && apiResponse.body != null) {
      fragment.apiStatus = apiResponse.body.status;
      fragment.apiMessage = apiResponse.body.message;
      // Returning here skips onFailure, so a non-logged user produces a status update but no error
      // log.
      if (apiResponse.body.code == 402) {
        if (fragment.statusListener != null) {
          fragment.statusListener.playerStatusUpdate("ERR_NON_LOGGED_USER");
        }
        return;
      } else if (apiResponse.body.code == 200) {
        responseCode = apiResponse.body.code;
        UserProfileResponseData data = apiResponse.body;
        if (data != null && data.result != null && data.result.profile != null) {
          Analytics.identifyUser();
          AppConfig.getInstance().setProfileId(String.valueOf(data.result.profile._id));
          if (!TextUtils.isEmpty(data.result.profile.serviceName)) {
            AppConfig.getInstance().setServiceName(data.result.profile.serviceName);
          }
          if (data.result.profile.locations != null &&
              data.result.profile.locations.size() > 0 &&
              data.result.profile.locations.get(0) != null &&
              !TextUtils.isEmpty(data.result.profile.locations.get(0))) {
            AppConfig.getInstance().setLocation(data.result.profile.locations.get(0));
          }
          if (data.result.profile.state != null && !TextUtils.isEmpty(data.result.profile.state)) {
            AppConfig.getInstance().setState(data.result.profile.state);
          }
          if (data.result.profile.city != null && !TextUtils.isEmpty(data.result.profile.city)) {
            AppConfig.getInstance().setCity(data.result.profile.city);
          }
          // Only this path continues to content loading. Every other path ends in onFailure.
          fragment.loadContent();
          return;
        }
      }
      // Reached for codes other than 200 and 402, and for a 200 without a profile. The throwable's
      // message may be null, in which case onFailure keeps its earlier text.
      onFailure(new Throwable(fragment.apiMessage), 0);
      return;
    }
    // The integer argument is not read by onFailure, so 0 here has no effect on the log.
    onFailure(new Throwable("Invalid or null response"), 0);
  }
}
