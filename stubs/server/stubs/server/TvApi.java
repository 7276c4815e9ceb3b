package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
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
    }

    static void register(StubServer s) {
        TvApi api = new TvApi();
        // Device and session
        s.on("POST", "/tv/user/v1/key/refresh", api::refreshKey);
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
        JsonObject body = new JsonObject();
        body.addProperty("clientKey", newKey);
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
        return ok(body);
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
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
