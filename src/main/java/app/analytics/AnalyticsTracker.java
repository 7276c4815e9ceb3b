/*
 * Routes app analytics events to several back ends: Google Analytics hits through the shared
 * tracker, priority-gated events through logMixpanelEvent, and extra events and profile properties
 * through EventTracker and EventLogger. The content-tracking methods read a CardData, pick event
 * names and parameters from its type or from the section it was played in, and fill gaps with
 * "NA". The static currentCard and lastGenre fields, set from outside, supply the genre for video
 * and YouTube events, so callers should update them before tracking playback. updateUserProfile
 * builds one property map in stages and changes it between the sends, so the order of its steps
 * decides what each receiver gets.
 */
package app.analytics;

import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import api.SdkState;
import app.msisdn.AppConfig;
import app.msisdn.NetworkUtils;
import app.login.FileUtils;
import app.util.StringUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDownloadedDataList;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.LocationInfo;
import com.obtevik.obtevik.ApplicationController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the class is used without an instance and its mutable state is shared
 * across the whole process.
 */
public class AnalyticsTracker {
    /**
     * Card the user is currently inside, such as a show or category. Its title is used as "show
     * name" or "content genre" for playback events when it and its title are non-null.
     */
    public static CardData currentCard;
    /**
     * Fallback genre for video and YouTube events. It is used only when currentCard has no title
     * and it is non-empty.
     */
    public static String lastGenre;
    /**
     * Captured once when this class is initialized, so a tracker assigned to ApplicationController
     * later is not seen here.
     */
    public static final Tracker tracker = ApplicationController.tracker;
    public static String deviceRegistrationSuccessEvent = "device registration success";
    public static String deviceRegistrationFailedEvent = "device registration failed";
    public static String signUpSuccessEvent = "sign up success";
    public static String signUpFailedEvent = "sign up failed";
    public static String offerActivationSuccessEvent = "offer activation success";
    public static String offerActivationFailedEvent = "offer activation failed";
    public static String nonVodafonePageEvent = "non-vodafone page";
    public static String paymentOptionSelectedEvent = "payment option selected";
    public static String paymentSuccessEvent = "payment success";
    public static String paymentFailedEvent = "payment failed";
    public static String offerPackagesFetchErrorEvent = "error unable to fetch offer packages";
    public static String feedbackInitiatedEvent = "initiating feedback";
    public static String feedbackProvidedEvent = "provided feedback";
    public static String otpLoginInitiatedEvent = "otp login initiated";
    public static String otpLoginSuccessEvent = "otp login success";
    public static String otpLoginFailedEvent = "otp login failed";
    public static String profileEmailInitiatedEvent = "profile email initiated";
    public static String profileEmailSuccessEvent = "profile email success";
    public static String deviceIdKey = "device id";
    public static String deviceDescriptionKey = "device description";
    public static String errorCodeKey = "error code";
    public static String accountTypeKey = "account type";
    public static String userIdKey = "user id";
    public static String mobileNumberKey = "mobile number";
    public static String joinedOnKey = "joined on";
    public static String signUpOptionKey = "sign up option";
    public static String paymentPriceKey = "payment price";
    public static String paymentMethodKey = "payment method";
    public static String partnerContentIdKey = "partner content id";
    public static String vodafoneLabel = "vodafone";

    /**
     * The label joins section and carousel title, lowercases them and appends " list", e.g. "Home"
     * and "Top Picks" give "home top picks list". Because the category is "browse", sendGaEvent
     * drops the event.
     */
    public static void trackCarouselBrowse(String section, CarouselInfoData carouselInfoData) {
        String label = (section + " " + carouselInfoData.title).toLowerCase() + " list";
        // The label goes in the action slot and "number of cards" in the label slot, with a fixed
        // value of 1.
        sendGaEvent("browse", label, "number of cards", 1L);
    }

    /**
     * Returns "na" for null or empty input, otherwise the lowercased text, e.g. "Movies" gives
     * "movies".
     */
    public static String normalize(String section) {
        String normSection = "na";
        if (section != null && !section.isEmpty()) {
            normSection = section.toLowerCase();
        }
        return normSection;
    }

    /**
     * Sends one Google Analytics event hit. The value is unboxed by setValue, so it must not be
     * null.
     */
    public static void sendGaEvent(String category, String action, String label, Long value) {
        String currentSection = ApplicationController.currentSection;

        // The match ignores case, so "BROWSE" or "Pause" are dropped too. This filter makes every
        // browse-tracking method below send nothing to Google Analytics.
        if ("browse".equalsIgnoreCase(category)
                || "browse".equalsIgnoreCase(action)
                || TrackAction.pause.name().equalsIgnoreCase(action)
                || TrackAction.stop.name().equalsIgnoreCase(action)) {
            // Browse, pause and stop events are not sent
            return;
        }
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value)
                .build());

        Bundle params = new Bundle();
        params.putString("category", category);
        params.putString("action", action);
        params.putString("label", label);
        params.putLong("value", value);
    }

    /**
     * The screen name is set on the tracker before the view hit is built, so the hit carries it.
     * The tracker keeps that name for hits sent after this one.
     */
    public static void sendScreenView(String screenName) {
        tracker.setScreenName(screenName);
        // Send a screen view.
        tracker.send(new HitBuilders.AppViewBuilder().build());

        Bundle params = new Bundle();
        params.putString("item_category", "screen");
        params.putString("item_name", screenName);
    }

    /**
     * Constant names are lowercase because name() is used directly as the action text and compared
     * with equalsIgnoreCase against caller strings.
     */
    public enum TrackAction {
        play, pause, stop, browse, download, search, played, error, delete
    }

    /**
     * Tracks how many cards were browsed for a content type.
     *
     * @param contentType content type of the browsed cards
     * @param cardCount   number of cards
     */
    public static void trackCardsBrowse(String contentType, long cardCount) {
        // contentType must not be null. The mapping is live -> live tv, movies, music, vodchannel
        // -> tv shows, vodcategory or vodyoutubechannel -> videos, youtube, musicvideo. Any other
        // type sends nothing, and all of these use the "browse" category that sendGaEvent drops.
        if (contentType.equalsIgnoreCase("live")) {
            sendGaEvent("browse", "browsed live tv", "number of cards", cardCount);
        } else if (contentType.equalsIgnoreCase("movies")) {
            sendGaEvent("browse", "browsed movies", "number of cards", cardCount);
        } else if (contentType.equalsIgnoreCase("music")) {
            sendGaEvent("browse", "browsed music", "number of cards", cardCount);
        } else if (contentType.equalsIgnoreCase("vodchannel")) {
            sendGaEvent("browse", "browsed tv shows", "number of cards", cardCount);
        } else if (!contentType.equalsIgnoreCase("vodcategory") && !"vodyoutubechannel".equalsIgnoreCase(contentType)) {
            if (contentType.equalsIgnoreCase("youtube")) {
                sendGaEvent("browse", "browsed youtube", "number of cards", cardCount);
            } else if (contentType.equalsIgnoreCase("musicvideo")) {
                sendGaEvent("browse", "browsed music videos", "number of cards", cardCount);
            }
        } else {
            sendGaEvent("browse", "browsed videos", "number of cards", cardCount);
        }
    }

    /**
     * A null label skips the event. Section and category are joined with a space and lowercased to
     * form the action.
     */
    public static void trackBrowse(String section, String category, String label) {
        if (label != null) {
            sendGaEvent("browse", (section + " " + category).toLowerCase(), label.toLowerCase(), 1L);
        }
    }

    /**
     * Used to track browsed program details
     *
     * @param packageName label of the event
     */
    public static void trackProgramDetailsBrowse(String packageName) {
        // Uses the "browse" category, so sendGaEvent drops it.
        sendGaEvent("browse", "browsed program details", packageName, 1L);
    }

    /**
     * Used to track browsed tv shows
     *
     * @param pgName tv show name
     */
    public static void trackTvShowBrowse(String pgName) {
        // The action is "browse", which sendGaEvent filters out, so only the null check has a
        // visible effect.
        if (pgName == null) return;
        sendGaEvent("tv shows", TrackAction.browse.name(), pgName.toLowerCase(), 1L);
    }

    /**
     * Used to track browsed videos
     *
     * @param pgName video name
     */
    public static void trackVideoBrowse(String pgName) {
        if (pgName == null) return;
        sendGaEvent("videos", TrackAction.browse.name(), pgName.toLowerCase(), 1L);
    }

    /**
     * Used to track a subscription event
     * */
    public static void trackSubscription(String category, String label) {
        // The caller's category becomes the action under the fixed "subscription" category.
        sendGaEvent("subscription", category, label, 1L);
    }

    /**
     * Used to track browsing of a card by its content type
     *
     * @param cardData supported card data
     */
    public static void trackCardBrowse(CardData cardData){
        // cardData itself must not be null. Only its generalInfo is checked.
        if (cardData.generalInfo == null)
            //In some cases card DataGenralInfo is null
            return;
        // vodchannel and tvseason both count as a TV show. Every branch below uses the "browse"
        // action, so sendGaEvent sends none of them.
        if ((cardData.generalInfo.type != null && "vodchannel".equalsIgnoreCase(cardData.generalInfo.type)) || (cardData.generalInfo.type != null && "tvseason".equalsIgnoreCase(cardData.generalInfo.type))) {
            trackTvShowBrowse(cardData.generalInfo.title);
        } else if ((cardData.generalInfo.type != null && "vodcategory".equalsIgnoreCase(cardData.generalInfo.type))) {
            trackVideoBrowse(cardData.generalInfo.title);
        } else if ((cardData.generalInfo.type != null && "vodcategory".equalsIgnoreCase(cardData.generalInfo.type))) {
            trackVideoBrowse(cardData.generalInfo.title);
        } else if ((cardData.generalInfo.type != null && "youtube".equalsIgnoreCase(cardData.generalInfo.type))) {
            if (cardData.generalInfo.title != null) {
                sendGaEvent("youtube", TrackAction.browse.name(), cardData.generalInfo.title.toLowerCase(), 1L);
            }
        } else if ((cardData.generalInfo.type != null && "musicvideo".equalsIgnoreCase(cardData.generalInfo.type))) {
            if (cardData.generalInfo.title != null) {
                sendGaEvent("music video", TrackAction.browse.name(), cardData.generalInfo.title.toLowerCase(), 1L);
            }
        } else if ((cardData.generalInfo.type != null && "movie".equalsIgnoreCase(cardData.generalInfo.type))) {
            // Unlike the youtube and musicvideo branches, this one does not check the title for
            // null before lowercasing it.
            sendGaEvent("movie", TrackAction.browse.name(), cardData.generalInfo.title.toLowerCase(), 1L);
        }
    }

    /**
     * The caller's category becomes the action under the fixed "notification" category.
     */
    public static void trackNotification(String category, String label) {
        sendGaEvent("notification", category, label, 1L);
    }

    /**
     * Used to track action notification error with cardData object
     * */
    public static void trackNotificationError(String notifTitle, String nid, CardData cardData, String streamProfile){
        // Only a null title stops the method. An empty title still logs, but without the
        // "notification title" key and with an empty Google Analytics label.
        if(notifTitle == null)return;
        HashMap<String, String> paramsMp = new HashMap<>();
        if (!TextUtils.isEmpty(nid)) {
            paramsMp.put("nid", nid);
        }
        if(!TextUtils.isEmpty(notifTitle)){
            paramsMp.put("notification title", notifTitle);
        }
        // Card details are added only when both the card and its generalInfo exist. Otherwise the
        // event carries just nid and title.
        if (cardData != null && cardData.generalInfo != null) {
            paramsMp.put("content name", cardData.generalInfo.title);
            paramsMp.put("content id", cardData._id);
            paramsMp.put("content type", cardData.generalInfo.type == null ? "NA" : cardData.generalInfo.type);
            paramsMp.put("content partner name", cardData.publishingHouse == null ? "NA" : cardData.publishingHouse.publishingHouseName);
            // For live and program cards, the content provider replaces the publishing house as
            // partner name. For a program, the global service id and name replace the card id and
            // title, e.g. a program card reports its service name, or "NA" if that is empty.
            if ("live".equalsIgnoreCase(cardData.generalInfo.type) || "program".equalsIgnoreCase(cardData.generalInfo.type)) {
                paramsMp.put("content partner name", cardData.contentProvider == null ? "NA" : cardData.contentProvider);
                if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                    paramsMp.put("content id", cardData.globalServiceId);
                    paramsMp.put("content name", TextUtils.isEmpty(cardData.globalServiceName) ? "NA" : cardData.globalServiceName);
                }
            }
            paramsMp.put("stream profile", streamProfile);
            paramsMp.put("network", NetworkUtils.getNetworkType(ApplicationController.context));
        }
        // Logged at priority 3 through logMixpanelEvent, then to Google Analytics with action
        // "error", then to EventTracker.
        logMixpanelEvent(3, "error notification unable to play", paramsMp);
        sendGaEvent("notification", TrackAction.error.name(), notifTitle, 1L);
        int priority = EventTracker.logPriority;
        // The same parameters are rebuilt as an Object-valued map because EventTracker.logEvent
        // takes Map<String, Object>, while logMixpanelEvent takes Map<String, String>.
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(nid)) {
            params.put("nid", nid);
        }
        if(!TextUtils.isEmpty(notifTitle)){
            params.put("notification title", notifTitle);
        }
        if (cardData != null && cardData.generalInfo != null) {
            params.put("content name", cardData.generalInfo.title);
            params.put("content id", cardData._id);
            params.put("content type", cardData.generalInfo.type == null ? "NA" : cardData.generalInfo.type);
            params.put("content partner name", cardData.publishingHouse == null ? "NA" : cardData.publishingHouse.publishingHouseName);
            if ("live".equalsIgnoreCase(cardData.generalInfo.type) || "program".equalsIgnoreCase(cardData.generalInfo.type)) {
                params.put("content partner name", cardData.contentProvider == null ? "NA" : cardData.contentProvider);
                if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                    params.put("content id", cardData.globalServiceId);
                    params.put("content name", TextUtils.isEmpty(cardData.globalServiceName) ? "NA" : cardData.globalServiceName);
                }
            }
            params.put("stream profile", streamProfile);
            params.put("network", NetworkUtils.getNetworkType(ApplicationController.context));
        }
        EventTracker.logEvent(3, "error notification unable to play", params);
    }

    /**
     * Used to track action notification played with cardData object
     * */
    public static void trackNotificationPlayed(String notifTitle, String nid, CardData cardData, String streamProfile){
        // Builds the same parameters as trackNotificationError. Only the event name differs, and
        // here the Google Analytics hit is sent last, with action "played".
        if(notifTitle == null)return;
        HashMap<String, String> paramsMp = new HashMap<>();
        if (!TextUtils.isEmpty(nid)) {
            paramsMp.put("nid", nid);
        }
        if(!TextUtils.isEmpty(notifTitle)){
            paramsMp.put("notification title", notifTitle);
        }
        if (cardData != null && cardData.generalInfo != null) {
            paramsMp.put("content name", cardData.generalInfo.title);
            paramsMp.put("content id", cardData._id);
            paramsMp.put("content type", cardData.generalInfo.type == null ? "NA" : cardData.generalInfo.type);
            paramsMp.put("content partner name", cardData.publishingHouse == null ? "NA" : cardData.publishingHouse.publishingHouseName);
            if ("live".equalsIgnoreCase(cardData.generalInfo.type) || "program".equalsIgnoreCase(cardData.generalInfo.type)) {
                paramsMp.put("content partner name", cardData.contentProvider == null ? "NA" : cardData.contentProvider);
                if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                    paramsMp.put("content id", cardData.globalServiceId);
                    paramsMp.put("content name", TextUtils.isEmpty(cardData.globalServiceName) ? "NA" : cardData.globalServiceName);
                }
            }
            paramsMp.put("stream profile", streamProfile);
            paramsMp.put("network", NetworkUtils.getNetworkType(ApplicationController.context));
        }
        // Priority 3 passes the default threshold of 2 in logMixpanelEvent.
        logMixpanelEvent(3, "notification played", paramsMp);
        int priority = EventTracker.logPriority;
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(nid)) {
            params.put("nid", nid);
        }
        if(!TextUtils.isEmpty(notifTitle)){
            params.put("notification title", notifTitle);
        }
        if (cardData != null && cardData.generalInfo != null) {
            params.put("content name", cardData.generalInfo.title);
            params.put("content id", cardData._id);
            params.put("content type", cardData.generalInfo.type == null ? "NA" : cardData.generalInfo.type);
            params.put("content partner name", cardData.publishingHouse == null ? "NA" : cardData.publishingHouse.publishingHouseName);
            if ("live".equalsIgnoreCase(cardData.generalInfo.type) || "program".equalsIgnoreCase(cardData.generalInfo.type)) {
                params.put("content partner name", cardData.contentProvider == null ? "NA" : cardData.contentProvider);
                if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                    params.put("content id", cardData.globalServiceId);
                    params.put("content name", TextUtils.isEmpty(cardData.globalServiceName) ? "NA" : cardData.globalServiceName);
                }
            }
            params.put("stream profile", streamProfile);
            params.put("network", NetworkUtils.getNetworkType(ApplicationController.context));
        }
        EventTracker.logEvent(3, "notification played", params);
        sendGaEvent("notification", TrackAction.played.name(), notifTitle, 1L);
    }

    // Cast event
    public static void trackChromecastPlay(String category, CardData cardData) {
        // cardData must not be null. Nothing is tracked unless the card has both generalInfo and a
        // type.
        if(cardData.generalInfo != null && cardData.generalInfo.type != null){
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("content id", cardData._id);
            params.put("content name", cardData.generalInfo.title);
            // For program cards the global service id and name overwrite the card's own id and
            // title set just above.
            boolean isProgram = cardData.generalInfo != null && cardData.generalInfo.type != null &&  "program".equalsIgnoreCase(cardData.generalInfo.type);
            if(isProgram){
                params.put("content id", cardData.globalServiceId);
                params.put("content name", cardData.globalServiceName);
            }
            params.put("content partner name", cardData.publishingHouse == null ? "NA" : cardData.publishingHouse.publishingHouseName);
            // First non-empty language of the content
            String contentLanguage = "NA";
            if (cardData.content != null && cardData.content.language != null) {
                for (String language : cardData.content.language) {
                    if (!TextUtils.isEmpty(language)) {
                        contentLanguage = language;
                        break;
                    }
                }
            }
            params.put("content language", contentLanguage);
            // Takes only the first genre's name. An empty or missing genre list gives "NA".
            params.put("content genre", cardData.content != null && cardData.content.genre != null && cardData.content.genre.size() > 0 ? cardData.content.genre.get(0).name : "NA");

            // Only the "play" action, in any case, is logged. Other categories build the map and
            // discard it.
            if(TrackAction.play.name().equalsIgnoreCase(category)){
                logMixpanelEvent(3, "played on chromecast", params);
            }
        }
    }

    /**
     * Limit in seconds on the value passed to the playback methods. A larger value ends the call
     * with nothing tracked.
     */
    private static final long PLAYBACK_TIME_THRESHOLD = 240;

    /**
     * Used to track playback events
     *
     * @param action play, pause, stop
     * @param cardData
     * @param value
     * @param timeTakenToPlay
     */
    public static void trackPlayback(String action, CardData cardData, long value, long timeTakenToPlay) {
        // cardData must not be null, and the card needs a type because the event category is
        // chosen from it.
        if (cardData.generalInfo != null && cardData.generalInfo.type != null) {
            long timeSpentSeconds = value;
            // Example: a value of 300 exceeds 240 and returns at once, while 240 itself is still
            // tracked.
            if (timeSpentSeconds > PLAYBACK_TIME_THRESHOLD) return;
            Map<String, String> paramsMP = new HashMap<>();
            paramsMP.put("content id", cardData._id);
            paramsMP.put("time played (in seconds)", String.valueOf(timeTakenToPlay));
            paramsMP.put("content name", cardData.generalInfo.title);
            paramsMP.put("content partner name", cardData.publishingHouse == null ? "NA" : cardData.publishingHouse.publishingHouseName);
            // First non-empty language of the content
            String contentLanguage = "NA";
            if (cardData.content != null && cardData.content.language != null) {
                for (String language : cardData.content.language) {
                    if (!TextUtils.isEmpty(language)) {
                        contentLanguage = language;
                        break;
                    }
                }
            }
            paramsMP.put("content language", contentLanguage);
            paramsMP.put("content genre", cardData.content != null && cardData.content.genre != null && cardData.content.genre.size() > 0 ? cardData.content.genre.get(0).name : "NA");
            // The event name is filled in by the type branches below. The "music" branch leaves it
            // unset.
            String mixPanelAction = null;
            if ("musicvideo".equalsIgnoreCase(cardData.generalInfo.type)) {
                sendGaEvent("music video", action, cardData.generalInfo.title.toLowerCase(), value);
                // The EventLogger event fires for both play and pause. The final logMixpanelEvent
                // below fires only for play.
                if(TrackAction.play.name().equalsIgnoreCase(action) || TrackAction.pause.name().equalsIgnoreCase(action)) {
                    EventLogger.logEvent("played music video song", new HashMap<>(), 3);
                }
                mixPanelAction = "played music video";
            } else if ("live".equalsIgnoreCase(cardData.generalInfo.type) || "program".equalsIgnoreCase(cardData.generalInfo.type)) {
                if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                    paramsMP.put("content id", cardData.globalServiceId);
                    paramsMP.put("program name", cardData.generalInfo.title);
                    paramsMP.put("content name", TextUtils.isEmpty(cardData.globalServiceName) ? "NA" : cardData.globalServiceName);
                } else {
                    paramsMP.put("content name", cardData.generalInfo.title);
                }
                // Keeps the publishing-house name set earlier when contentProvider is null.
                paramsMP.put("content partner name", cardData.contentProvider == null ? paramsMP.get("content partner name") : cardData.contentProvider);
                // The Google Analytics label is always the card title, even for a program whose
                // reported content name is the service name.
                sendGaEvent("live tv", action, cardData.generalInfo.title.toLowerCase(), value);
                if(TrackAction.play.name().equalsIgnoreCase(action) || TrackAction.pause.name().equalsIgnoreCase(action)) {
                    EventLogger.logEvent("played live tv", new HashMap<>(), 3);
                }
                mixPanelAction = "played tv channel";
            } else if ("movie".equalsIgnoreCase(cardData.generalInfo.type)) {
                sendGaEvent("movie", action, cardData.generalInfo.title.toLowerCase(), value);
                if(TrackAction.play.name().equalsIgnoreCase(action) || TrackAction.pause.name().equalsIgnoreCase(action)) {
                    EventLogger.logEvent("played movie", new HashMap<>(), 3);
                }
                mixPanelAction = "played movie";
            }else if ("music".equalsIgnoreCase(cardData.generalInfo.type)) {
                sendGaEvent("music", action, cardData.generalInfo.title.toLowerCase(), value);
            }else {
                mixPanelAction = "played videos";
                // Types not matched above (for example vodcategory or tvepisode) are reported as
                // generic videos, with their raw type attached.
                paramsMP.put("content type", cardData.generalInfo.type);
                // A current card title overrides the genre taken from the card's own genre list.
                // lastGenre is used only when there is no such title, and then the card's first
                // genre moves to "content sub genre".
                if(currentCard != null && currentCard.generalInfo != null && currentCard.generalInfo.title != null){
                    paramsMP.put("content genre", currentCard.generalInfo.title);
                }else if(TextUtils.isEmpty(lastGenre) == false
                        && !"movie".equalsIgnoreCase(cardData.generalInfo.type)
                        && !"live".equalsIgnoreCase(cardData.generalInfo.type)
                        && !"program".equalsIgnoreCase(cardData.generalInfo.type)){
                    paramsMP.put("content genre", lastGenre);
                    if(cardData.content != null && cardData.content.genre != null && cardData.content.genre.size() > 0){
                        paramsMP.put("content sub genre", cardData.content.genre.get(0).name);

                    }
                }
                String downloadedContentSize = "NA";
                boolean isContentDownloaded = false;
                try{
                    // A card counts as downloaded only if the file "<id>.mp4" exists and the
                    // downloaded list is available. Then the event becomes "played downloaded
                    // video".
                    CardDownloadedDataList mDownloadedDataList = ApplicationController.getDownloadedDataList();
                    if (FileUtils.fileExists(cardData._id+".mp4", ApplicationController.context)) {
                        if (mDownloadedDataList != null) {
                            isContentDownloaded = true;
                            // The size is the stored mDownloadedBytes of the matching entry, or
                            // "NA" when the list has no entry for this id.
                            downloadedContentSize = mDownloadedDataList.mDownloadedList != null && mDownloadedDataList.mDownloadedList.containsKey(cardData._id) ? ""+mDownloadedDataList.mDownloadedList.get(cardData._id).mDownloadedBytes : "NA";
                        }
                    }
                    if (isContentDownloaded == true) {
                        mixPanelAction = "played downloaded video";
                        paramsMP.put("content size (MB)", downloadedContentSize);
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
                sendGaEvent("videos", action, cardData.generalInfo.title.toLowerCase(), value);
            }
            // Only play, in any case, reaches logMixpanelEvent. Pause and stop calls still send
            // their Google Analytics hit, unless sendGaEvent filters them.
            if (TrackAction.play.name().equalsIgnoreCase(action)) {
                logMixpanelEvent(3, mixPanelAction, paramsMP);
            }
        }
    }

    /**
     * Null or empty names are ignored. Otherwise it sends a Google Analytics "ux" hit and an
     * EventLogger event at priority 3.
     */
    public static void trackTimeshift(String contentName) {
        if(TextUtils.isEmpty(contentName)) return;
        sendGaEvent("ux", "timeshift live tv", contentName.toLowerCase(), 1L);
        String tag = EventLogger.TAG;
        EventLogger.logEvent("timeshift live tv", new HashMap<>(), 3);
    }

    /**
     * Used to track playback events start/stop
     *
     * @param action "play, pause, stop"
     * @param subSection content type of the section the content is played from
     * @param cardData
     * @param value
     * @param timeTakenToPlay
     */
    public static void trackPlaybackDetail(String action, String subSection, CardData cardData, long value, long timeTakenToPlay) {
        // Unlike trackPlayback, this needs a non-null title rather than a type, because the event
        // is chosen from subSection and not from the card type.
        if (cardData.generalInfo != null && cardData.generalInfo.title != null) {
            long timeSpentSeconds = value;
            if (timeSpentSeconds > PLAYBACK_TIME_THRESHOLD) return;
            // A null genre or title name here throws. The exception is caught and printed, so the
            // tracking below still runs.
            try{
                if(currentCard != null && currentCard.generalInfo != null && currentCard.generalInfo.title != null){
                    JSONArray jsonArr = new JSONArray();
                    jsonArr.put(currentCard.generalInfo.title.toLowerCase());

                    List<String> categorys = new ArrayList<>();
                    categorys.add(currentCard.generalInfo.title.toLowerCase());
                    int priority = EventTracker.logPriority;
                }
                if(cardData.content != null && cardData.content.genre != null && cardData.content.genre.size() > 0){
                    JSONArray jsonArr = new JSONArray();
                    jsonArr.put( cardData.content.genre.get(0).name.toLowerCase());

                    List<String> categorys = new ArrayList<>();
                    categorys.add(cardData.content.genre.get(0).name.toLowerCase());
                    int priority = EventTracker.logPriority;
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
            // The base parameters match trackPlayback: id, time to play, title, publishing house,
            // first non-empty language and first genre.
            Map<String, String> paramsMP = new HashMap<>();
            String mixPanelAction = null;
            paramsMP.put("content id", cardData._id);
            paramsMP.put("time played (in seconds)", String.valueOf(timeTakenToPlay));
            paramsMP.put("content name", cardData.generalInfo.title);
            paramsMP.put("content partner name", cardData.publishingHouse == null ? "NA" : cardData.publishingHouse.publishingHouseName);
            // First non-empty language of the content
            String contentLanguage = "NA";
            if (cardData.content != null && cardData.content.language != null) {
                for (String language : cardData.content.language) {
                    if (!TextUtils.isEmpty(language)) {
                        contentLanguage = language;
                        break;
                    }
                }
            }
            paramsMP.put("content language", contentLanguage);
            paramsMP.put("content genre", cardData.content != null && cardData.content.genre != null && cardData.content.genre.size() > 0 ? cardData.content.genre.get(0).name : "NA");
            // Episodes, seasons and channels are reported as TV shows, with the current card's
            // title as "show name", or "NA" when it is missing or empty.
            if ("vodchannel".equalsIgnoreCase(subSection) || "tvseason".equalsIgnoreCase(subSection) || "tvepisode".equalsIgnoreCase(subSection)) {
                if(currentCard != null && currentCard.generalInfo != null && TextUtils.isEmpty(currentCard.generalInfo.title) == false){
                    paramsMP.put("show name", currentCard.generalInfo.title);
                }else{
                    paramsMP.put("show name", "NA");
                }
                sendGaEvent("tv shows", action, cardData.generalInfo.title.toLowerCase(), value);
                if(TrackAction.play.name().equalsIgnoreCase(action) || TrackAction.pause.name().equalsIgnoreCase(action)) {
                    EventLogger.logEvent("played tv show", new HashMap<>(), 3);
                }
                mixPanelAction = "played tv show";
            } else if ("vodcategory".equalsIgnoreCase(subSection) || "vod".equalsIgnoreCase(subSection)) {
                if(currentCard != null && currentCard.generalInfo != null && currentCard.generalInfo.title != null){
                    paramsMP.put("content genre", currentCard.generalInfo.title);
                }else if(TextUtils.isEmpty(lastGenre) == false
                        && !"movie".equalsIgnoreCase(subSection)
                        && !"live".equalsIgnoreCase(subSection)
                        && !"program".equalsIgnoreCase(subSection)){
                    paramsMP.put("content genre", lastGenre);
                    if(cardData.content != null && cardData.content.genre != null && cardData.content.genre.size() > 0){
                        paramsMP.put("content sub genre", cardData.content.genre.get(0).name);
                    }
                }
                // The file existence check decides between "played downloaded video" and "played
                // videos". The size lookup inside may fail without changing that choice.
                if (FileUtils.fileExists(cardData._id+".mp4", ApplicationController.context)) {
                    try{
                        CardDownloadedDataList mDownloadedDataList = ApplicationController.getDownloadedDataList();
                        if (FileUtils.fileExists(cardData._id+".mp4", ApplicationController.context) && mDownloadedDataList != null) {
                            paramsMP.put("content size (MB)", mDownloadedDataList.mDownloadedList != null && mDownloadedDataList.mDownloadedList.containsKey(cardData._id) ? ""+mDownloadedDataList.mDownloadedList.get(cardData._id).mDownloadedBytes : "NA");
                        }
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                    mixPanelAction = "played downloaded video";
                } else {
                    mixPanelAction = "played videos";
                }
                if(TrackAction.play.name().equalsIgnoreCase(action) || TrackAction.pause.name().equalsIgnoreCase(action)) {
                    EventLogger.logEvent("played video", new HashMap<>(), 3);
                }
                sendGaEvent("videos", action, cardData.generalInfo.title.toLowerCase(), value);
            } else if ("vodyoutubechannel".equalsIgnoreCase(subSection)) {
                if(currentCard != null && currentCard.generalInfo != null && currentCard.generalInfo.title != null){
                    paramsMP.put("content genre", currentCard.generalInfo.title);
                }
                if(cardData.content != null && cardData.content.genre != null && cardData.content.genre.size() > 0){
                    paramsMP.put("content sub genre", cardData.content.genre.get(0).name);
                }

                sendGaEvent("breaking news", action, cardData.generalInfo.title.toLowerCase(), value);
                mixPanelAction = "played youtube video";
            }
            // Unlike trackPlayback, pause is logged here as well as play. A subSection outside the
            // three groups above leaves the event name unset.
            if (TrackAction.play.name().equalsIgnoreCase(action) || TrackAction.pause.name().equalsIgnoreCase(action)) {
                logMixpanelEvent(3, mixPanelAction, paramsMP);
            }
        }
    }

    /**
     * Track playback of YouTube videos.
     */
    public static void trackYoutubePlay(String category, String label, String contentId, String contentSubGenre, String contentPartner) {
        // A null label ends the call before any event. The parameters otherwise pass through as
        // given, except that an empty sub-genre becomes "NA".
        if (label == null) return;
        Map<String, String> paramsMp = new HashMap<>();
        paramsMp.put("content id", contentId);
        paramsMp.put("content name", label);
        paramsMp.put("content partner name", contentPartner);
        paramsMp.put("content sub genre", TextUtils.isEmpty(contentSubGenre)? "NA" : contentSubGenre);
        // The genre comes from the current card title if present, else from a non-empty lastGenre.
        // Otherwise the key is left out.
        if(currentCard != null && currentCard.generalInfo != null && currentCard.generalInfo.title != null){
            paramsMp.put("content genre", currentCard.generalInfo.title);
        }else if(TextUtils.isEmpty(lastGenre) == false){
            paramsMp.put("content genre", lastGenre);
        }
        // Logged for every category, while the EventLogger event below fires only for "play".
        logMixpanelEvent(3, "played youtube video", paramsMp);
        sendGaEvent("youtube", category, label.toLowerCase(), 1L);
        if (TrackAction.play.name().equalsIgnoreCase(category)) {
            EventLogger.logEvent("played youtube", new HashMap<>(), 3);
        }
    }

    /**
     * Used to track downloaded content size
     * */
    public static void trackDownloadComplete(String contentName, String contentId, String size, String timeTaken, String publishingHouse) {
        // Values are stored exactly as the caller formatted them, with no "NA" defaults, at
        // priority 3.
        Map<String, String> paramsMp = new HashMap<>();
        paramsMp.put("content name", contentName);
        paramsMp.put("content id", contentId);
        paramsMp.put("content size (MB)", size);
        paramsMp.put("time taken to download (in minutes)", timeTaken);
        paramsMp.put("content partner name", publishingHouse);
        logMixpanelEvent(3, "downloaded video", paramsMp);
    }

    /**
     * The content id is stored as given. The other fields default to "NA" when missing, with name
     * and partner also defaulting when empty. Any exception is caught, so tracking never fails the
     * caller.
     */
    public static void trackVideoLinkError(String cardName, String partnerName, String contentId, String notificationId, String failureReason, String notificationTitle) {
        try{
            HashMap<String, String> paramsET = new HashMap<>();
            paramsET.put("content id", contentId);
            paramsET.put("content name", TextUtils.isEmpty(cardName) ? "NA" : cardName);
            paramsET.put("content partner name", TextUtils.isEmpty(partnerName) ? "NA" : partnerName);
            paramsET.put("nid", notificationId == null ? "NA" : notificationId);
            paramsET.put("reason for failure", failureReason == null ? "NA" : failureReason);
            paramsET.put("notification title", notificationTitle == null ? "NA" : notificationTitle);
            String network = NetworkUtils.getNetworkType(ApplicationController.context);
            paramsET.put("network", TextUtils.isEmpty(network) == false ? network : "NA");
            logMixpanelEvent(3, "error unable to fetch video link", paramsET);
        }catch(Exception ex){
            ex.toString();
        }
    }

    /**
     * A null card or a card without generalInfo is ignored. Priority 2 is the lowest value that
     * passes the default threshold in logMixpanelEvent.
     */
    public static void trackPlayError(CardData cardData, String errorInformation, String streamProfile) {
        if(cardData == null) return;
        try{
            if(cardData.generalInfo == null)return;
            String contentName = cardData.generalInfo.title;

            HashMap<String, String> paramsET = new HashMap<>();
            paramsET.put("content name", contentName);
            paramsET.put("content id", cardData._id);
            paramsET.put("content type", cardData.generalInfo.type == null ? "NA" : cardData.generalInfo.type);
            paramsET.put("reason for failure", errorInformation);
            paramsET.put("content partner name", cardData.publishingHouse == null ? "NA" : cardData.publishingHouse.publishingHouseName);

            // Live and program cards use the content provider as partner name. A program also
            // swaps in its global service id and name, as in the notification events.
            boolean isLiveOrProgram = "live".equalsIgnoreCase(cardData.generalInfo.type) || "program".equalsIgnoreCase(cardData.generalInfo.type);
            if(isLiveOrProgram){
                paramsET.put("content partner name", cardData.contentProvider == null ? "NA" : cardData.contentProvider);
            }
            if(isLiveOrProgram && "program".equalsIgnoreCase(cardData.generalInfo.type)){
                paramsET.put("content id", cardData.globalServiceId);
                paramsET.put("content name", TextUtils.isEmpty(cardData.globalServiceName) ? "NA" : cardData.globalServiceName);
            }
            paramsET.put("stream profile", streamProfile);
            // The network type is read twice: once to test for emptiness and once to store it,
            // falling back to "NA".
            paramsET.put("network", TextUtils.isEmpty(NetworkUtils.getNetworkType(ApplicationController.context)) == false ? NetworkUtils.getNetworkType(ApplicationController.context) : "NA");
            logMixpanelEvent(2, "error unable to play", paramsET);
        }catch(Exception ex){
            ex.toString();
        }
    }

    /**
     * Missing channel id or name become "NA". Priority 1 is below the default threshold of 2, so
     * the event passes only if the configured priority is lowered to 1 or less.
     */
    public static void trackEpgBrowse(String channelId, String channelName){
        String eventName = "browse tv channel epg";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("content name", TextUtils.isEmpty(channelName) ? "NA" : channelName);
        params.put("content id", TextUtils.isEmpty(channelId) ? "NA" : channelId);
        logMixpanelEvent(1, eventName, params);
    }

    /**
     * Reports a failure under the offer-package fetch error event, with device id, OS name from
     * resources, reason and error code.
     */
    public static void trackFailure(String failureReason, String errorCode){
        String mixPanelEvent = offerPackagesFetchErrorEvent;
        HashMap<String, String> map = new HashMap<>();
        //from config
        map.put(deviceIdKey, AppConfig.getInstance().getDeviceId());
        map.put(deviceDescriptionKey, ApplicationController.context.getString(R.string.osname));
        map.put("reason for failure", failureReason);
        map.put(errorCodeKey, errorCode);
        //from login object
        map.put(userIdKey, AppConfig.getInstance().getUserId() == 0 ? "NA" : ""+AppConfig.getInstance().getUserId());
        logMixpanelEvent(3, mixPanelEvent, map);
    }

    /**
     * Null key or value sends nothing. Otherwise the pair is sent as a one-entry map through
     * EventTracker.sendProperties.
     */
    public static void setOncePeopleProperty(String key, Object value) {
        String message = "mixpanelSetOncePeopleProperty: key: " + key + " value: " + value;
        if (key == null || value == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        EventTracker.sendProperties(map);
    }

    /**
     * Used to set people properties
     * @param key
     * @param value
     */
    public static void setPeopleProperty(String key, Object value) {
        // Null values are dropped, so callers needing a placeholder must pass "NA" themselves, as
        // setEmail does.
        if (value == null) {
            return;
        }
        // Only the value is compared with "$email", ignoring case. The key is not checked, so a
        // "$email" key with an ordinary value is sent.
        if (!String.valueOf(value).equalsIgnoreCase("$email")) {
            HashMap<String, Object> map = new HashMap<>();
            map.put(key, value);
            EventTracker.sendProperties(map);
        }
        String currentSection = ApplicationController.currentSection;
    }

    /**
     * Sends the address under two keys, with "NA" replacing a null address in both.
     */
    public static void setEmail(String email) {
        setPeopleProperty("$email", email == null ? "NA" : email);
        setPeopleProperty("email id", email == null ? "NA" : email);
    }

    /**
     * Used to set super properties
     *
     * @param superProperties
     */
    public static void setSuperProperties(Map<String, Object> superProperties) {
        // Copies each entry into a JSONObject. A JSONException from put, for example for a
        // non-finite Double value, stops the copy at that key and is printed.
        JSONObject tempMSuperProperties = new JSONObject();
        try {
            for (String key : superProperties.keySet()) {
                tempMSuperProperties.put(key, superProperties.get(key));
                String message = "setSuperProperties: key- " + key + " value- " + superProperties.get(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks whether Mixpanel logging is enabled and the event priority reaches the configured level.
     *
     * @param priority - event priority
     * @param eventName
     * @param eventMap
     */
    public static void logMixpanelEvent(int priority, String eventName, Map<String, String> eventMap) {
        // Both the app-wide flag and the "pref_enable_mixpanel" preference, default false, must be
        // on before the priority is checked.
        if (ApplicationController.mixpanelEnabled) {
            Objects.requireNonNull(AppConfig.getInstance());
            if (AppConfig.prefs.getBoolean("pref_enable_mixpanel", false)) {

                Objects.requireNonNull(AppConfig.getInstance());
                // Events pass when priority is at least the stored threshold, default 2. For
                // example, priority 3 passes, 2 passes and 1 fails under the default.
                if (priority >= AppConfig.prefs.getInt("pref_mixpanel_event_priority", 2)) {
                    String currentSection = ApplicationController.currentSection;
                }
            }
        }
    }

    /**
     * Collects user, device and location details and sends them as profile properties.
     */
    public static void updateUserProfile() {
        // Without an application context there is no network type or system service to read, so
        // nothing is sent.
        if (ApplicationController.context == null) {
            return;
        }
        Objects.requireNonNull(AppConfig.getInstance());
        // A tracking id is created once and stored, so later calls reuse it.
        String distinctId = AppConfig.prefs.getString("pref_tracking_distinct_id");
        if (distinctId == null) {
            Random random = new Random();
            byte[] randomBytes = new byte[32];
            random.nextBytes(randomBytes);
            // 32 random bytes encoded without padding or line breaks give a 43-character id.
            distinctId = Base64.encodeToString(randomBytes, Base64.NO_PADDING | Base64.NO_WRAP);
            Objects.requireNonNull(AppConfig.getInstance());
            Objects.requireNonNull(distinctId);
            AppConfig.prefs.putString("pref_tracking_distinct_id", distinctId);
        }
        int userId = AppConfig.getInstance().getUserId();
        // A positive user id replaces the stored id for this call only and is not saved. A
        // negative id keeps the random id, and 0 is reported as "NA" below.
        if (userId > 0) {
            distinctId = String.valueOf(userId);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(userIdKey, userId == 0 ? "NA" : distinctId);
        map.put("data connection", NetworkUtils.getNetworkType(ApplicationController.context));
        LocationInfo locationInfo = SdkState.getLocationInfo();
        map.put("city", locationInfo == null || locationInfo.area == null ? "NA" : locationInfo.area);
        map.put("country", locationInfo == null || locationInfo.country == null ? "NA" : locationInfo.country);
        map.put("gps", locationInfo == null ? "NA"
                : "latitude: " + locationInfo.latitude + " longitude: " + locationInfo.longitude);
        map.put("email id", AppConfig.getInstance().getEmail() == null ? "NA" : AppConfig.getInstance().getEmail());
        map.put("state", locationInfo == null || locationInfo.state == null ? "NA" : locationInfo.state);
        // Super and people properties are set only under the same two switches that
        // logMixpanelEvent checks.
        if (ApplicationController.mixpanelEnabled) {
            Objects.requireNonNull(AppConfig.getInstance());
            if (AppConfig.prefs.getBoolean("pref_enable_mixpanel", false)) {
                setSuperProperties(map);
                setPeopleProperty("carrier name",
                        ((TelephonyManager) ApplicationController.context.getSystemService("phone")).getNetworkOperatorName());
                setPeopleProperty("data connection", NetworkUtils.getNetworkType(ApplicationController.context));
                LocationInfo currentLocation = SdkState.getLocationInfo();
                setPeopleProperty("city", currentLocation == null || currentLocation.area == null ? "NA" : currentLocation.area);
                setPeopleProperty("country", currentLocation == null || currentLocation.country == null ? "NA" : currentLocation.country);
                setPeopleProperty("postal code", currentLocation == null || currentLocation.postalCode == null ? "NA" : currentLocation.postalCode);
                setPeopleProperty("gps", currentLocation == null ? "NA"
                        : "latitude: " + currentLocation.latitude + " langitude- " + currentLocation.longitude);
                setPeopleProperty("user id", String.valueOf(userId));
            }
        }
        // From here the map is reshaped for the other receivers: "email id" and the user id key
        // are removed and replaced by Identity, Email and Phone.
        String mobileNumber = AppConfig.getInstance().getMobileNumber();
        map.remove("email id");
        map.remove(userIdKey);
        map.put("Identity", userId == 0 ? "NA" : distinctId);
        map.put("Email", AppConfig.getInstance().getEmail() == null ? "NA" : AppConfig.getInstance().getEmail());
        // An empty or null number becomes "NA". Otherwise it is prefixed with "+91".
        map.put("Phone", TextUtils.isEmpty(mobileNumber) ? "NA" : "+91" + mobileNumber);
        map.put("android app version", 6054);
        String tag = StringUtils.TAG;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // If the model already begins with the manufacturer (case-sensitive), only the capitalized
        // model is used. For example, manufacturer "abc" with model "X1" becomes capitalize("abc")
        // + " X1".
        map.put("android model", model.startsWith(manufacturer)
                ? StringUtils.capitalize(model) : StringUtils.capitalize(manufacturer) + " " + model);
        // EventTracker gets the map without "user id". That key is put back afterwards, so
        // updateProfile receives it along with Identity.
        EventTracker.sendProperties(map);
        map.put("user id", userId == 0 ? "NA" : distinctId);
        com.brimevo.obtevik.analytics.AnalyticsTracker.updateProfile(map);
    }

    /**
     * Logged at priority 3, which passes the default threshold of 2.
     */
    public static void sendOtpLoginSuccess(Map<String,String> map){
        logMixpanelEvent(3, otpLoginSuccessEvent, map);
        Map<String, Object> events = new HashMap<>();
        events.putAll(map);
    }

    public static void sendOtpLoginFailed(Map<String,String> map){
        // Failures use priority 2, so raising the configured threshold to 3 hides them while
        // successes still pass.
        logMixpanelEvent(2, otpLoginFailedEvent, map);
        Map<String, Object> events = new HashMap<>();
        events.putAll(map);
    }

    public static void sendOfferActivationSuccess(Map<String,String> map) {
        logMixpanelEvent(3, offerActivationSuccessEvent, map);
        // The String map is copied into an Object-valued map because EventTracker.logEvent takes
        // Map<String, Object>. Both back ends get the same event name and fields.
        HashMap<String, Object> events = new HashMap<>();
        events.putAll(map);
        EventTracker.logEvent(3, offerActivationSuccessEvent, events);
    }
}
