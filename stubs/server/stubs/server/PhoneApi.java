package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obtevik.api.obtevikAPI;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.StubServer.Reply;
import stubs.server.StubServer.Request;

/**
 * Stand-in for the phone program's content and user API (the endpoints com.obtevik.api.obtevikAPI declares).
 * Content and the user's profile come from the content data (stubs/data/content), the user's credentials,
 * the client secret and the app settings from stubs/data/phone; devices registered, sign-ins and the user's lists live in this server's memory and
 * change only through requests. Answers never depend on anything but the data and the request.
 */
final class PhoneApi {

    /** One registered device: its client key, id and the signed-in user id (null while signed out). */
    private static final class Device {
        final String clientKey;
        final String deviceId;
        String userId;

        Device(String clientKey, String deviceId) {
            this.clientKey = clientKey;
            this.deviceId = deviceId;
        }
    }

    private final JsonObject app = StubServer.data("phone/app.json").getAsJsonObject();
    private final JsonObject user = StubServer.data("phone/user.json").getAsJsonObject();
    /** Further users (phone/users.json): they sign in by mobile number and OTP, and may have offers of their own. */
    private final JsonArray others = StubServer.data("phone/users.json").getAsJsonArray();
    private final JsonObject profile = StubServer.data("content/userprofile.json").getAsJsonObject()
            .getAsJsonObject("result").getAsJsonObject("profile");
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, Set<String>> lists = new LinkedHashMap<>();
    private final List<JsonElement> events = new ArrayList<>();
    /** content id -> the comments posted on it (name, comment), in the order they came */
    private final Map<String, JsonArray> comments = new LinkedHashMap<>();
    /** activation code shown on a TV -> the TV's serial number; activated TV -> user id */
    private final Map<String, String> tvCodes = new LinkedHashMap<>();
    private final Map<String, String> activatedTvs = new LinkedHashMap<>();

    static void register(StubServer s) {
        new PhoneApi().routes(s);
    }

    private void routes(StubServer s) {
        // content
        s.on("GET", "/content/v2/carousel/*", r -> cards(r, carouselCards(last(r.path))));
        s.on("GET", "/content/v2/carouselinfo/", this::carouselInfo);
        s.on("GET", "/content/v2/contentDetail/*", r -> cardsById(r, last(r.path).split(",")));
        s.on("GET", "/content/v2/media/", this::media);
        // the media host the content's links name (media.example.invalid): its files under stubs/data/media
        s.on("GET", "/media/*", this::mediaFile);
        s.on("GET", "/content/v2/contentList/", r -> cards(r, children(r.param("contentId"), r.param("genre"), r.param("filter"))));
        s.on("GET", "/content/v2/search/", r -> cards(r, search(r.param("query"), r.param("type"))));
        s.on("GET", "/content/v2/vods/*", r -> cards(r, byRelease(children(last(r.path), null, null), "1".equals(r.param("orderMode")))));
        s.on("GET", "/content/v2/similar/*", r -> cards(r, similar(last(r.path))));
        s.on("GET", "/content/v2/artist/", r -> cards(r, byArtist(r.param("artist"), r.param("type"))));
        s.on("GET", "/content/v2/bundle/*", this::bundle);
        s.on("GET", "/content/v2/filters/", r -> fromApp("filters", r.param("type")));
        s.on("GET", "/content/v2/languages/app/", r -> fromApp("appLanguages", null));
        s.on("GET", "/content/v2/languages/vernacular/", r -> fromApp("vernacular", null));
        s.on("GET", "/ott/v1/app/", this::ottApp);
        // device, sign-in, profile
        s.on("POST", "/user/v2/device/register/", this::registerDevice);
        s.on("POST", "/user/v2/device/keyGeneration/", this::generateKey);
        s.on("POST", "/user/v2/device/gcm/", this::gcmId);
        s.on("POST", "/user/v2/login/", this::login);
        s.on("POST", "/user/v2/login/msisdn/", this::msisdnLogin);
        s.on("POST", "/user/v3/login/msisdn/", this::msisdnLoginV3);
        s.on("POST", "/user/v2/login/encrypted/", r -> encryptedLogin(r, "userid", "password"));
        s.on("POST", "/user/v2/login/mobile/encrypted/", r -> encryptedLogin(r, "mobile", "otp"));
        s.on("POST", "/user/v2/social/login/facebook/", this::socialLogin);
        s.on("GET", "/user/v2/logins/", r -> fromApp("logins", null));
        s.on("POST", "/user/v2/profile/", this::updateProfile);
        s.on("GET", "/user/v2/profile/", this::profile);
        s.on("POST", "/user/v2/password/change/", this::changePassword);
        s.on("POST", "/user/v2/partner/signup/", this::partnerSignup);
        s.on("POST", "/user/v2/content/*", this::comment);
        s.on("GET", "/user/v2/properties/", r -> fromApp("properties", null));
        s.on("GET", "/user/v2/preferredLanguages/", this::preferredLanguages);
        s.on("GET", "/user/v2/consent/", this::consent);
        s.on("GET", "/user/v2/locations/countries/", r -> locations("countries", null, null));
        s.on("GET", "/user/v2/locations/states/", r -> locations("states", "country", r.param("country")));
        s.on("GET", "/user/v2/locations/cities/", r -> locations("cities", "state", r.param("state")));
        // the user's lists and events
        s.on("POST", "/user/v2/events/favourite/", r -> toggle(r, "favourite"));
        s.on("GET", "/user/v2/events/favourite/", r -> check(r, "favourite"));
        s.on("POST", "/user/v2/events/watchlist/", r -> toggle(r, "watchlist"));
        s.on("GET", "/user/v2/events/watchlist/", r -> check(r, "watchlist"));
        s.on("POST", "/user/v2/events/like/", this::like);
        s.on("GET", "/user/v2/favourites/", r -> userList(r, "favourite"));
        s.on("GET", "/user/v2/watchlist/", r -> userList(r, "watchlist"));
        s.on("POST", "/user/v2/events/analytics/", r -> event(r, r.form));
        s.on("POST", "/user/v2/events/playerLog/", r -> event(r, r.json()));
        s.on("POST", "/user/v2/events/player/*", r -> event(r, r.form));
        s.on("POST", "/user/v2/events/mou/", r -> event(r, r.form));
        // packs and billing: nothing is ever paid here
        s.on("GET", "/user/v2/offers/", this::offers);
        s.on("GET", "/user/v2/packages/subscribed/", this::subscribedPacks);
        s.on("POST", "/user/v2/billing/subscribe/", r -> unpaid(r, "Subscription not charged"));
        s.on("POST", "/user/v2/billing/google/validate/", r -> unpaid(r, "Receipt not valid"));
        // the operator's MSISDN lookup answers only over its own mobile network, which this machine is not on
        s.on("GET", "/ExampleTv/MsisdnRetrieval", r -> fail(403, "Not on the operator's mobile network"));
        // TV activation codes
        s.on("POST", "/user/v2/device/code/", this::tvCode);
        s.on("POST", "/user/v2/device/activate/", this::activateTv);
    }

    // ---------------------------------------------------------------- replies

    private static JsonObject result(int code, String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject success(String message) {
        return result(200, "SUCCESS", message);
    }

    private static Reply fail(int code, String message) {
        return new Reply(code, StubServer.GSON.toJson(result(code, "FAIL", message)));
    }

    private static String last(String path) {
        String[] parts = path.split("/");
        return parts[parts.length - 1];
    }

    private static int number(Request r, String name, int fallback) {
        String value = r.param(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    private String clientKey(Request r) {
        String key = r.param("clientKey");
        return key != null ? key : r.header("clientKey");
    }

    /** The device a request's client key was issued to, or null. */
    private Device device(Request r) {
        String key = clientKey(r);
        return key == null ? null : devices.get(key);
    }

    /** The device of a signed-in request, or null. */
    private Device signedIn(Request r) {
        Device device = device(r);
        return device != null && device.userId != null ? device : null;
    }

    /** The data of the user signed in on the request's device; null when nobody is. */
    private JsonObject signedInUser(Request r) {
        Device device = signedIn(r);
        return device == null ? null : userWith("userid", device.userId);
    }

    // ---------------------------------------------------------------- content

    private static List<JsonObject> allCards() {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement card : StubServer.data("content/cards.json").getAsJsonObject().getAsJsonArray("results")) {
            cards.add(card.getAsJsonObject());
        }
        return cards;
    }

    private static String str(JsonObject o, String... path) {
        JsonElement e = o;
        for (String name : path) {
            if (e == null || !e.isJsonObject()) return null;
            e = e.getAsJsonObject().get(name);
        }
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    /** Items as a page of results: startIndex is the 1-based page, count its size (10 when not sent). */
    private static Reply cards(Request r, List<JsonObject> cards) {
        int count = Math.max(1, number(r, "count", 10));
        int page = Math.max(1, number(r, "startIndex", 1));
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * count; i < cards.size() && i < page * count; i++) {
            results.add(cards.get(i));
        }
        JsonObject o = success("OK");
        o.add("results", results);
        return Reply.json(o);
    }

    private Reply cardsById(Request r, String[] ids) {
        List<JsonObject> found = new ArrayList<>();
        for (String id : ids) {
            for (JsonObject card : allCards()) {
                if (id.equals(str(card, "_id"))) found.add(withComments(card));
            }
        }
        return found.isEmpty() ? fail(404, "No content " + String.join(",", ids)) : cards(r, found);
    }

    /** The card with the comments posted on it after those its data holds. */
    private JsonObject withComments(JsonObject card) {
        JsonArray posted = comments.get(str(card, "_id"));
        if (posted == null) return card;
        JsonObject copy = card.deepCopy();
        JsonObject held = copy.has("comments") ? copy.getAsJsonObject("comments") : new JsonObject();
        JsonArray values = held.has("values") ? held.getAsJsonArray("values") : new JsonArray();
        values.addAll(posted);
        held.add("values", values);
        copy.add("comments", held);
        return copy;
    }

    /** Playback data of one card: its id, type, title and the asked-for fields it has (videos, subtitles, ...). */
    private Reply media(Request r) {
        if (device(r) == null) return fail(401, "Unknown client key");
        String id = r.param("contentId");
        if (id == null) return fail(400, "contentId is required");
        if (r.param("startDate") != null && r.param("endDate") != null) return guide(r, id);
        for (JsonObject card : allCards()) {
            if (id.equals(str(card, "_id")) || id.equals(str(card, "globalServiceId"))) {
                JsonObject media = new JsonObject();
                media.add("_id", card.get("_id"));
                media.add("generalInfo", card.get("generalInfo"));
                String fields = r.param("fields") != null ? r.param("fields") : "videos";
                for (String field : fields.split(",")) {
                    if (card.has(field)) media.add(field, card.get(field).deepCopy());
                }
                if (media.has("videos")) {
                    refuseWithoutPack(r, card, media.getAsJsonObject("videos"));
                    servedLinks(r, media.getAsJsonObject("videos"), "link");
                }
                if (media.has("subtitles")) servedLinks(r, media.getAsJsonObject("subtitles"), "link_sub");
                JsonObject o = success("Media");
                JsonArray results = new JsonArray();
                results.add(media);
                o.add("results", results);
                return Reply.json(o);
            }
        }
        return fail(404, "No content " + id);
    }

    /**
     * A card offered in packs plays only for a signed-in user holding one of them (its packs in
     * phone/user.json or users.json; nobody can buy one here): otherwise its links are withheld with the reason.
     */
    private void refuseWithoutPack(Request r, JsonObject card, JsonObject videos) {
        JsonElement packs = card.get("packages");
        if (packs == null || !packs.isJsonArray() || packs.getAsJsonArray().size() == 0) return;
        JsonObject who = signedInUser(r);
        String access = who == null ? "ERR_NON_LOGGED_USER" : "ERR_USER_NOT_SUBSCRIBED";
        JsonElement held = who == null ? null : who.get("packs");
        if (held != null && held.isJsonArray()) {
            for (JsonElement pack : packs.getAsJsonArray()) {
                for (JsonElement mine : held.getAsJsonArray()) {
                    if (String.valueOf(str(mine.getAsJsonObject(), "packageId")).equals(str(pack.getAsJsonObject(), "packageId"))) access = "SUCCESS";
                }
            }
        }
        if ("SUCCESS".equals(access)) return;
        videos.addProperty("status", access);
        videos.addProperty("message", "This title needs a subscription");
        videos.add("values", new JsonArray());
    }

    /** Links to the media host whose file this server holds (stubs/data/media) are answered as this server's. */
    private static void servedLinks(Request r, JsonObject list, String key) {
        JsonElement values = list.get("values");
        if (values == null || !values.isJsonArray()) return;
        String host = "https://media.example.invalid/";
        for (JsonElement value : values.getAsJsonArray()) {
            JsonObject item = value.getAsJsonObject();
            String link = str(item, key);
            if (link != null && link.startsWith(host) && StubServer.text("media/" + link.substring(host.length())) != null) {
                item.addProperty(key, "http://" + r.header("host") + "/media/" + link.substring(host.length()));
            }
        }
    }

    /** A file of the media host: a manifest or subtitle under stubs/data/media. */
    private Reply mediaFile(Request r) {
        String file = StubServer.text("media/" + r.path.substring("/media/".length()));
        return file == null ? Reply.error(404, "No media " + r.path) : new Reply(200, file);
    }

    /**
     * A channel's programme guide between two instants (the request's startDate and endDate,
     * "yyyy-MM-ddTHH:mm:ssZ"): the channel's daily schedule (content/epg.json) laid on each UTC day of
     * the range, each slot the schedule's programme card with that day's start and end.
     */
    private Reply guide(Request r, String channelId) {
        java.time.Instant from, to;
        try {
            from = java.time.Instant.parse(r.param("startDate"));
            to = java.time.Instant.parse(r.param("endDate"));
        } catch (java.time.format.DateTimeParseException e) {
            return fail(400, "startDate and endDate are instants");
        }
        List<JsonObject> programmes = new ArrayList<>();
        for (java.time.LocalDate day = from.atZone(java.time.ZoneOffset.UTC).toLocalDate();
             !day.atStartOfDay(java.time.ZoneOffset.UTC).toInstant().isAfter(to); day = day.plusDays(1)) {
            for (JsonElement slot : StubServer.data("content/epg.json").getAsJsonObject().getAsJsonArray("schedule")) {
                JsonObject s = slot.getAsJsonObject();
                if (!channelId.equals(str(s, "channel"))) continue;
                java.time.Instant start = day.atTime(java.time.LocalTime.parse(str(s, "start"))).toInstant(java.time.ZoneOffset.UTC);
                java.time.Instant end = day.atTime(java.time.LocalTime.parse(str(s, "end"))).toInstant(java.time.ZoneOffset.UTC);
                if (start.isBefore(from) || !start.isBefore(to)) continue;
                for (JsonObject card : allCards()) {
                    if (str(s, "program").equals(str(card, "_id"))) {
                        JsonObject programme = card.deepCopy();
                        programme.addProperty("startDate", start.toString());
                        programme.addProperty("endDate", end.toString());
                        programmes.add(programme);
                    }
                }
            }
        }
        programmes.sort((a, b) -> str(a, "startDate").compareTo(str(b, "startDate")));
        JsonObject o = success("Guide");
        JsonArray results = new JsonArray();
        programmes.forEach(results::add);
        o.add("results", results);
        return Reply.json(o);
    }

    private static List<JsonObject> carouselCards(String name) {
        for (JsonElement carousel : StubServer.data("content/carousels.json").getAsJsonObject().getAsJsonArray("results")) {
            JsonObject c = carousel.getAsJsonObject();
            if (name.equals(str(c, "name"))) {
                List<JsonObject> cards = new ArrayList<>();
                for (JsonElement id : c.getAsJsonArray("cards")) {
                    for (JsonObject card : allCards()) {
                        if (id.getAsString().equals(str(card, "_id"))) cards.add(card);
                    }
                }
                return cards;
            }
        }
        return new ArrayList<>();
    }

    /** The carousels of a menu (those whose group is the given name; all without one), paged like cards. */
    private Reply carouselInfo(Request r) {
        String name = r.param("name");
        List<JsonObject> carousels = new ArrayList<>();
        for (JsonElement carousel : StubServer.data("content/carousels.json").getAsJsonObject().getAsJsonArray("results")) {
            JsonObject c = carousel.getAsJsonObject();
            if (name == null || name.equals(str(c, "group"))) {
                c.remove("cards");
                c.remove("group");
                carousels.add(c);
            }
        }
        return cards(r, carousels);
    }

    /**
     * Episodes/items whose parent is the given id (relatedMedia parent or globalServiceId; all contents without one) of any of the comma-separated genres, in
     * any of the comma-separated languages (the filter); an empty genre or language list matches all.
     */
    private static List<JsonObject> children(String parentId, String genre, String languages) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject card : allCards()) {
            // A content is not its own child (a series or channel carries its own id as globalServiceId).
            boolean child = parentId == null || !parentId.equals(str(card, "_id")) && (parentId.equals(str(card, "parentId"))
                    || parentId.equals(str(card, "globalServiceId")));
            String genres = String.valueOf(card.getAsJsonObject().get("content")).toLowerCase(Locale.ROOT);
            boolean ofGenre = genre == null || genre.isEmpty();
            for (String wanted : genre == null ? new String[0] : genre.split(",")) {
                ofGenre |= !wanted.isEmpty() && genres.contains(wanted.toLowerCase(Locale.ROOT));
            }
            boolean inLanguage = languages == null || languages.isEmpty();
            JsonElement content = card.get("content");
            JsonElement spoken = content != null && content.isJsonObject() ? content.getAsJsonObject().get("language") : null;
            for (String wanted : inLanguage || spoken == null || !spoken.isJsonArray() ? new String[0] : languages.split(",")) {
                for (JsonElement language : spoken.getAsJsonArray()) {
                    inLanguage |= language.getAsString().equalsIgnoreCase(wanted);
                }
            }
            if (child && ofGenre && inLanguage) {
                found.add(card);
            }
        }
        return found;
    }

    /** The cards by release date, newest first, or oldest first; cards without a date keep their places after the dated ones. */
    private static List<JsonObject> byRelease(List<JsonObject> cards, boolean oldestFirst) {
        List<JsonObject> sorted = new ArrayList<>(cards);
        sorted.sort((a, b) -> {
            String da = str(a, "content", "releaseDate"), db = str(b, "content", "releaseDate");
            if (da == null || db == null) return da == null ? (db == null ? 0 : 1) : -1;
            return oldestFirst ? da.compareTo(db) : db.compareTo(da);
        });
        return sorted;
    }

    private static List<JsonObject> search(String query, String type) {
        List<JsonObject> found = new ArrayList<>();
        String q = query == null ? "" : query.toLowerCase(Locale.ROOT);
        for (JsonObject card : allCards()) {
            String title = str(card, "generalInfo", "title");
            String cardType = str(card, "generalInfo", "type");
            if (title != null && title.toLowerCase(Locale.ROOT).contains(q)
                    && (type == null || type.isEmpty() || type.equalsIgnoreCase(cardType))) {
                found.add(card);
            }
        }
        return found;
    }

    /** Cards whose cast names the artist (ignoring case), optionally of one type. */
    private static List<JsonObject> byArtist(String artist, String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject card : allCards()) {
            JsonElement cast = card.get("relatedCast");
            if (artist == null || cast == null || !cast.isJsonObject() || !cast.getAsJsonObject().has("values")) continue;
            for (JsonElement member : cast.getAsJsonObject().getAsJsonArray("values")) {
                if (artist.equalsIgnoreCase(str(member.getAsJsonObject(), "name"))
                        && (type == null || type.isEmpty() || type.equalsIgnoreCase(str(card, "generalInfo", "type")))) {
                    found.add(card);
                    break;
                }
            }
        }
        return found;
    }

    /** Other cards of the same type as the given one. */
    private static List<JsonObject> similar(String id) {
        String type = null;
        for (JsonObject card : allCards()) {
            if (id.equals(str(card, "_id"))) type = str(card, "generalInfo", "type");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject card : allCards()) {
            if (type != null && !id.equals(str(card, "_id")) && type.equals(str(card, "generalInfo", "type"))) found.add(card);
        }
        return found;
    }

    private Reply bundle(Request r) {
        String id = last(r.path);
        for (JsonElement bundle : app.getAsJsonArray("bundles")) {
            if (id.equals(str(bundle.getAsJsonObject(), "_id"))) {
                JsonObject o = success("Bundle");
                for (Map.Entry<String, JsonElement> e : bundle.getAsJsonObject().entrySet()) o.add(e.getKey(), e.getValue());
                return Reply.json(o);
            }
        }
        return fail(404, "No bundle " + id);
    }

    /** A reply held in app.json under key (and, for a keyed section, sub-key), with the success fields added. */
    private Reply fromApp(String key, String subKey) {
        JsonElement section = app.get(key);
        if (subKey != null) {
            section = section.getAsJsonObject().get(subKey.toLowerCase(Locale.ROOT));
            if (section == null) return fail(404, "No " + key + " for " + subKey);
        }
        JsonObject o = success(key);
        for (Map.Entry<String, JsonElement> e : section.getAsJsonObject().entrySet()) o.add(e.getKey(), e.getValue());
        return Reply.json(o);
    }

    private Reply ottApp(Request r) {
        String name = r.param("appName");
        JsonArray results = new JsonArray();
        for (JsonElement ottApp : app.getAsJsonArray("ottApps")) {
            if (name != null && name.equalsIgnoreCase(str(ottApp.getAsJsonObject(), "appName"))) results.add(ottApp);
        }
        if (results.size() == 0) return fail(404, "No app " + name);
        JsonObject o = success("App");
        o.add("results", results);
        return Reply.json(o);
    }

    // ---------------------------------------------------------------- device, sign-in, profile

    /** Registers a device of the holder of the app's client secret: a new client key for its serial number (one is made up when none is sent). */
    private Reply registerDevice(Request r) {
        if (!str(app, "clientSecret").equals(r.param("clientSecret"))) return fail(401, "Invalid client secret");
        String sent = r.param("serialNo");
        String serialNo = sent == null || sent.isEmpty() ? UUID.randomUUID().toString() : sent;
        devices.values().removeIf(d -> d.deviceId.equals(serialNo));
        Device device = new Device(UUID.randomUUID().toString(), serialNo);
        devices.put(device.clientKey, device);
        JsonObject o = success("Device registered");
        o.addProperty("clientKey", device.clientKey);
        o.addProperty("deviceId", device.deviceId);
        o.addProperty("expiresAt", str(app, "clientKeyExpiry"));
        JsonObject loginConfig = new JsonObject();
        String msisdn = r.param("msisdn");
        if (msisdn != null && msisdn.equals(str(user, "mobile"))) loginConfig.addProperty("msisdn", msisdn);
        o.add("appLoginConfig", loginConfig);
        return Reply.json(o);
    }

    /** Issues a new client key to the holder of the app's client secret; a known old key is replaced. */
    private Reply generateKey(Request r) {
        if (!str(app, "clientSecret").equals(r.param("clientSecret"))) return fail(401, "Invalid client secret");
        Device old = devices.remove(r.param("clientKey"));
        Device device = new Device(UUID.randomUUID().toString(), old != null ? old.deviceId : UUID.randomUUID().toString());
        if (old != null) device.userId = old.userId;
        devices.put(device.clientKey, device);
        JsonObject o = success("Key generated");
        o.addProperty("clientKey", device.clientKey);
        o.addProperty("deviceId", device.deviceId);
        o.addProperty("expiresAt", str(app, "clientKeyExpiry"));
        return Reply.json(o);
    }

    private Reply gcmId(Request r) {
        if (r.param("deviceId") == null || r.param("gcmToken") == null) return fail(400, "deviceId and gcmToken are required");
        return Reply.json(success("Push id stored"));
    }

    /** The stored user, or one of phone/users.json, whose field has the value; null when none has. */
    private JsonObject userWith(String field, String value) {
        if (value == null) return null;
        if (value.equals(str(user, field))) return user;
        for (JsonElement other : others) {
            if (value.equals(str(other.getAsJsonObject(), field))) return other.getAsJsonObject();
        }
        return null;
    }

    private JsonObject signedInReply(Device device, String message) {
        return signedInReply(device, user, message);
    }

    /** The fields a successful sign-in of that user answers with. */
    private JsonObject signedInReply(Device device, JsonObject who, String message) {
        device.userId = str(who, "userid");
        JsonObject o = success(message);
        o.addProperty("userid", device.userId);
        o.addProperty("email", str(who, "email"));
        o.addProperty("mobile", str(who, "mobile"));
        o.addProperty("serviceName", str(who, "serviceName"));
        return o;
    }

    /** Sign-in by login id (the user id or e-mail) and password. */
    private Reply login(Request r) {
        Device device = device(r);
        if (device == null) return fail(401, "Unknown client key");
        String id = r.param("userid");
        boolean known = id != null && (id.equals(str(user, "userid")) || id.equalsIgnoreCase(str(user, "email")));
        if (!known || !str(user, "password").equals(r.param("password"))) return fail(401, "Invalid credentials");
        return Reply.json(signedInReply(device, "Signed in"));
    }

    /** Sign-in by the network's MSISDN header, which no network here sends: only a known MSISDN passes. */
    private Reply msisdnLogin(Request r) {
        Device device = device(r);
        if (device == null) return fail(401, "Unknown client key");
        String msisdn = r.param("msisdn");
        if (msisdn == null || !msisdn.equals("91" + str(user, "mobile"))) return fail(401, "MSISDN not detected");
        return Reply.json(signedInReply(device, "Signed in"));
    }

    /** Without an OTP the known MSISDN gets one sent (code 217, as the app reads it); with one it signs in when the OTP matches. */
    private Reply msisdnLoginV3(Request r) {
        Device device = device(r);
        if (device == null) return fail(401, "Unknown client key");
        String msisdn = r.param("msisdn");
        JsonObject who = msisdn != null && msisdn.startsWith("91") ? userWith("mobile", msisdn.substring(2)) : null;
        if (who == null) return fail(404, "No user with this mobile number");
        String otp = r.param("otp");
        if (otp == null) {
            JsonObject o = success("OTP sent");
            o.addProperty("code", 217);
            return Reply.json(o);
        }
        return otp.equals(str(who, "otp")) ? Reply.json(signedInReply(device, who, "Signed in")) : fail(401, "Invalid OTP");
    }

    /** The payload is "&k=v&k=v" AES-encrypted with key DEV_KEY + last 8 chars of the client secret + UD_KEY. */
    private Reply encryptedLogin(Request r, String idField, String secretField) throws Exception {
        Device device = device(r);
        if (device == null) return fail(401, "Unknown client key");
        String payload = r.param("userData");
        if (payload == null) return fail(400, "userData is required");
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : aes(Cipher.DECRYPT_MODE, payload).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        String id = fields.get(idField);
        // A login id may also be the user's e-mail, as on the plain sign-in.
        boolean known = str(user, idField).equals(id) || "userid".equals(idField) && str(user, "email").equalsIgnoreCase(id);
        if (!known || !str(user, secretField).equals(fields.get(secretField))) {
            return fail(401, "Invalid credentials");
        }
        JsonObject signedIn = signedInReply(device, "Signed in");
        JsonObject o = success("Signed in");
        o.addProperty("response", aes(Cipher.ENCRYPT_MODE, StubServer.GSON.toJson(signedIn)));
        return Reply.json(o);
    }

    private String aes(int mode, String text) throws Exception {
        String secret = str(app, "clientSecret");
        String key = obtevikAPI.DEV_KEY + secret.substring(secret.length() - 8) + obtevikAPI.UD_KEY;
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(new byte[16]));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /** Social sign-in: only the stored user's social token passes. */
    private Reply socialLogin(Request r) {
        Device device = device(r);
        if (device == null) return fail(401, "Unknown client key");
        if (!str(user, "socialToken").equals(r.param("authToken"))) return fail(401, "Invalid social token");
        return Reply.json(signedInReply(device, "Signed in"));
    }

    private JsonObject profileReply(String message) {
        JsonObject result = new JsonObject();
        result.add("profile", profile);
        JsonObject o = success(message);
        o.add("result", result);
        return o;
    }

    /** Copies the sent fields into the stored profile (for this server's life). */
    private Reply updateProfile(Request r) {
        if (signedIn(r) == null) return fail(401, "Not signed in");
        for (String field : new String[]{"first", "last", "gender", "dob", "country", "state", "city", "pincode", "address"}) {
            String value = r.param(field);
            if (value != null) profile.addProperty(field, value);
        }
        if (r.param("mobile") != null) profile.addProperty("mobile_no", r.param("mobile"));
        if (r.param("country") != null) {
            JsonArray locations = new JsonArray();
            locations.add(r.param("country"));
            profile.add("locations", locations);
        }
        if (r.param("email") != null) {
            JsonArray emails = new JsonArray();
            JsonObject email = new JsonObject();
            email.addProperty("email", r.param("email"));
            emails.add(email);
            profile.add("emails", emails);
        }
        if (r.param("language") != null) {
            JsonArray languages = new JsonArray();
            for (String language : r.param("language").split(",")) languages.add(language);
            profile.add("languages", languages);
        }
        JsonObject o = profileReply("Profile updated");
        // The reply names the address it stored, as the sign-in replies do.
        if (r.param("email") != null) o.addProperty("email", r.param("email"));
        return Reply.json(o);
    }

    private Reply profile(Request r) {
        return signedIn(r) == null ? fail(401, "Not signed in") : Reply.json(profileReply("Profile"));
    }

    /** A new password (for this server's life) when the current one matches. */
    private Reply changePassword(Request r) {
        if (signedIn(r) == null) return fail(401, "Not signed in");
        if (!str(user, "password").equals(r.param("oldPassword"))) return refuse(400, "Current password is incorrect");
        String next = r.param("newPassword");
        if (next == null || next.isEmpty()) return refuse(400, "New password is empty");
        user.addProperty("password", next);
        return Reply.json(success("Password changed"));
    }

    /** Signs the user up with a partner that the app data lists among the OTT apps. */
    private Reply partnerSignup(Request r) {
        if (signedIn(r) == null) return fail(401, "Not signed in");
        String partner = r.param("partnerName");
        for (JsonElement ottApp : app.getAsJsonArray("ottApps")) {
            if (partner != null && partner.equalsIgnoreCase(str(ottApp.getAsJsonObject(), "appName"))) {
                return Reply.json(success("Signed up with " + partner));
            }
        }
        return fail(404, "No partner " + partner);
    }

    /** A comment on a content item that exists; kept among this server's events and on the content, under the profile's name; or the app's feedback. */
    private Reply comment(Request r) {
        if (signedIn(r) == null) return fail(401, "Not signed in");
        String id = r.path.split("/")[4];
        JsonObject body = r.json().getAsJsonObject();
        if (str(body, "comment") == null || str(body, "comment").trim().isEmpty()) return fail(400, "Empty comment");
        // Content id "0" is no content: the app's own feedback (the menu's Feedback), kept among this server's events.
        if ("0".equals(id)) {
            events.add(body);
            return Reply.json(success("Feedback received"));
        }
        for (JsonObject card : allCards()) {
            if (id.equals(str(card, "_id")) || id.equals(str(card, "globalServiceId"))) {
                events.add(body);
                JsonObject comment = new JsonObject();
                comment.addProperty("name", String.join(" ", str(profile, "first"), str(profile, "last")).trim());
                comment.addProperty("comment", str(body, "comment"));
                comments.computeIfAbsent(str(card, "_id"), k -> new JsonArray()).add(comment);
                return Reply.json(success("Comment posted"));
            }
        }
        return fail(404, "No content " + id);
    }

    /** The language list for the stored user, or for no user (user id 0 or none, as the app asks before sign-in). */
    private Reply preferredLanguages(Request r) {
        String id = r.param("userId");
        if (id != null && !id.isEmpty() && !"0".equals(id) && !str(user, "userid").equals(id)) return fail(404, "No such user");
        JsonObject o = success("Languages");
        o.add("languages", app.get("preferredLanguages"));
        return Reply.json(o);
    }

    /** The privacy consent the stored profile asks for (its showPrivacy flag); other consents are unknown. */
    private Reply consent(Request r) {
        if (device(r) == null) return fail(401, "Unknown client key");
        if (!"privacyConsent".equals(r.param("type"))) return fail(404, "No consent " + r.param("type"));
        JsonObject o = success("privacyConsent");
        o.add("showPrivacy", profile.get("showPrivacy"));
        return Reply.json(o);
    }

    /** Countries, the states of a country or the cities of a state, from stubs/data/phone/locations.json. */
    private Reply locations(String list, String parentKey, String parent) {
        if (parentKey != null && (parent == null || parent.isEmpty())) return fail(400, parentKey + " is required");
        JsonArray found = new JsonArray();
        for (JsonElement place : StubServer.data("phone/locations.json").getAsJsonObject().getAsJsonArray(list)) {
            JsonObject p = place.getAsJsonObject().deepCopy();
            if (parentKey == null || parent.equals(str(p, parentKey))) {
                p.remove(parentKey);
                found.add(p);
            }
        }
        JsonObject o = success(list);
        o.add(list, found);
        return Reply.json(o);
    }

    // ---------------------------------------------------------------- lists and events

    private Set<String> list(Device device, String name) {
        return lists.computeIfAbsent(device.userId + "/" + name, k -> new LinkedHashSet<>());
    }

    private static JsonObject state(String name, boolean on, String message) {
        JsonObject o = success(message);
        o.addProperty("favourite".equals(name) ? "favorite" : name, on);
        return o;
    }

    private Reply toggle(Request r, String name) {
        Device device = signedIn(r);
        if (device == null) return fail(401, "Not signed in");
        String id = r.param("contentId");
        if (id == null) return fail(400, "contentId is required");
        Set<String> set = list(device, name);
        boolean on = set.add(id) || !set.remove(id);
        return Reply.json(state(name, on, on ? "Added to " + name : "Removed from " + name));
    }

    private Reply check(Request r, String name) {
        Device device = signedIn(r);
        if (device == null) return fail(401, "Not signed in");
        boolean on = list(device, name).contains(r.param("contentId"));
        return Reply.json(state(name, on, on ? "In " + name : "Not in " + name));
    }

    private Reply like(Request r) {
        Device device = signedIn(r);
        if (device == null) return fail(401, "Not signed in");
        String id = r.param("contentId") != null ? r.param("contentId") : "";
        Set<String> liked = list(device, "like");
        boolean on = Boolean.parseBoolean(r.param("liked"));
        if (on) liked.add(id); else liked.remove(id);
        JsonObject o = success(on ? "Liked" : "Unliked");
        o.addProperty("like", on);
        return Reply.json(o);
    }

    private Reply userList(Request r, String name) {
        Device device = signedIn(r);
        if (device == null) return fail(401, "Not signed in");
        List<JsonObject> found = new ArrayList<>();
        for (String id : list(device, name)) {
            for (JsonObject card : allCards()) {
                if (id.equals(str(card, "_id"))) found.add(card);
            }
        }
        return cards(r, found);
    }

    private Reply event(Request r, Object body) {
        if (device(r) == null) return fail(401, "Unknown client key");
        events.add(StubServer.GSON.toJsonTree(body));
        return Reply.json(success("Event recorded"));
    }

    // ---------------------------------------------------------------- packs and billing

    /** The packs the content data offers: those of one content item, or of every item (once each); none is paid. */
    private Reply offers(Request r) {
        if (device(r) == null) return fail(401, "Unknown client key");
        String id = r.param("contentId");
        Map<String, JsonElement> packs = new LinkedHashMap<>();
        // The signed-in user's own offers (its "offers" in the data) come first.
        JsonObject who = signedInUser(r);
        for (JsonElement offer : who != null && who.has("offers") ? who.getAsJsonArray("offers") : new JsonArray()) {
            packs.put(str(offer.getAsJsonObject(), "packageId"), offer);
        }
        boolean found = id == null;
        for (JsonObject card : allCards()) {
            if (id != null && !id.equals(str(card, "_id"))) continue;
            found = true;
            JsonElement cardPacks = card.get("packages");
            if (cardPacks == null || !cardPacks.isJsonArray()) continue;
            for (JsonElement pack : cardPacks.getAsJsonArray()) {
                JsonObject p = pack.getAsJsonObject().deepCopy();
                p.addProperty("subscribed", false);
                packs.putIfAbsent(str(p, "packageId"), p);
            }
        }
        if (!found) return fail(404, "No content " + id);
        JsonArray results = new JsonArray();
        for (JsonElement pack : packs.values()) results.add(pack);
        JsonObject o = success("Offers");
        o.add("results", results);
        return Reply.json(o);
    }

    private Reply subscribedPacks(Request r) {
        Device device = signedIn(r);
        if (device == null) return fail(401, "Not signed in");
        JsonObject o = success("Subscribed packs");
        JsonObject who = userWith("userid", device.userId);
        o.add("results", who.has("packs") ? who.get("packs") : new JsonArray());
        o.addProperty("isExpired", "false");
        return Reply.json(o);
    }

    // ---------------------------------------------------------------- TV activation

    /** A refusal the app reads from the body (HTTP 200, the reason in code and message). */
    private static Reply refuse(int code, String message) {
        return Reply.json(result(code, "FAIL", message));
    }

    /** A TV asks for a 4-character code to show; a signed-in phone activates it once. */
    private Reply tvCode(Request r) {
        String serialNo = r.param("serialNo");
        if (serialNo == null || serialNo.isEmpty()) return fail(400, "serialNo is required");
        String code;
        do {
            code = UUID.randomUUID().toString().replace("-", "").substring(0, 4).toUpperCase(Locale.ROOT);
        } while (tvCodes.containsKey(code));
        tvCodes.put(code, serialNo);
        JsonObject o = success("Code issued");
        o.addProperty("code", 200);
        o.addProperty("activationCode", code);
        return Reply.json(o);
    }

    private Reply activateTv(Request r) {
        Device device = signedIn(r);
        if (device == null) return fail(401, "Not signed in");
        String serialNo = tvCodes.remove(r.param("code") == null ? "" : r.param("code").toUpperCase(Locale.ROOT));
        if (serialNo == null) return refuse(404, "Invalid or expired activation code");
        activatedTvs.put(serialNo, device.userId);
        return Reply.json(success("TV activated"));
    }

    /** A purchase is never charged here: the billing stand-in always answers unpaid. */
    private Reply unpaid(Request r, String message) {
        if (device(r) == null) return fail(401, "Unknown client key");
        return fail(402, message);
    }
}
