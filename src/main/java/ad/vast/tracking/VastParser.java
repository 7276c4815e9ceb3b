/*
 * Turns a JSON VAST session response into an AdPod. parseSession reads the session's tracking
 * events, then walks each insertion point's conditions and slots, sorting every slot ad into one
 * of five kinds: impression-only, nonlinear placeholder, spot selector, chain of inner ads, or
 * real ad wrapped in adParameters. Real ads go through parseAd, which reads the inLine or wrapper
 * body, the first extension's adInfo, impressions, the error URL and linear creatives, then copies
 * adInfo attributes through applyAdAttributes. Conditions are parsed recursively, each node taking
 * its children from its own condition list. Insertion points or slots left with no usable
 * conditions or ads are dropped, and the class holds no fields, so calls share no state.
 */
package ad.vast.tracking;

import app.media.util.MediaUtils;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers turn VAST JSON into Ad objects; parseSession and the condition parsers are
 * instance methods. Failures raise VastParseException with code 13 or 14.
 */
public final class VastParser
{
    // Get the event type of an event name.
    public static EventNode.EventType parseEventType(String eventName, boolean onEvent) throws VastParseException
    {
        // onEvent picks the vocabulary: EVENT conditions use the On… names and PROPERTY conditions
        // use player property names, so a name known in one vocabulary is unknown in the other.
        if (onEvent)
        {
            // A String switch compares with equals, so matching is case-sensitive: "onContentEnd"
            // is not recognised.
            switch (eventName)
            {
                case "OnBeforeContent":
                    return EventNode.EventType.ON_BEFORE_CONTENT;
                case "OnContentEnd":
                    return EventNode.EventType.ON_CONTENT_END;
            }
        }
        else
        {
            switch (eventName)
            {
                case "PlaybackPosition":
                    return EventNode.EventType.PLAYBACK_POSITION;
                case "TimeSinceLinear":
                    return EventNode.EventType.TIME_SINCE_LINEAR;
            }
        }
        // Unknown names give null rather than an exception, and so do names from the other
        // vocabulary; for example "PlaybackPosition" with onEvent true returns null, and
        // parseCondition then drops that condition.
        return null;
    }

    // Get details from either a wrapper or an inline ad into an ad
    public static void applyAdAttributes(Ad ad, JSONObject info)
    {
        // A missing timeout falls back to the string "0", which goes through the same time parser
        // as a present value.
        ad.timeout = MediaUtils.parseTimeToSeconds(info.optString("timeout", "0"));
        // Ad fields are filled from adInfo keys whose names differ from the field names, and this
        // is the only place the mapping appears; a missing key leaves the field at optString's
        // empty-string default.
        ad.adSystem = info.optString("customaid");
        ad.adTitle = info.optString("cid");
        ad.advertiser = info.optString("customcid");
        ad.description= info.optString("gid");
        ad.survey = info.optString("customgid");
        // The three flags default to false when their key is absent or cannot be read as a
        // boolean.
        ad.linear = info.optBoolean("allowLinearModeChange", false);
        ad.interactive = info.optBoolean("exclusive", false);
        ad.skippable = info.optBoolean("countdown", false);

        // Lower-casing makes the check case-insensitive, so "Normal" and "NORMAL" both count as
        // normal.
        String variantStr = info.optString("variant").toLowerCase();
        // Only an empty or "normal" variant yields VARIANT_NORMAL; any other text, such as
        // "sponsor" or "premium", yields VARIANT_SPONSOR.
        ad.variant = (!variantStr.isEmpty() && !variantStr.equals("normal"))
                ? Ad.AdVariant.VARIANT_SPONSOR
                : Ad.AdVariant.VARIANT_NORMAL;

        // This only ever clears finished. parseAd calls it before marking inlines finished, so
        // there it matters only for wrappers; for a chain ad, parseSession calls it after finished
        // is set, so it can turn finished off.
        if (info.optString("requestType").equals("lazy"))
            ad.finished = false;
    }

    // Get tracking events into a trackable. This includes Ads, ad groups, and the pod.
    public static void parseTrackingEvents(JSONObject target, Trackable trackable) throws VastParseException
    {
        // The trackingEvents root and its tracking array are both required, and any missing or
        // malformed entry aborts the whole parse rather than skipping that one event.
        JSONObject trackingRoot = MediaUtils.getNestedObjectOrThrow(target, "trackingEvents",
            "Trackable has no tracking events root.");;
        JSONArray list = MediaUtils.getArrayOrThrow(trackingRoot, "tracking",
                "Trackable events root has no tracking event list.");
        for (int i = 0; i < list.length(); i++)
        {
            JSONObject entry = MediaUtils.getArrayObjectOrThrow(list, i,
                    "Trackable tracking events list contains invalid value.");
            // Every entry needs both an event name and a URL string.
            String name = MediaUtils.getStringOrThrow(entry, "event", "Tracking event has no event name.");
            String urlStr = MediaUtils.getStringOrThrow(entry, "value", "Tracking event has no URL.");
            URL url;
            try
            {
                // java.net.URL rejects a string with no known protocol, such as a bare
                // "host/path", and that is reported here with code 14.
                url = new URL(urlStr);
            }
            catch (MalformedURLException e)
            {
                throw new VastParseException(14, "Tracking event has malformed URL.");
            }
            // Names that MediaUtils maps to TrackingEvent.custom are keyed by their raw name
            // through StringTrackingKey, so different custom events stay apart; recognised names
            // are stored under their enum value.
            TrackingEvent standardEvent = MediaUtils.toTrackingEvent(name);
            if (standardEvent == TrackingEvent.custom)
                trackable.getTrackingEvents().addUrl(new StringTrackingKey(name), url, true);
            else
                trackable.getTrackingEvents().addEventUrl(standardEvent, url, true);
        }
    }

    // Parse a VAST ad.
    public static Ad parseAd(JSONObject root) throws VastParseException
    {
        // The id is read first, so an ad without one fails before its body is examined.
        Ad ad = new Ad();
        ad.adId = MediaUtils.getStringOrThrow(root, "id",
                  "Ad has no id.");

        // inLine is preferred and wrapper is looked up only when inLine is absent, so an object
        // holding both is parsed as inline.
        JSONObject inlineOrWrapper = root.optJSONObject("inLine");
        boolean isWrapper = false;
        if (inlineOrWrapper == null)
        {
            inlineOrWrapper = MediaUtils.getNestedObjectOrThrow(root, "wrapper",
                              "Ad is neither inline nor wrapper.");
            String uriStr = MediaUtils.getStringOrThrow(inlineOrWrapper, "vastadTagURI",
                            "Wrapper has no VAST URL.");
            URL uri;
            try
            {
                uri = new URL(uriStr);
            }
            catch (MalformedURLException e)
            {
                throw new VastParseException(14, "Wrapper has malformed VAST URL.");
            }
            // isWrapper later skips duration, media-file and clickthrough parsing, and it stops
            // parseAd from marking the ad finished.
            isWrapper = true;
            ad.wrapperUrl = uri;
        }

        // adInfo comes from the first extension only, and its format decides whether the ad is
        // parsed in full.
        JSONObject info = extractAdInfo(inlineOrWrapper);
        String format = MediaUtils.getStringOrThrow(info, "format", "adInfo has no format.");
        // type is cleared so that the null check below catches any format other than the two
        // listed.
        ad.type = null;
        switch (format)
        {
            case "spot_standard":
                ad.type = Ad.AdType.STANDARD_SPOT;
                break;
            case "inventory":
                ad.type = Ad.AdType.INVENTORY;
                break;
        }
        // An unknown format such as "overlay" does not fail; the ad is built again from root as an
        // INVENTORY error-only ad that carries just its error URL.
        if (ad.type == null)
            return parseErrorAd(root);

        // Parse impressions
        List<URL> impressions = parseImpressions(inlineOrWrapper);
        // parseImpressions requires a non-empty list but can still return nothing when every URL
        // is malformed; in that case no impression URL is attached.
        for (URL impression : impressions)
            ad.trackingEvents.addEventUrl(TrackingEvent.adImpression, impression, true);

        // Parse error URL
        URL errorUrl = parseErrorUrl(inlineOrWrapper);
        // The error URL is mandatory for full ads, so an inline or wrapper without one fails to
        // parse.
        ad.trackingEvents.addEventUrl(TrackingEvent.error, errorUrl, true);

        // Parse creative list
        JSONObject creativesRoot = MediaUtils.getNestedObjectOrThrow(inlineOrWrapper, "creatives",
            "Inline/wrapper has no no creatives.");
        JSONArray creativeList = MediaUtils.getArrayOrThrow(creativesRoot, "creative",
                "Inline/wrapper creative list is empty.");
        // Each creative container is classified by which of the keys linear, nonLinearAds and
        // companionAds it holds.
        for (int i = 0; i < creativeList.length(); i++)
        {
            JSONObject creativeContainer = MediaUtils.getArrayObjectOrThrow(creativeList, i,
                    "Inline/wrapper creative list contains invalid value.");
            // creative stays null for nonlinear and companion containers, and the block after the
            // if-chain uses that to skip them.
            LinearCreative creative = null;

            // Get creative ID for reporting errors
            String creativeId = creativeContainer.optString("id");
            if (creativeId == null) creativeId = "";

            JSONObject linear = creativeContainer.optJSONObject("linear");
            JSONObject nonLinearAds = creativeContainer.optJSONObject("nonLinearAds");
            JSONObject companionAds = creativeContainer.optJSONObject("companionAds");

            // A container with a linear key is treated as linear even if it also holds
            // nonLinearAds or companionAds.
            if (linear != null)
            {
                // Parse linear creative
                List<MediaFile> mediaFiles = new ArrayList<>();
                // Wrappers keep this zero duration and an empty media-file list.
                float linearDuration = 0f;

                // Parse linear specific information for inlines
                if (!isWrapper)
                {
                    // Parse linear duration
                    linearDuration = MediaUtils.parseTimeToSeconds(
                            MediaUtils.getStringOrThrow(linear, "duration", "Linear creative has no duration."));
                    // A NaN result from the time parser is rejected instead of being stored as the
                    // duration.
                    if (Float.isNaN(linearDuration))
                        throw new VastParseException(14,
                                "Linear creative has invalid duration.");

                    // Parse media files
                    JSONObject mediaFilesRoot = MediaUtils.getNestedObjectOrThrow(linear, "mediaFiles",
                        "Linear creative has no media files root.");
                    JSONArray mediaFilesList = MediaUtils.getArrayOrThrow(mediaFilesRoot, "mediaFile",
                        "Linear creative has no media files list.");
                    // Every media file must pass all checks, so one bad entry fails the whole ad
                    // instead of being skipped.
                    for (int j = 0; j < mediaFilesList.length(); j++)
                    {
                        JSONObject entry = MediaUtils.getArrayObjectOrThrow(mediaFilesList, j,
                            "Linear creative media files list contains invalid value.");
                        MediaFile mediaFile = new MediaFile();
                        // width, height and type must be present but are discarded; MediaFile
                        // keeps only the bitrate and the URL.
                        MediaUtils.getIntOrThrow(entry, "width", "Media file has no width.");
                        MediaUtils.getIntOrThrow(entry, "height", "Media file has no height.");
                        mediaFile.bitrate = MediaUtils.getIntOrThrow(entry, "bitrate", "Media file has no bitrate.");
                        String delivery = MediaUtils.getStringOrThrow(entry, "delivery", "Media file has no delivery method.");
                        // Only progressive and streaming pass. Any other value fails, including a
                        // different case such as "Progressive".
                        switch (delivery)
                        {
                            case "progressive":
                            case "streaming":
                                break;
                            default:
                                throw new VastParseException(14, "Media file has invalid delivery method.");
                        }
                        String urlStr = MediaUtils.getStringOrThrow(entry, "value", "Media file has no URL.");
                        try
                        {
                            mediaFile.url = new URL(urlStr);
                        }
                        catch (MalformedURLException e)
                        {
                            throw new VastParseException(14, "Media file has malformed URL");
                        }
                        MediaUtils.getStringOrThrow(entry, "type", "Media file has no MIME-type.");
                        mediaFiles.add(mediaFile);
                    }
                }

                URL clickThrough = null;
                JSONObject videoClicks = linear.optJSONObject("videoClicks");
                // Clickthrough is read only for inline ads. When videoClicks exists it must then
                // hold a clickThrough with a value, or parsing fails.
                if (videoClicks != null && !isWrapper)
                {
                    // Only the URL constructor's exception is translated here; failures from the
                    // lookups inside pass through unchanged.
                    try
                    {
                        JSONObject clickThroughObj = MediaUtils.getNestedObjectOrThrow(videoClicks, "clickThrough",
                                "Linear creative has no clickthrough.");
                        String clickThroughStr = MediaUtils.getStringOrThrow(clickThroughObj, "value",
                                "Linear creative has no clickthrough URL.");
                        clickThrough = new URL(clickThroughStr);
                    } catch (MalformedURLException e)
                    {
                        throw new VastParseException(14, "Linear creative has malformed clickthrough URL.");
                    }
                }

                LinearCreative linearCreative = new LinearCreative();
                linearCreative.mediaFiles = mediaFiles;
                linearCreative.duration = linearDuration;
                linearCreative.clickThrough = clickThrough;

                // Unlike clickthrough, click tracking is read for wrappers too, and a videoClicks
                // object without a clickTracking array fails the parse.
                if (videoClicks != null)
                {
                    // Parse creative click through tracking
                    JSONArray clickTrackingList = MediaUtils.getArrayOrThrow(videoClicks, "clickTracking",
                            "Linear creative has no click tracking.");
                    for (int j = 0; j < clickTrackingList.length(); j++)
                    {
                        JSONObject entry = MediaUtils.getArrayObjectOrThrow(clickTrackingList, j,
                                "Click tracking list contains invalid value.");
                        String urlStr = MediaUtils.getStringOrThrow(entry, "value", "Click tracking item has no URL.");
                        URL url;
                        try
                        {
                            url = new URL(urlStr);
                        }
                        catch (MalformedURLException e)
                        {
                            throw new VastParseException(14, "Click tracking item has malformed URL.");
                        }
                        // Click-tracking URLs are attached to the creative, not to the ad, under
                        // creativeClickThrough, one entry per URL.
                        linearCreative.trackingEvents.addEventUrl(TrackingEvent.creativeClickThrough, url, true);
                    }
                }

                // Tracking events on the linear are required, so a linear without trackingEvents
                // fails the whole ad.
                parseTrackingEvents(linear, linearCreative);
                linearCreative.creativeId = creativeId;
                // sequence defaults to 0 when it is absent or not numeric.
                linearCreative.sequenceNumber = creativeContainer.optInt("sequence", 0);
                creative = linearCreative;
            }
            else if (nonLinearAds != null || companionAds != null)
            {
                // We only support linears
            }
            else
            {
                // A container with none of the three known keys is an error, while nonlinear-only
                // and companion-only containers are skipped without error.
                throw new VastParseException(14, "Creative has unknown type.");
            }

            if (creative != null)
            {
                // Skip and impression settings come from the ad-level adInfo, so every linear
                // creative of one ad gets the same values.
                creative.lastImpression = info.optLong("lastImpression", 0);
                creative.skipReset = MediaUtils.parseTimeToSeconds(info.optString("skipReset", "0"));

                // A missing skipoffset defaults to "0%", which takes the percent branch and gives
                // an offset of 0.
                String skipOffsetStr = info.optString("skipoffset", "0%");
                // A trailing % selects percent mode: "25%" gives skipOffset 25 with
                // skipOffsetIsPercent true.
                if (skipOffsetStr.endsWith("%"))
                {
                    creative.skipOffsetIsPercent = true;
                    try
                    {
                        creative.skipOffset = Float.parseFloat(skipOffsetStr.replace("%", ""));
                    }
                    catch (NumberFormatException ex)
                    {
                        // A percent value that is not a number, such as "abc%", keeps percent mode
                        // but falls back to an offset of 0.
                        creative.skipOffset = 0f;
                    }
                }
                else
                {
                    // Any other value is read as a time in seconds, and skipOffsetIsPercent stays
                    // at its false default. An unparseable time (NaN) becomes 0 instead of
                    // failing.
                    float result = MediaUtils.parseTimeToSeconds(skipOffsetStr);
                    if (!Float.isNaN(result))
                        creative.skipOffset = result;
                    else
                        creative.skipOffset = 0f;
                }

                // Parse skip button mode
                String skipButtonStr = info.optString("showSkipButton");
                LinearCreative.SkipButtonMode mode = null;
                // An absent or empty showSkipButton leaves skipButtonMode null, which differs from
                // all three modes.
                if (!skipButtonStr.isEmpty())
                {
                    switch (skipButtonStr)
                    {
                        case "never":
                            mode = LinearCreative.SkipButtonMode.NEVER;
                            break;
                        case "always":
                            mode = LinearCreative.SkipButtonMode.ALWAYS;
                            break;
                        case "after_first_impression":
                            mode = LinearCreative.SkipButtonMode.AFTER_FIRST_COMPLETION;
                            break;
                        default:
                            // Unlike the skip offset, an unknown mode string fails the whole ad.
                            throw new VastParseException(14,
                                    String.format("Linear creative has unknown skip button mode '%s'.", skipButtonStr));
                    }
                }
                creative.skipButtonMode = mode;

                // Set parent ad and add creative
                creative.parentAd = ad;
                // Each creative is linked back to its ad through parentAd before it joins
                // ad.creatives, so ad.creatives follows container order.
                ad.creatives.add(creative);
            }
        }

        // Apply information
        applyAdAttributes(ad, info);

        // Inline ads are marked finished; wrappers keep whatever finished value the new Ad started
        // with or applyAdAttributes set.
        if (!isWrapper)
            ad.finished = true;
        return ad;
    }

    // Get the adInfo portion of an extension.
    public static JSONObject extractAdInfo(JSONObject inlineOrWrapper) throws VastParseException
    {
        // Only the first extension is consulted; later extensions are ignored even if one of them
        // holds adInfo.
        JSONObject extensionsRoot = MediaUtils.getNestedObjectOrThrow(inlineOrWrapper, "extensions", "Ad has no extensions.");
        JSONArray extensionList = MediaUtils.getArrayOrThrow(extensionsRoot, "extension", "Ad has no extension list.");
        JSONObject extension = MediaUtils.getArrayObjectOrThrow(extensionList, 0, "Ad extension list is empty.");
        return MediaUtils.getNestedObjectOrThrow(extension, "adInfo", "Ad extension has no adInfo.");
    }

    // Get and verify the adParameters field of a linear or nonlinear ad. Returns the JSONArray of the ad
    // list field.
    public static JSONArray parseAdParameters(JSONObject parent) throws VastParseException
    {
        // adParameters carries a JSON document as a string under value, and it is parsed a second
        // time here to reach its ad list.
        JSONObject adParameters = MediaUtils.getNestedObjectOrThrow(parent, "adParameters", "Linear/nonlinear has no adParameters.");
        String value = MediaUtils.getStringOrThrow(adParameters, "value", "adParameters has no value.");
        JSONObject json;
        try
        {
            json = new JSONObject(value);
        }
        catch (JSONException e)
        {
            throw new VastParseException(14, "adParameters value contains malformed JSON.");
        }
        JSONArray ads = MediaUtils.getArrayOrThrow(json, "ad", "adParameters have no ad list.");
        // An empty inner ad list fails, so a caller reading index 0 always finds an element there.
        if (ads.length() == 0)
            throw new VastParseException(14, "adParameters ad list is empty.");
        return ads;
    }

    // Get impression tracking URLs from an inline or wrapper.
    public static List<URL> parseImpressions(JSONObject inlineOrWrapper) throws VastParseException
    {
        // Impression entries may be objects with a value field or bare strings, and both forms can
        // be mixed in one list.
        JSONArray list = MediaUtils.getArrayOrThrow(inlineOrWrapper, "impression", "Inline has no impression list.");
        if (list.length() == 0)
            throw new VastParseException(14, "Inline impression list is empty.");
        List<URL> impressions = new ArrayList<>();
        for (int i = 0; i < list.length(); i++)
        {
            String value;
            JSONObject item = list.optJSONObject(i);
            if (item != null)
            {
                value = MediaUtils.getStringOrThrow(item, "value", "Inline impression list item has no value.");
            }
            else
            {
                try
                {
                    // getString throws for an item that is neither an object nor a string, such as
                    // a number, and that is reported with code 14.
                    value = list.getString(i);
                }
                catch (JSONException e)
                {
                    throw new VastParseException(14, "Inline impression list contains invalid value.");
                }
            }
            try
            {
                // A malformed URL drops only that entry: a list of two entries with one malformed
                // yields one URL.
                impressions.add(new URL(value));
            }
            catch (MalformedURLException e)
            {
                // Malformed impression URLs are skipped.
            }
        }
        return impressions;
    }

    // Get the error tracking URL from an inline or wrapper.
    public static URL parseErrorUrl(JSONObject inlineOrWrapper) throws VastParseException
    {
        try
        {
            // error is a plain string on the inline or wrapper, and either a missing key or a
            // malformed URL fails the parse.
            String urlStr = MediaUtils.getStringOrThrow(inlineOrWrapper, "error",
                    "Inline error tracking has no value.");
            return new URL(urlStr);
        }
        catch (MalformedURLException e)
        {
            throw new VastParseException(14, "Inline error tracking contains malformed URL.");
        }

    }

    // Parses an ad containing only an error tracking URL.
    public static Ad parseErrorAd(JSONObject root) throws VastParseException
    {
        // Error-only ads are typed INVENTORY and get no id, creatives or impressions; only the
        // error URL is attached.
        Ad ad = new Ad();
        ad.type = Ad.AdType.INVENTORY;
        // This uses the same inLine-then-wrapper lookup as parseAd. parseSession also calls it
        // with an inner ad taken from adParameters.
        JSONObject inlineOrWrapper = root.optJSONObject("inLine");
        if (inlineOrWrapper == null)
            inlineOrWrapper = MediaUtils.getNestedObjectOrThrow(root, "wrapper",
                              "Unsupported ad is neither inLine nor wrapper.");
        URL errorUrl = parseErrorUrl(inlineOrWrapper);
        ad.trackingEvents.addEventUrl(TrackingEvent.error, errorUrl, true);
        return ad;
    }

    // Parses an ad containing only impression tracking URLs.
    public static Ad parseImpressionOnlyAd(JSONObject root) throws VastParseException
    {
        Ad ad = new Ad();
        ad.type = Ad.AdType.INVENTORY;
        // Unlike parseErrorAd, this takes the inline object itself, because parseImpressions reads
        // the impression list from there.
        List<URL> impressions = parseImpressions(root);
        for (URL url : impressions)
            ad.trackingEvents.addEventUrl(TrackingEvent.error, url, true);
        return ad;
    }

    // Parses session information and ads from a VAST JSON session response.
    public final AdPod parseSession(String src) throws VastParseException
    {
        JSONObject json;
        try
        {
            // Unparseable JSON is reported with code 13. Code 13 is also used for a first creative
            // with neither linear nor nonLinearAds, and for a session with no surviving insertion
            // point; other structure errors use 14.
            json = new JSONObject(src);
        }
        catch(JSONException e)
        {
            throw new VastParseException(13, "Failed to parse session due to invalid JSON.");
        }

        AdPod session = new AdPod();
        // tid and lang are required but not stored on the AdPod.
        MediaUtils.getStringOrThrow(json, "tid", "Session has no id.");
        MediaUtils.getStringOrThrow(json, "lang", "Session has no language.");

        // Get session tracking events
        parseTrackingEvents(json, session);

        // Get insertion points
        JSONArray insertionPoints = MediaUtils.getArrayOrThrow(json, "insertionPoint",
                "Session has no insertion points.");
        // An empty insertion point array fails at once, before any point is examined.
        if (insertionPoints.length() == 0)
            throw new VastParseException(14, "Session has no insertion points.");
        List<InsertionPoint> insertionPointList = new ArrayList<>();
        // A point is kept only if it has at least one recognised condition and at least one slot
        // with ads; otherwise it is set to null and dropped.
        for (int i = 0; i < insertionPoints.length(); i++)
        {
            JSONObject insertionPointContainer = MediaUtils.getArrayObjectOrThrow(insertionPoints, i,
                    "Insertion point list contains invalid value.");
            InsertionPoint insertionPoint = new InsertionPoint();

            // Parse conditions
            JSONObject conditionsRoot = MediaUtils.getNestedObjectOrThrow(insertionPointContainer, "conditions",
                                        "Insertion point has no conditions.");
            // parseConditions drops conditions with unknown names, so a list where every name is
            // unknown gives an empty result here rather than an error.
            List<EventNode> conditions = parseConditions(conditionsRoot, "Insertion point");
            // With no usable conditions the slots are never read, so malformed slots under such a
            // point do not fail the session.
            if (conditions.isEmpty())
                insertionPoint = null;
            else
            {
                // Parse slot
                JSONArray slots = MediaUtils.getArrayOrThrow(insertionPointContainer, "slot",
                        "Insertion point has no slots.");
                List<AdGroup> adGroups = new ArrayList<>();
                // Slots are handled in order and become AdGroups in that same order.
                for (int j = 0; j < slots.length(); j++)
                {
                    JSONObject slotContainer = MediaUtils.getArrayObjectOrThrow(slots, j,
                            "Slot list contains invalid value.");

                    // Parse ads
                    JSONObject vastRoot = MediaUtils.getNestedObjectOrThrow(slotContainer, "vast", "Slot has no VAST root.");
                    JSONArray adList = MediaUtils.getArrayOrThrow(vastRoot, "ad", "Slot has no ads.");
                    AdGroup adGroup = new AdGroup();

                    // Any failure inside parseTrackingEvents is swallowed, including a malformed
                    // URL. Events added before the failing entry stay on the group.
                    try
                    {
                        parseTrackingEvents(slotContainer, adGroup);
                    }
                    catch (VastParseException e)
                    {
                        // Slot tracking events are optional.
                    }

                    List<Ad> ads = new ArrayList<>();
                    // Each ad is classified from its inLine body. With no creatives it is
                    // impression-only; otherwise the first creative decides between nonlinear,
                    // spot selector, ad chain, or a real ad wrapped in adParameters.
                    for (int k = 0; k < adList.length(); k++)
                    {
                        JSONObject adContainer = MediaUtils.getArrayObjectOrThrow(adList, k, "Ad list contains invalid value.");
                        // Slot ads must be inline at this level; a wrapper here fails the session,
                        // although inner ads may be wrappers.
                        JSONObject inline = MediaUtils.getNestedObjectOrThrow(adContainer, "inLine", "Ad has no inLine data.");
                        Ad ad;

                        // Make sure this is a real ad and not just an impression.
                        JSONObject creatives = inline.optJSONObject("creatives");
                        if (creatives == null)
                            ad = parseImpressionOnlyAd(inline);
                        else
                        {
                            // Check if this is a selector or a real ad
                            JSONArray creativesList = MediaUtils.getArrayOrThrow(inline.optJSONObject("creatives"),
                                                      "creative", "Creative root has no creatives.");
                            // Once a creatives object is present, at least one creative is
                            // required.
                            if (creativesList.length() == 0)
                                throw new VastParseException(14, "Creatives list is empty.");
                            JSONObject firstCreative = MediaUtils.getArrayObjectOrThrow(creativesList, 0,
                                                       "Creatives list contains invalid value.");
                            // Only the first creative is inspected; later creatives do not affect
                            // the classification.
                            JSONObject linear = firstCreative.optJSONObject("linear");
                            if (linear == null) // nonlinear creative
                            {
                                // Check type of nonlinear ad
                                JSONObject nonLinearAdsRoot = firstCreative.optJSONObject("nonLinearAds");
                                if (nonLinearAdsRoot == null)
                                    throw new VastParseException(13,
                                            "First creative has no linear or nonLinear.");
                                JSONArray nonLinears = MediaUtils.getArrayOrThrow(nonLinearAdsRoot, "nonLinear",
                                                       "Nonlinear container has no nonlinar list.");
                                if (nonLinears.length() == 0)
                                    throw new VastParseException(14, "Nonlinear list is empty.");
                                JSONObject linearContainer = MediaUtils.getArrayObjectOrThrow(nonLinears, 0,
                                        "Nonlinear list contains invalid value.");
                                // For nonlinears the ad body sits in the adParameters of the first
                                // nonLinear entry, and only that first inner ad is used.
                                JSONArray adParametersList = parseAdParameters(linearContainer);
                                JSONObject adParameter = MediaUtils.getArrayObjectOrThrow(adParametersList, 0,
                                        "Nonlinear ad has 0 valid inner ads.");
                                ad = parseErrorAd(adParameter); // only the error tracking URL is used
                            }
                            else
                            {
                                // Check if this is a spot selector
                                JSONArray mediaFiles = MediaUtils.getArrayOrThrow(
                                        MediaUtils.getNestedObjectOrThrow(linear, "mediaFiles",
                                                "Linear/nonlinear has no media files root."), "mediaFile",
                                        "Media files root has no media files list.");
                                // An empty media-file list marks an ad chain; otherwise the URL of
                                // the first media file decides whether the ad is a spot selector.
                                boolean hasNoMediaFiles = mediaFiles.length() == 0;
                                boolean isSpotSelector = false;
                                if (!hasNoMediaFiles)
                                {
                                    JSONObject firstMediaFile = MediaUtils.getArrayObjectOrThrow(mediaFiles, 0,
                                            "Media files list contains invalid value.");
                                    String linearUrlStr = MediaUtils.getStringOrThrow(firstMediaFile, "value",
                                            "Media file has no URL.");
                                    // This is a substring test, so a media URL containing
                                    // spot_selector anywhere, including in a query parameter,
                                    // qualifies.
                                    isSpotSelector = linearUrlStr.contains("spot_selector");
                                }

                                if (isSpotSelector)
                                {
                                    // Spot selectors, like nonlinears, are reduced to an
                                    // error-only ad built from their first inner ad.
                                    JSONArray adParametersList = parseAdParameters(linear);
                                    JSONObject adParameter = MediaUtils.getArrayObjectOrThrow(adParametersList, 0,
                                            "Nonlinear ad has 0 valid inner ads.");
                                    ad = parseErrorAd(adParameter); // only the error tracking URL is used
                                }
                                else if (hasNoMediaFiles)
                                {
                                    // No media files: the linear carries a chain of inner ads
                                    JSONArray realCreatives = MediaUtils.getArrayOrThrow(inline.optJSONObject("creatives"),
                                            "creative", "Creative root has no creatives.");
                                    // The first creative's linear is read again here; every entry
                                    // of its adParameters ad list becomes one child ad.
                                    if (realCreatives.length() == 0)
                                        throw new VastParseException(14, "Creatives list is empty.");
                                    JSONArray adParametersList = parseAdParameters(MediaUtils.getArrayObjectOrThrow(realCreatives, 0,
                                            "Creatives list contains invalid value.").optJSONObject("linear"));

                                    List<Ad> childAds = new ArrayList<>();
                                    // timeout sums only the children parsed through parseAd;
                                    // impression-only children add nothing.
                                    float timeout = 0f;
                                    // allFinished becomes true once any child is unfinished, so
                                    // the chain counts as finished only when every child is. For
                                    // example, children [finished, unfinished] make the chain
                                    // unfinished.
                                    boolean allFinished = false;
                                    for (int l = 0; l < adParametersList.length(); l++)
                                    {
                                        // Parse child ads
                                        JSONObject childAdObj = MediaUtils.getArrayObjectOrThrow(adParametersList, l,
                                                "Inner ad list has invalid data.");
                                        // Inner ads may be inline or wrapper; the branch taken
                                        // decides only where the creatives check looks.
                                        JSONObject childInline = childAdObj.optJSONObject("inLine");
                                        if (childInline == null)
                                            childInline = MediaUtils.getNestedObjectOrThrow(childAdObj, "wrapper",
                                                    "Inner ad has neither inline nor wrapper.");
                                        Ad childAd;
                                        if (childInline.optJSONObject("creatives") == null)
                                            childAd = parseImpressionOnlyAd(childInline);
                                        else
                                        {
                                            // parseAd is given the whole child object, not
                                            // childInline, because it does its own inLine or
                                            // wrapper lookup.
                                            childAd = parseAd(childAdObj);
                                            timeout += childAd.timeout;
                                        }

                                        if (!childAd.finished)
                                            allFinished = true;
                                        childAds.add(childAd);
                                    }

                                    // Parse top-level ad
                                    ad = new Ad();
                                    ad.adChain = childAds;
                                    ad.finished = !allFinished;
                                    // Attributes come from the outer inline's adInfo, and a lazy
                                    // requestType there clears finished again.
                                    applyAdAttributes(ad, extractAdInfo(inline));
                                    // The chain timeout is the smaller of the summed child
                                    // timeouts and the outer ad's own. For example, children of 10
                                    // and 15 seconds with an outer timeout of 20 give min(25, 20)
                                    // = 20.
                                    ad.timeout = Math.min(timeout, ad.timeout);

                                }
                                else
                                {
                                    // A real ad wrapped in the ad parameters
                                    JSONArray adParametersList = parseAdParameters(linear);
                                    // A linear with media files that is not a spot selector is a
                                    // real ad whose VAST body sits in adParameters; only the first
                                    // inner ad is parsed, and parseAd may still turn it into an
                                    // error-only ad.
                                    JSONObject adParameter = MediaUtils.getArrayObjectOrThrow(adParametersList, 0,
                                            "Ad has 0 valid inner ads.");
                                    ad = parseAd(adParameter);
                                }
                            }
                        }
                        // Every ad, whatever its kind, records the group it belongs to before it
                        // is added.
                        ad.sequence = adGroup;
                        ads.add(ad);
                    }

                    // A slot whose ad array is empty yields no group and is skipped.
                    if (ads.isEmpty())
                        adGroup = null;
                    else
                        adGroup.adList = ads;

                    // Add slot
                    if (adGroup != null)
                        adGroups.add(adGroup);
                }

                // If every slot was skipped, the insertion point is dropped just as if it had no
                // conditions.
                if (adGroups.isEmpty())
                    insertionPoint = null;
                else
                {
                    // conditions and slots are assigned together, and only after both are known to
                    // be non-empty.
                    insertionPoint.conditions = conditions;
                    insertionPoint.slots = adGroups;
                }
            }

            // Add insertion point
            if (insertionPoint != null)
                insertionPointList.add(insertionPoint);
        }

        // Failing when every point was dropped means any AdPod returned here has at least one
        // insertion point in ads.
        if (insertionPointList.isEmpty())
            throw new VastParseException(13, "Session has no supported insertion points.");
        session.ads = insertionPointList;
        return session;
    }

    // Parse a list of conditions, assumes the contents at key "condition".
    public final List<EventNode> parseConditions(JSONObject json, String ownerName) throws VastParseException
    {
        // For nested conditions, json is the parent condition object itself, so children sit under
        // the parent's own condition key.
        JSONArray list = MediaUtils.getArrayOrThrow(json, "condition", String.format("%s has no conditions.", ownerName));
        // An empty list fails here; parseCondition's catch relies on this to give a condition
        // without children an empty list.
        if (list.length() == 0)
            throw new VastParseException(14, String.format("%s condition list is empty.", ownerName));
        ArrayList<EventNode> conditions = new ArrayList<>();
        for (int i = 0; i < list.length(); i++)
        {
            JSONObject conditionJson = MediaUtils.getArrayObjectOrThrow(list, i, "Condition list contains invalid value.");
            EventNode condition = parseCondition(conditionJson);
            // Conditions with unknown names come back null and are dropped, so the result can be
            // empty even when the input was not.
            if (condition != null)
                conditions.add(condition);
        }
        return conditions;
    }

    // Parse a single condition
    public final EventNode parseCondition(JSONObject json) throws VastParseException
    {
        EventNode condition;

        // Get condition base information
        String type = MediaUtils.getStringOrThrow(json, "type", "Condition has invalid type.");
        String name = MediaUtils.getStringOrThrow(json, "name", "Condition has invalid name.");

        // type is matched case-sensitively: EVENT builds an EventLeaf named from the On…
        // vocabulary, and PROPERTY builds a PropertyCondition named from the player property
        // vocabulary.
        if (type.equals("EVENT"))
        {
            condition = new EventLeaf();
            condition.type = parseEventType(name, true);
        }
        else if (type.equals("PROPERTY"))
        {
            PropertyCondition property = new PropertyCondition();
            property.type = parseEventType(name, false);
            condition = property;

            // Parse value
            property.value = MediaUtils.parseTimeToSeconds(MediaUtils.getStringOrThrow(
                    json, "value", "Condition has invalid value."));
            // Property values are read as times, and a value that parses to NaN fails.
            if (Float.isNaN(property.value))
                throw new VastParseException(14, "Condition has invalid value.");

            // Parse operator
            String operatorString = MediaUtils.getStringOrThrow(json, "operator",
                    "Condition has invalid operator.");
            // EQ and GEQ are the only operators accepted; any other string, such as "GT", fails.
            switch (operatorString)
            {
                case "EQ":
                    property.operator = PropertyCondition.Operator.EQUALS;
                    break;
                case "GEQ":
                    property.operator = PropertyCondition.Operator.GREATER_THAN_OR_EQUALS;
                    break;
                default: throw new VastParseException(14,
                    String.format("Condition has invalid operator '%s'.", operatorString));
            }
        }
        else
        {
            throw new VastParseException(14,
                    String.format("Condition has invalid type '%s'.", type));
        }

        // The null check comes after a property's value and operator are validated, so an unknown
        // property name with a malformed operator still fails instead of being dropped.
        if (condition.type == null)
            return null;

        // Parse sub-conditions
        try
        {
            // Any failure among the children is caught, from a missing or empty list to one bad
            // nested condition, and leaves the condition with an empty child list.
            condition.children = parseConditions(json, "Condition");
        }
        catch (VastParseException e)
        {
            condition.children = new ArrayList<>();
        }

        // Recursion depth follows how deeply condition objects nest in the JSON.
        return condition;
    }
}
