package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.StubServer.Reply;
import stubs.server.StubServer.Request;

/**
 * Stand-in for the SSO library's account server (the endpoints of com.miteria.ssolib.Util.Apiservice
 * that the built code calls): clients and accounts from stubs/data/sso/sso.json. A request must come from
 * a registered client (clientId in the form, its package name in X-Package-Name); failures answer an HTTP
 * error with {"error": {"code", "message"}}, as the library reads them. A password reset makes a fresh
 * code for the account; the stub keeps what it "sent" by email or SMS for the account's owner to read
 * ({@link #sentCode}), and a changed password holds for the rest of the server's life.
 */
public final class SsoApi {

    /** The last reset code sent to each account (user id), as the account's mailbox would hold it. */
    private static final Map<String, String> SENT = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The reset code last sent to the account, or null. */
    public static String sentCode(String userId) {
        return SENT.get(userId);
    }

    private final JsonObject data = StubServer.data("sso/sso.json").getAsJsonObject();

    static void register(StubServer s) {
        new SsoApi().routes(s);
    }

    private void routes(StubServer s) {
        s.on("POST", "/api/v1/user/resetpassword", this::resetPassword);
        s.on("POST", "/api/v1/client/requirements", this::requirements);
        s.on("POST", "/api/v1/oauth/token", this::token);
        s.on("POST", "/api/v1/user/verifycode", this::verifyCode);
        s.on("POST", "/api/v1/user/register", this::registerUser);
        s.on("POST", "/api/v1/user/changepassword", this::changePassword);
    }

    /** Starts a password reset for the account an email or mobile number names. */
    private Reply resetPassword(Request r) {
        if (!knownClient(r.param("clientId"), r.header("X-Package-Name"))) {
            return error(401, "Unknown client");
        }
        String identifiedBy = r.param("identifiedBy");
        if (identifiedBy == null || identifiedBy.isEmpty()) {
            return error(400, "Email or mobile number is required");
        }
        JsonObject user = user(identifiedBy);
        if (user == null) {
            return error(404, "No account for " + identifiedBy);
        }
        boolean byMobile = identifiedBy.startsWith("+");
        SENT.put(user.get("userId").getAsString(), String.format("%06d", RANDOM.nextInt(1_000_000)));
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("userId", user.get("userId").getAsString());
        response.put("message", "A reset code was sent to your " + (byMobile ? "mobile number" : "email"));
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("response", response);
        return Reply.json(body);
    }

    /** What a registered client's sign-up asks for: an email and a mobile number; the server's time. */
    private Reply requirements(Request r) {
        if (!knownClient(r.param("clientId"), r.header("X-Package-Name"))) {
            return error(401, "Unknown client");
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("serverTime", System.currentTimeMillis() / 1000);
        response.put("requiredFields", new String[] {"email", "mobile"});
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("response", response);
        return Reply.json(body);
    }

    /**
     * Password sign-in (grant_type password): the username is an email or a mobile number with its
     * country code, the password comes Base64-encoded. A wrong pair answers 400 invalid_grant.
     */
    private Reply token(Request r) {
        if (!knownClient(r.param("client_id"), r.header("X-Package-Name"))) {
            return error(401, "Unknown client");
        }
        JsonObject user = r.param("username") == null ? null : user(r.param("username"));
        String password = r.param("password") == null ? "" : new String(
                java.util.Base64.getDecoder().decode(r.param("password")), java.nio.charset.StandardCharsets.UTF_8);
        if (!"password".equals(r.param("grant_type")) || user == null
                || !user.get("password").getAsString().equals(password)) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("error", "invalid_grant");
            body.put("error_description", "Invalid email/mobile or password");
            return new Reply(400, StubServer.GSON.toJson(body));
        }
        String userId = user.get("userId").getAsString();
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("access_token", "at-" + userId + "-" + Long.toHexString(System.nanoTime()));
        body.put("refresh_token", "rt-" + userId);
        body.put("id_token", "id-" + userId);
        body.put("token_type", "Bearer");
        body.put("expires_in", 3600);
        return Reply.json(body);
    }

    /**
     * Creates an account from a multipart form (firstName, lastName, password, email and/or
     * mobileNumber with mobileCountryCode). A taken email or mobile number answers 409 with
     * {"error": {"message": {field: text}}}, as the sign-up form reads it.
     */
    private Reply registerUser(Request r) {
        Map<String, String> form = multipart(r);
        if (!knownClient(form.get("clientId"), r.header("X-Package-Name"))) {
            return error(401, "Unknown client");
        }
        String email = form.getOrDefault("email", "");
        String mobile = form.containsKey("mobileNumber") ? form.get("mobileCountryCode") + form.get("mobileNumber") : "";
        if (email.isEmpty() && mobile.isEmpty()) {
            return fieldError(400, "email", "Email or mobile number is required");
        }
        if (!email.isEmpty() && user(email) != null) {
            return fieldError(409, "email", "An account with this email already exists");
        }
        if (!mobile.isEmpty() && user(mobile) != null) {
            return fieldError(409, "mobileNumber", "An account with this mobile number already exists");
        }
        JsonObject user = new JsonObject();
        String userId = "u-" + (501 + data.getAsJsonArray("users").size());
        user.addProperty("userId", userId);
        user.addProperty("email", email);
        user.addProperty("mobile", mobile);
        user.addProperty("password", form.getOrDefault("password", ""));
        user.addProperty("firstName", form.get("firstName"));
        user.addProperty("lastName", form.get("lastName"));
        data.getAsJsonArray("users").add(user);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("userId", userId);
        return Reply.json(java.util.Collections.singletonMap("response", response));
    }

    /** The text parts of a multipart/form-data body by name (file parts are skipped). */
    private static Map<String, String> multipart(Request r) {
        Map<String, String> parts = new LinkedHashMap<>();
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        for (String part : r.body.split(java.util.regex.Pattern.quote("--" + type.substring(at + 9).trim()))) {
            int split = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename)?").matcher(part);
            if (split > 0 && name.find() && name.group(2) == null) {
                String value = part.substring(split + 4);
                parts.put(name.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
        return parts;
    }

    private static Reply fieldError(int status, String field, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", status);
        error.put("message", java.util.Collections.singletonMap(field, message));
        return new Reply(status, StubServer.GSON.toJson(java.util.Collections.singletonMap("error", error)));
    }

    /** Checks a reset code against the one last sent to the account. */
    private Reply verifyCode(Request r) {
        Reply refused = checkCode(r);
        return refused != null ? refused : Reply.json(java.util.Collections.singletonMap("response", "Code verified"));
    }

    /** Sets a new password for the account whose last sent reset code the request carries; the code is used up. */
    private Reply changePassword(Request r) {
        Reply refused = checkCode(r);
        if (refused != null) {
            return refused;
        }
        String password = r.param("password");
        if (password == null || password.length() < 6) {
            return error(400, "Password must be at least 6 characters");
        }
        userById(r.param("userId")).addProperty("password", password);
        SENT.remove(r.param("userId"));
        return Reply.json(java.util.Collections.singletonMap("response", "Your password has been changed"));
    }

    private Reply checkCode(Request r) {
        if (!knownClient(r.param("clientId"), r.header("X-Package-Name"))) {
            return error(401, "Unknown client");
        }
        String userId = r.param("userId");
        String code = r.param("resetCode");
        if (userId == null || userById(userId) == null) {
            return error(404, "No account " + userId);
        }
        if (code == null || !code.equals(SENT.get(userId))) {
            return error(400, "Invalid or expired code");
        }
        return null;
    }

    private JsonObject userById(String userId) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean knownClient(String clientId, String packageName) {
        for (JsonElement e : data.getAsJsonArray("clients")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("clientId").getAsString().equals(clientId)
                    && c.get("packageName").getAsString().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /** The account with this email (any case) or mobile number, else null. */
    private JsonObject user(String identifiedBy) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("email").getAsString().equalsIgnoreCase(identifiedBy)
                    || u.get("mobile").getAsString().equals(identifiedBy)) {
                return u;
            }
        }
        return null;
    }

    private static Reply error(int status, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", status);
        error.put("message", message);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("error", error);
        return new Reply(status, StubServer.GSON.toJson(body));
    }
}
