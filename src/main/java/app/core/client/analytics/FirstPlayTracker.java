/*
 * Builds the same card fields for both first-play events and hands them to AnalyticsHelper in the
 * "Video" category; the two public methods differ only in the event name. A card the helper
 * ignores produces no event. One shared instance is reached through getInstance.
 */
package app.core.client.analytics;

import app.analytics.AnalyticsHelper;
import app.msisdn.AppConfig;

import com.obtevik.model.CardData;

import java.util.HashMap;
import java.util.Map;

/**
 * The one-off events of a user's first play after registering and after subscribing (the player clears the
 * preferences that ask for them), sent through AnalyticsHelper in the "Video" category.
 */
public class FirstPlayTracker {
    private static final FirstPlayTracker INSTANCE = new FirstPlayTracker();

    public static FirstPlayTracker getInstance() {
        return INSTANCE;
    }

    public void trackRegisteredFirstPlay(CardData card, String source, String sourceDetails) {
        track(card, source, sourceDetails, "Registered First Play");
    }

    public void trackSubscribedFirstPlay(CardData card, String source, String sourceDetails) {
        track(card, source, sourceDetails, "Subscribed First Play");
    }

    private void track(CardData card, String source, String sourceDetails, String name) {
        AnalyticsHelper helper = AnalyticsHelper.getInstance();
        // This check runs before any field is read, so an ignored card never has its generalInfo
        // touched.
        if (helper.isIgnored(card)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Id and text values pass through the helper's safeId and formatText, as in the player's
        // other video events.
        map.put("content_id", helper.safeId(card._id));
        map.put("content_name", helper.formatText(card.generalInfo.title));
        map.put("content_type", helper.formatText(card.generalInfo.type));
        map.put("content_model", helper.getContentModel(card.generalInfo.isSellable));
        map.put("source", helper.formatText(source));
        map.put("source_details", helper.formatText(sourceDetails));
        // The user id is read from AppConfig when the event is built, so it is the user signed in
        // at play time.
        map.put("user_id", AppConfig.getInstance().getUserId());
        helper.logEvent(map, name, "Video");
    }
}
