package app.analytics.event;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;

/** Posts one batch request with the emitter's client; the result is the HTTP status, or -1 when the request fails. */
public class PostTask implements Callable<Integer> {
    public final EventEmitter emitter;
    public final Request request;

    public PostTask(EventEmitter emitter, Request request) {
        this.emitter = emitter;
        this.request = request;
    }

    @Override
    public Integer call() {
        try (Response response = emitter.httpClient.newCall(request).execute()) {
            return response.code();
        } catch (IOException e) {
            LensLog.warn(emitter.tag, "Request failed: %s", e.getMessage());
            return -1;
        }
    }
}
