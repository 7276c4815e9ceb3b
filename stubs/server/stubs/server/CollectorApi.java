package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubs.server.StubServer.Reply;
import stubs.server.StubServer.Request;

/**
 * Stand-in for the analytics collector the event emitter (app.analytics.event.EventEmitter) posts
 * its batches to, which can't be had here: POST /lens/v1/events takes a batch (a JSON object with
 * an "events" array) and keeps its events in this server's memory; GET /lens/v1/events lists the
 * events that arrived, in order. A body without an events array is refused (400).
 */
final class CollectorApi {

    private final JsonArray received = new JsonArray();

    static void register(StubServer s) {
        CollectorApi api = new CollectorApi();
        s.on("POST", "/lens/v1/events", api::collect);
        s.on("GET", "/lens/v1/events", api::list);
    }

    private synchronized Reply collect(Request r) {
        JsonElement body = r.json();
        if (!body.isJsonObject() || !body.getAsJsonObject().has("events")
                || !body.getAsJsonObject().get("events").isJsonArray()) {
            return Reply.error(400, "A batch carries an events array");
        }
        received.addAll(body.getAsJsonObject().getAsJsonArray("events"));
        JsonObject o = new JsonObject();
        o.addProperty("received", body.getAsJsonObject().getAsJsonArray("events").size());
        return Reply.json(o);
    }

    private synchronized Reply list(Request r) {
        JsonObject o = new JsonObject();
        o.add("events", received.deepCopy());
        return Reply.json(o);
    }
}
