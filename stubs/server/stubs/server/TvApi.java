/*
 * Answers the TV app's device, user, content and billing endpoints from JSON under stubs/data,
 * keeping every change in this instance's memory: users are deep-copied at construction, and
 * sign-ups, sessions and watch times are never written back. Login, sign-up and a validated device
 * code each map the request's clientKey to a user id in sessions, which signedIn and viewer read;
 * refreshKey moves that session and the device's watch times to the new key. The device-code flow
 * runs deviceCode, then activateDeviceCode with the shown auth code and credentials; until then
 * validateDeviceCode answers 216. Most content handlers pick cards, page them and return deep
 * copies carrying the viewer's elapsedTime.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import stubs.server.StubServer.Reply;
import stubs.server.StubServer.Request;

/**
 * Stand-in for the TV program's API server (the endpoints of com.obtevik.api.ApiManager.ApiService):
 * users from stubs/data/tv/users.json, app settings from the other files there, contents from the
 * content data. Devices are known by their client key; signing in (password, sign-up or device code)
 * ties a key to a user until sign-out. Business outcomes answer HTTP 200 with the outcome in the body's
 * "code" (401 wrong password, 216 device code pending, ...), as the app reads them; a malformed request
 * or an unknown id answers an HTTP error.
 */
final class TvApi {

    private static final long KEY_LIFETIME_MS = 30L * 24 * 60 * 60 * 1000;
    private static final int CODE_INTERVAL_S = 5;
    private static final int CODE_LIFETIME_S = 600;

    private final SecureRandom random = new SecureRandom();
    private final List<JsonObject> users = new ArrayList<>();
    /** client key -> signed-in user id */
    private final Map<String, Integer> sessions = new HashMap<>();
    /** device code -> pending sign-in */
    private final Map<String, DeviceCode> deviceCodes = new HashMap<>();
    /** the contents, in data order, and by id */
    private final List<JsonObject> cards = new ArrayList<>();
    private final Map<String, JsonObject> cardsById = new HashMap<>();
    /** "user:id" or "key:clientKey" -> content id -> seconds watched, most recent last */
    private final Map<String, LinkedHashMap<String, Integer>> watched = new HashMap<>();

    private static final class DeviceCode {
        final String authCode;
        final long expiresAt;
        Integer userId;

        DeviceCode(String authCode, long expiresAt) {
            this.authCode = authCode;
            this.expiresAt = expiresAt;
        }
    }

    private TvApi() {
        for (JsonElement user : StubServer.data("tv/users.json").getAsJsonArray()) {
            users.add(user.getAsJsonObject().deepCopy());
        }
        for (JsonElement card : StubServer.data("content/cards.json").getAsJsonObject().getAsJsonArray("results")) {
            cards.add(card.getAsJsonObject());
            cardsById.put(card.getAsJsonObject().get("_id").getAsString(), card.getAsJsonObject());
        }
    }

    static void register(StubServer s) {
        TvApi api = new TvApi();
        // Device and session
        s.on("POST", "/tv/user/v1/key/refresh", api::refreshKey);
        s.on("POST", "/tv/user/v1/device/register", api::registerDevice);
        s.on("GET", "/tv/user/v1/webview", r -> ok(StubServer.data("tv/webview.json").getAsJsonObject()));
        s.on("GET", "/tv/user/v1/properties", api::properties);
        s.on("POST", "/tv/user/v1/device/code/validate", api::validateDeviceCode);
        s.on("POST", "/tv/user/v1/device/code", api::deviceCode);
        s.on("POST", "/tv/user/v1/device/activate", api::activateDeviceCode);
        s.on("POST", "/tv/user/v1/device/unregister", api::unregister);
        s.on("GET", "/tv/user/v1/logins", api::logins);
        // User
        s.on("POST", "/tv/user/v1/login", api::login);
        s.on("POST", "/tv/user/v1/signup/email", r -> api.signUp(r, "email"));
        s.on("POST", "/tv/user/v1/signup/mobile", r -> api.signUp(r, "mobile"));
        s.on("POST", "/tv/user/v1/signout", api::signOut);
        s.on("GET", "/tv/user/v1/profile", api::profile);
        s.on("GET", "/tv/user/v1/profiles", api::subProfiles);
        s.on("GET", "/tv/user/v1/account", api::account);
        s.on("GET", "/tv/user/v1/packages", api::packages);
        s.on("POST", "/tv/user/v1/player/events", api::playerEvent);
        // Content
        s.on("GET", "/tv/content/v1/languages", api::languages);
        s.on("GET", "/tv/content/v1/contentDetail", api::contentDetail);
        s.on("GET", "/tv/content/v1/videos", api::videos);
        s.on("GET", "/tv/content/v1/episodes", api::episodes);
        s.on("GET", "/tv/content/v1/related", api::related);
        s.on("GET", "/tv/content/v1/similar", api::similar);
        s.on("GET", "/tv/content/v1/live", api::live);
        s.on("GET", "/tv/content/v1/carousel", api::carousel);
        s.on("GET", "/tv/content/v1/continueWatching", api::continueWatching);
        s.on("GET", "/tv/content/v1/contentList", api::contentList);
        s.on("GET", "/tv/content/v1/search/inline", r -> api.search(r, true));
        s.on("GET", "/tv/content/v1/search/trending", api::trending);
        s.on("GET", "/tv/content/v1/search", r -> api.search(r, false));
        // Billing
        s.on("GET", "/tv/billing/v1/offers", r -> {
            JsonObject body = new JsonObject();
            body.add("results", StubServer.data("tv/offers.json"));
            return ok(body);
        });
        s.on("POST", "/tv/billing/v1/receipt", r -> Reply.error(402, "The receipt could not be verified"));
        s.on(null, "/licenseproxy/v1/modularLicense", r -> Reply.error(403, "No licence for this device"));
    }

    // Device and session

    private Reply refreshKey(Request r) {
        String oldKey = r.param("clientKey");
        if (empty(oldKey)) return Reply.error(401, "clientKey missing");
        String newKey = newKey();
        Integer userId = sessions.remove(oldKey);
        if (userId != null) sessions.put(newKey, userId);
        LinkedHashMap<String, Integer> times = watched.remove("key:" + oldKey);
        if (times != null) watched.put("key:" + newKey, times);
        JsonObject body = new JsonObject();
        body.addProperty("clientKey", newKey);
        body.addProperty("expiresAt", iso(System.currentTimeMillis() + KEY_LIFETIME_MS));
        return ok(body);
    }

    /** A new device: any client secret gets a fresh client key (not signed in). */
    private Reply registerDevice(Request r) {
        if (empty(r.param("clientSecret")) || empty(r.param("serialNo"))) return Reply.error(401, "client credentials missing");
        JsonObject body = new JsonObject();
        body.addProperty("deviceId", r.param("serialNo"));
        body.addProperty("clientKey", newKey());
        body.addProperty("expiresAt", iso(System.currentTimeMillis() + KEY_LIFETIME_MS));
        return ok(body);
    }

    private Reply properties(Request r) {
        JsonObject body = new JsonObject();
        body.add("properties", StubServer.data("tv/properties.json"));
        body.add("commonParams", new JsonArray());
        return ok(body);
    }

    private Reply deviceCode(Request r) {
        if (empty(r.param("clientKey"))) return Reply.error(401, "clientKey missing");
        String deviceCode = UUID.randomUUID().toString();
        String authCode = Long.toString(100000 + random.nextInt(900000));
        deviceCodes.put(deviceCode, new DeviceCode(authCode, System.currentTimeMillis() + CODE_LIFETIME_S * 1000L));
        JsonObject results = new JsonObject();
        results.addProperty("device_code", deviceCode);
        results.addProperty("auth_code", authCode);
        results.addProperty("interval", CODE_INTERVAL_S);
        results.addProperty("expires_in", CODE_LIFETIME_S);
        results.addProperty("confirmation_url", "https://www.tvapp.example/device?auth_code=" + authCode);
        JsonObject body = new JsonObject();
        body.add("results", results);
        return ok(body);
    }

    /** The web page where the user types the auth code shown on the TV, with their credentials. */
    private Reply activateDeviceCode(Request r) {
        String authCode = r.param("auth_code");
        for (DeviceCode code : deviceCodes.values()) {
            if (code.authCode.equals(authCode) && code.expiresAt > System.currentTimeMillis()) {
                JsonObject user = findUser(r.param("userid"));
                if (user == null || !user.get("password").getAsString().equals(r.param("password"))) {
                    return status(401, "Invalid username or password");
                }
                code.userId = user.get("_id").getAsInt();
                return status(200, "The TV is signed in");
            }
        }
        return Reply.error(404, "Unknown or expired code");
    }

    private Reply validateDeviceCode(Request r) {
        String clientKey = r.param("clientKey");
        if (empty(clientKey)) return Reply.error(401, "clientKey missing");
        JsonElement deviceCode = r.json().getAsJsonObject().get("device_code");
        DeviceCode code = deviceCode == null ? null : deviceCodes.get(deviceCode.getAsString());
        if (code == null) return Reply.error(404, "Unknown device code");
        if (code.expiresAt <= System.currentTimeMillis()) {
            deviceCodes.remove(deviceCode.getAsString());
            return status(410, "The code has expired");
        }
        if (code.userId == null) return status(216, "Waiting for the code to be entered");
        deviceCodes.remove(deviceCode.getAsString());
        sessions.put(clientKey, code.userId);
        return status(200, "Signed in");
    }

    private Reply unregister(Request r) {
        String clientKey = r.param("clientKey");
        if (empty(clientKey)) return Reply.error(401, "clientKey missing");
        sessions.remove(clientKey);
        return status(200, "Device removed");
    }

    private Reply logins(Request r) {
        if (empty(r.param("clientKey")) || empty(r.param("clientSecret"))) return Reply.error(401, "client credentials missing");
        JsonObject body = new JsonObject();
        body.addProperty("code", "200");
        body.add("properties", StubServer.data("tv/logins.json"));
        return Reply.json(body);
    }

    // User

    private Reply login(Request r) {
        String clientKey = r.param("clientKey");
        if (empty(clientKey)) return Reply.error(401, "clientKey missing");
        if (empty(r.param("userid")) || empty(r.param("password"))) return Reply.error(400, "userid and password are required");
        JsonObject user = findUser(r.param("userid"));
        if (user == null || !user.get("password").getAsString().equals(r.param("password"))) {
            return status(401, "Invalid username or password");
        }
        sessions.put(clientKey, user.get("_id").getAsInt());
        return status(200, "Signed in");
    }

    /** by is "email" or "mobile". */
    private Reply signUp(Request r, String by) {
        String clientKey = r.param("clientKey");
        if (empty(clientKey)) return Reply.error(401, "clientKey missing");
        String id = r.param(by);
        String password = r.param("password");
        boolean valid = "email".equals(by) ? id != null && id.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
                : id != null && id.matches("\\d{10}");
        if (!valid) return status(400, "Enter a valid " + ("email".equals(by) ? "email address" : "mobile number"));
        if (password == null || password.length() < 6) return status(400, "The password needs at least 6 characters");
        if (!password.equals(r.param("password2"))) return status(400, "The passwords do not match");
        if (findUser(id) != null) return status(409, "This " + by + " is already registered");
        JsonObject user = new JsonObject();
        int userId = 1001;
        for (JsonObject u : users) userId = Math.max(userId, u.get("_id").getAsInt() + 1);
        user.addProperty("_id", userId);
        user.addProperty("email".equals(by) ? "email" : "mobile_no", id);
        if ("email".equals(by) && !empty(r.param("mobile"))) user.addProperty("mobile_no", r.param("mobile"));
        user.addProperty("password", password);
        user.add("packages", new JsonArray());
        users.add(user);
        sessions.put(clientKey, userId);
        return status(201, "Registration successful");
    }

    private Reply signOut(Request r) {
        String clientKey = r.param("clientKey");
        if (empty(clientKey)) return Reply.error(401, "clientKey missing");
        return sessions.remove(clientKey) != null ? status(200, "Signed out") : status(401, "Not signed in");
    }

    private Reply profile(Request r) {
        JsonObject user = signedIn(r);
        if (user == null) return status(401, "Not signed in");
        JsonObject result = new JsonObject();
        result.add("profile", profile(user));
        JsonObject body = new JsonObject();
        body.add("result", result);
        return ok(body);
    }

    private Reply subProfiles(Request r) {
        JsonObject user = signedIn(r);
        if (user == null) return status(401, "Not signed in");
        JsonArray results = new JsonArray();
        results.add(profile(user));
        JsonObject message = new JsonObject();
        message.add("results", results);
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("status", "SUCCESS");
        body.add("message", message);
        return Reply.json(body);
    }

    private Reply account(Request r) {
        JsonObject user = signedIn(r);
        if (user == null) return status(401, "Not signed in");
        JsonObject info = new JsonObject();
        info.addProperty("name", (string(user, "first") + " " + string(user, "last")).trim());
        info.addProperty("email", string(user, "email"));
        info.addProperty("mobile", string(user, "mobile_no"));
        info.addProperty("gender", string(user, "gender"));
        info.addProperty("age", string(user, "age"));
        info.addProperty("login_method", user.has("email") ? "email" : "mobile");
        JsonArray subscriptions = new JsonArray();
        for (JsonElement pack : user.getAsJsonArray("packages")) {
            JsonObject p = pack.getAsJsonObject();
            JsonObject s = new JsonObject();
            for (String key : new String[]{"packageId", "displayName", "status", "validityEndDate"}) {
                if (p.has(key)) s.add(key, p.get(key));
            }
            subscriptions.add(s);
        }
        JsonObject body = new JsonObject();
        body.addProperty("user_id", user.get("_id").getAsInt());
        body.add("user_info", info);
        body.add("subscriptions", subscriptions);
        return ok(body);
    }

    private Reply packages(Request r) {
        JsonObject user = signedIn(r);
        JsonObject body = new JsonObject();
        body.add("results", user == null ? new JsonArray() : user.getAsJsonArray("packages").deepCopy());
        if (user != null && user.has("userType")) body.add("userType", user.get("userType"));
        return ok(body);
    }

    private Reply playerEvent(Request r) {
        String clientKey = r.param("clientKey");
        if (empty(clientKey)) return Reply.error(401, "clientKey missing");
        JsonObject card = cardsById.get(String.valueOf(r.param("contentId")));
        if (card == null) return Reply.error(404, "No content " + r.param("contentId"));
        int seconds;
        try {
            seconds = Integer.parseInt(r.param("elapsedTime"));
        } catch (NumberFormatException e) {
            return Reply.error(400, "elapsedTime must be a number of seconds");
        }
        Map<String, Integer> times = watched.computeIfAbsent(viewer(r), k -> new LinkedHashMap<>());
        times.remove(card.get("_id").getAsString());
        times.put(card.get("_id").getAsString(), seconds);
        return status(200, "Player status updated");
    }

    // Content

    /** The languages of the contents. */
    private Reply languages(Request r) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject card : cards) names.addAll(strings(card, "content", "language"));
        JsonArray terms = new JsonArray();
        for (String name : names) {
            JsonObject term = new JsonObject();
            term.addProperty("term", name.toLowerCase(Locale.ROOT));
            term.addProperty("humanReadable", name);
            terms.add(term);
        }
        JsonObject group = new JsonObject();
        group.add("terms", terms);
        JsonArray languages = new JsonArray();
        languages.add(group);
        JsonObject body = new JsonObject();
        body.add("languages", languages);
        return ok(body);
    }

    private Reply contentDetail(Request r) {
        JsonObject card = cardsById.get(named(r));
        if (card == null) return Reply.error(404, "No content " + named(r));
        return cards(r, Collections.singletonList(card));
    }

    /** The links of a content, or why the viewer may not have them: a pack is needed and not held. */
    private Reply videos(Request r) {
        JsonObject card = cardsById.get(named(r));
        if (card == null) return Reply.error(404, "No content " + named(r));
        JsonObject user = signedIn(r);
        List<String> needed = packageIds(card);
        String access = "SUCCESS";
        if (!needed.isEmpty()) {
            if (user == null) {
                access = "ERR_NON_LOGGED_USER";
            } else {
                access = "ERR_USER_NOT_SUBSCRIBED";
                for (JsonElement pack : user.getAsJsonArray("packages")) {
                    if (needed.contains(string(pack.getAsJsonObject(), "packageId"))) access = "SUCCESS";
                }
            }
        }
        JsonObject videos = new JsonObject();
        videos.addProperty("status", access);
        videos.addProperty("message", "SUCCESS".equals(access) ? "OK" : "This title needs a subscription");
        videos.add("values", "SUCCESS".equals(access) && card.has("videos") ? card.getAsJsonObject("videos").get("values") : new JsonArray());
        videos.addProperty("elapsedTime", elapsed(viewer(r), card));
        JsonObject result = new JsonObject();
        for (String key : new String[]{"content", "subtitles", "playerConfig"}) {
            if (card.has(key)) result.add(key, card.get(key));
        }
        result.add("videos", videos);
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject body = new JsonObject();
        body.add("results", results);
        return ok(body);
    }

    /** The episodes under a series or season, in the series' display order; by page, or between two dates. */
    private Reply episodes(Request r) {
        JsonObject show = cardsById.get(named(r));
        if (show == null) return Reply.error(404, "No show " + named(r));
        List<JsonObject> episodes = new ArrayList<>();
        for (JsonObject child : children(show)) {
            List<JsonObject> grandChildren = children(child);
            episodes.addAll(grandChildren.isEmpty() ? Collections.singletonList(child) : grandChildren);
        }
        String start = r.param("startDate"), end = r.param("endDate");
        if (!empty(start) || !empty(end)) {
            episodes.removeIf(e -> {
                String date = string(e.getAsJsonObject("content"), "releaseDate");
                return date.isEmpty() || (!empty(start) && date.compareTo(start) < 0) || (!empty(end) && date.compareTo(end) > 0);
            });
        }
        JsonObject tabs = series(show).getAsJsonObject("generalInfo").getAsJsonObject("showDisplayTabs");
        sortByRelease(episodes, tabs == null || !"asc".equalsIgnoreCase(string(tabs, "showDisplayOrder")));
        return cards(r, page(episodes, r));
    }

    /** The children of a content (seasons of a series, episodes of a season), else its siblings. orderMode 1 is oldest first. */
    private Reply related(Request r) {
        JsonObject card = cardsById.get(named(r));
        if (card == null) return Reply.error(404, "No content " + named(r));
        List<JsonObject> related = children(card);
        if (related.isEmpty() && card.has("parentId")) {
            related = children(cardsById.get(card.get("parentId").getAsString()));
        }
        sortByRelease(related, !"1".equals(r.param("orderMode")));
        return cards(r, page(related, r));
    }

    /** Other contents of the same type sharing a genre. */
    private Reply similar(Request r) {
        JsonObject card = cardsById.get(named(r));
        if (card == null) return Reply.error(404, "No content " + named(r));
        List<String> genres = genres(card);
        List<JsonObject> similar = new ArrayList<>();
        for (JsonObject other : cards) {
            if (other != card && type(other).equals(type(card)) && !Collections.disjoint(genres, genres(other))) similar.add(other);
        }
        return cards(r, similar);
    }

    private Reply live(Request r) {
        String language = r.param("language");
        List<JsonObject> channels = new ArrayList<>();
        for (JsonObject card : cards) {
            if ("live".equals(type(card)) && (empty(language) || containsIgnoreCase(strings(card, "content", "language"), language))) {
                channels.add(card);
            }
        }
        return cards(r, page(channels, r));
    }

    /** The cards of a carousel of the content data, in its order. */
    private Reply carousel(Request r) {
        String name = named(r);
        for (JsonElement carousel : StubServer.data("content/carousels.json").getAsJsonObject().getAsJsonArray("results")) {
            if (name.equals(string(carousel.getAsJsonObject(), "name"))) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement id : carousel.getAsJsonObject().getAsJsonArray("cards")) list.add(cardsById.get(id.getAsString()));
                return cards(r, page(list, r));
            }
        }
        return Reply.error(404, "No carousel " + name);
    }

    /** What the user has started watching, the most recent first. */
    private Reply continueWatching(Request r) {
        String userId = r.param("userId");
        if (empty(userId)) return Reply.error(400, "userId missing");
        List<JsonObject> list = new ArrayList<>();
        Map<String, Integer> times = watched.getOrDefault("user:" + userId, new LinkedHashMap<>());
        for (Map.Entry<String, Integer> time : times.entrySet()) {
            if (time.getValue() > 0) list.add(0, cardsById.get(time.getKey()));
        }
        return cards("user:" + userId, page(list, r));
    }

    /** Contents filtered by type, genre, language, person and publisher, ordered by release date. */
    private Reply contentList(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject card : cards) {
            if (matches(r.param("type"), Collections.singletonList(type(card)))
                    && matches(r.param("genre"), genres(card))
                    && matches(r.param("language"), strings(card, "content", "language"))
                    && matches(r.param("person"), castNames(card))
                    && matches(r.param("publishingHouseId"), Collections.singletonList(
                    card.has("publishingHouse") ? string(card.getAsJsonObject("publishingHouse"), "publishingHouseId") : ""))) {
                list.add(card);
            }
        }
        if (empty(r.param("orderBy")) || "releaseDate".equals(r.param("orderBy"))) {
            sortByRelease(list, !"asc".equalsIgnoreCase(r.param("orderMode")));
        }
        return cards(r, page(list, r));
    }

    /** Titles (or cast names) containing the query; inline: titles with a word starting with it. */
    private Reply search(Request r, boolean inline) {
        String query = r.param("query");
        if (empty(query)) return Reply.error(400, "query missing");
        String q = query.toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject card : cards) {
            if (!empty(r.param("type")) && !r.param("type").equalsIgnoreCase(type(card))) continue;
            String title = string(card.getAsJsonObject("generalInfo"), "title").toLowerCase(Locale.ROOT);
            boolean hit = inline ? (" " + title).contains(" " + q)
                    : title.contains(q) || castNames(card).stream().anyMatch(n -> n.toLowerCase(Locale.ROOT).contains(q));
            if (hit) found.add(card);
        }
        return cards(r, page(found, r));
    }

    /** The most viewed contents that stand on their own (no seasons or programmes). */
    private Reply trending(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject card : cards) {
            if (!"tvseason".equals(type(card)) && !"program".equals(type(card))) list.add(card);
        }
        list.sort(Comparator.comparingLong(c -> -viewCount(c)));
        return cards(r, page(list, r));
    }

    private Reply cards(Request r, List<JsonObject> list) {
        return cards(viewer(r), list);
    }

    /** A CardResponseData of copies of the cards, each with the viewer's elapsed time. */
    private Reply cards(String viewer, List<JsonObject> list) {
        JsonArray results = new JsonArray();
        for (JsonObject card : list) {
            JsonObject copy = card.deepCopy();
            copy.remove("parentId");
            copy.addProperty("elapsedTime", elapsed(viewer, card));
            results.add(copy);
        }
        JsonObject body = new JsonObject();
        body.add("results", results);
        return ok(body);
    }

    /** One 1-based page (startIndex) of count items; without a count, page 1 holds all and later pages none. */
    private static List<JsonObject> page(List<JsonObject> list, Request r) {
        int count = number(r.param("count"), 0);
        int page = Math.max(1, number(r.param("startIndex"), 1));
        if (count <= 0) return page == 1 ? list : Collections.<JsonObject>emptyList();
        int from = (page - 1) * count;
        return from >= list.size() ? Collections.emptyList() : list.subList(from, Math.min(list.size(), from + count));
    }

    private List<JsonObject> children(JsonObject card) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonObject other : cards) {
            if (other.has("parentId") && other.get("parentId").getAsString().equals(card.get("_id").getAsString())) children.add(other);
        }
        return children;
    }

    /** The series a season or episode belongs to (itself for a series). */
    private JsonObject series(JsonObject card) {
        while (card.has("parentId") && cardsById.containsKey(card.get("parentId").getAsString())) {
            card = cardsById.get(card.get("parentId").getAsString());
        }
        return card;
    }

    /** The packs that open a content, its own or its series'. */
    private List<String> packageIds(JsonObject card) {
        List<String> ids = new ArrayList<>();
        for (JsonObject c : new JsonObject[]{card, series(card)}) {
            if (c.has("packages")) {
                for (JsonElement pack : c.getAsJsonArray("packages")) ids.add(string(pack.getAsJsonObject(), "packageId"));
            }
        }
        return ids;
    }

    private int elapsed(String viewer, JsonObject card) {
        Map<String, Integer> times = watched.get(viewer);
        Integer seconds = times == null ? null : times.get(card.get("_id").getAsString());
        return seconds == null ? 0 : seconds;
    }

    /** Whose watch times a request reads and writes: the signed-in user, else the device. */
    private String viewer(Request r) {
        Integer userId = r.param("clientKey") == null ? null : sessions.get(r.param("clientKey"));
        return userId != null ? "user:" + userId : "key:" + r.param("clientKey");
    }

    private static void sortByRelease(List<JsonObject> list, boolean newestFirst) {
        Comparator<JsonObject> byDate = Comparator.comparing(c -> string(c.getAsJsonObject("content"), "releaseDate"));
        list.sort(newestFirst ? byDate.reversed() : byDate);
    }

    /** An empty filter matches all; else one of its comma-separated values equals (any case) one of the values. */
    private static boolean matches(String filter, List<String> values) {
        if (empty(filter)) return true;
        for (String wanted : filter.split(",")) {
            if (containsIgnoreCase(values, wanted.trim())) return true;
        }
        return false;
    }

    private static boolean containsIgnoreCase(List<String> values, String wanted) {
        for (String value : values) {
            if (value.equalsIgnoreCase(wanted)) return true;
        }
        return false;
    }

    private static String type(JsonObject card) {
        return string(card.getAsJsonObject("generalInfo"), "type");
    }

    private static List<String> genres(JsonObject card) {
        List<String> names = new ArrayList<>();
        JsonObject content = card.getAsJsonObject("content");
        if (content != null && content.has("genre")) {
            for (JsonElement genre : content.getAsJsonArray("genre")) names.add(string(genre.getAsJsonObject(), "name"));
        }
        return names;
    }

    private static List<String> castNames(JsonObject card) {
        List<String> names = new ArrayList<>();
        if (card.has("relatedCast")) {
            for (JsonElement cast : card.getAsJsonObject("relatedCast").getAsJsonArray("values")) names.add(string(cast.getAsJsonObject(), "name"));
        }
        return names;
    }

    /** The strings of an array two keys down, e.g. content.language. */
    private static List<String> strings(JsonObject card, String outer, String inner) {
        List<String> values = new ArrayList<>();
        JsonObject o = card.getAsJsonObject(outer);
        if (o != null && o.has(inner)) {
            for (JsonElement value : o.getAsJsonArray(inner)) values.add(value.getAsString());
        }
        return values;
    }

    private static long viewCount(JsonObject card) {
        return card.has("stats") ? number(string(card.getAsJsonObject("stats"), "viewCount"), 0) : 0;
    }

    /** The id (or carousel name) the request names. */
    private static String named(Request r) {
        return String.valueOf(r.param(r.path.endsWith("/carousel") ? "name" : "id"));
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    // Helpers

    /** The user signed in on the request's client key, or null. */
    private JsonObject signedIn(Request r) {
        Integer userId = r.param("clientKey") == null ? null : sessions.get(r.param("clientKey"));
        return userId == null ? null : userById(userId);
    }

    private JsonObject userById(int userId) {
        for (JsonObject user : users) {
            if (user.get("_id").getAsInt() == userId) return user;
        }
        return null;
    }

    /** By email (any case) or mobile number. */
    private JsonObject findUser(String id) {
        if (empty(id)) return null;
        for (JsonObject user : users) {
            if (id.equalsIgnoreCase(string(user, "email")) || id.equals(string(user, "mobile_no"))) return user;
        }
        return null;
    }

    /** The user as the app's profile: everything but the password and packs. */
    private static JsonObject profile(JsonObject user) {
        JsonObject profile = user.deepCopy();
        profile.remove("password");
        profile.remove("packages");
        if (profile.has("email")) {
            JsonArray emails = new JsonArray();
            JsonObject email = new JsonObject();
            email.add("email", profile.remove("email"));
            emails.add(email);
            profile.add("emails", emails);
        }
        return profile;
    }

    private String newKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static Reply ok(JsonObject body) {
        JsonObject out = body.deepCopy();
        out.addProperty("code", 200);
        out.addProperty("status", "SUCCESS");
        return Reply.json(out);
    }

    /** HTTP 200 with the outcome in the body. */
    static Reply status(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("status", code < 300 ? "SUCCESS" : "ERR");
        body.addProperty("message", message);
        return Reply.json(body);
    }

    static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static String string(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
