/*
 * Runs one HTTP GET per instance as an AsyncTask on a shared executor and calls back on the main
 * thread with the body or an AdError. The executor is created lazily on the main thread and reused
 * by every fetcher. Errors use source "Request": the HTTP status for a non-200 reply, -1001 for a
 * socket timeout and -1 for other I/O failures. A cancelled task delivers no callback at all.
 */
package ad.vast.tracking;

import android.os.AsyncTask;

import app.media.util.MediaUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class HttpFetcher {
    /**
     * Shared by all fetchers and created only on the main thread, so it is never created twice.
     */
    public static ThreadPoolExecutor executor;

    public interface FetchCallback {
        public void onResponse(@NonNull String response);

        public void onError(@NonNull AdError error);
    }

    public static class ResponseHeaders {
        public Map<String, List<String>> headers;
    }

    public FetchTask fetchTask;

    public HttpFetcher(@NonNull final URL url, final float timeoutSeconds, @NonNull final FetchCallback callback, final ResponseHeaders response) {
        fetchTask = new FetchTask(url, timeoutSeconds, callback, response);
        MediaUtils.runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                if (executor == null) {
                    // Core size 1, no upper bound and a SynchronousQueue: a task that finds no
                    // idle thread gets a new one, and extra threads end after 16 idle seconds.
                    executor = new ThreadPoolExecutor(1, Integer.MAX_VALUE, 16, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
                }
                fetchTask.executeOnExecutor(executor);
            }
        });
    }

    public final boolean isActive() {
        // Active means the task has not been cancelled and has not yet finished running.
        return !fetchTask.isCancelled() && fetchTask.getStatus() != AsyncTask.Status.FINISHED;
    }

    public static final class FetchTask extends AsyncTask<Void, Float, String> {
        public URL url;
        public FetchCallback callback;
        public float timeoutSeconds;
        public ResponseHeaders responseHeaders;
        public AdError error;

        public FetchTask(@NonNull URL url, float timeoutSeconds, @NonNull FetchCallback callback, @Nullable ResponseHeaders response) {
            this.url = url;
            // The timeout is never below 0.2 s; for example, 0.05 becomes 0.2, which gives 200 ms
            // each for connect and read.
            this.timeoutSeconds = (timeoutSeconds < 0.2f) ? 0.2f : timeoutSeconds;
            this.callback = callback;
            this.responseHeaders = response;
        }

        public final String readAll(@NonNull Reader rd) throws IOException {
            StringBuilder builder = new StringBuilder();
            BufferedReader reader = new BufferedReader(rd);
            char BUFFER_SIZE = 4 * 1024; // 4k buffer
            try {
                char[] buf = new char[BUFFER_SIZE];
                for (int nChars; (nChars = reader.read(buf, 0, buf.length)) != -1; ) {
                    // Cancellation is checked between 4 KB chunks, so a cancelled download stops
                    // partway and counts as an I/O failure.
                    if (isCancelled()) {
                        throw new IOException("Request was cancelled.");
                    }
                    builder.append(buf, 0, nChars);
                }
            } finally {
                reader.close();
            }
            return builder.toString();
        }

        public final String doInBackground(Void[] args) {
            String response = null;
            HttpURLConnection connection = null;
            try {
                url.toString();
                String.valueOf(timeoutSeconds);
                Calendar.getInstance().getTimeInMillis();

                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

                // connect and read timeouts in milliseconds
                connection.setConnectTimeout((int) (timeoutSeconds * 1000f));
                connection.setReadTimeout((int) (timeoutSeconds * 1000));
                // If the task was cancelled before the request was sent, it returns null without
                // contacting the server.
                if (isCancelled()) {
                    return response;
                }
                // if we haven't aborted yet, send the request to the server to complete our request
                int code = connection.getResponseCode();
                if (responseHeaders != null) {
                    responseHeaders.headers = connection.getHeaderFields();
                    connection.getContentLength();
                    Calendar.getInstance().getTimeInMillis();
                }

                if (code == HttpURLConnection.HTTP_OK) {
                    response = readAll(new InputStreamReader(connection.getInputStream()));
                    if (responseHeaders != null) {
                        Calendar.getInstance().getTimeInMillis();
                    }
                } else {
                    // getResponseCode can return -1 when the reply is not valid HTTP, so codes of
                    // zero or below are reported as -1.
                    int errorCode = code > 0 ? code : -1;
                    String errorMessage = String.format("Server responded with an unexpected status code: %d", code);
                    error = new AdError("Request", errorCode, errorMessage);
                }
            } catch (SocketTimeoutException e) {
                // Errors are not recorded for a cancelled task, since no callback is made for it.
                if (!isCancelled()) {
                    e.getMessage();
                    // AdChain recognizes -1001 from source "Request" as a wrapper timeout.
                    error = new AdError("Request", -1001, "The request took too long to complete.");
                }
            } catch (IOException e) {
                if (!isCancelled()) {
                    String errorMessage = String.format("Error during request: %s", e.getMessage());
                    error = new AdError("Request", -1, errorMessage);
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return response;
        }

        public final void onPostExecute(String response) {
            // A 200 reply with an empty body yields "", which is non-null, so it goes to
            // onResponse rather than onError.
            if (response != null) {
                callback.onResponse(response);
            } else {
                callback.onError(error);
            }
        }

        /**
         * AsyncTask calls this instead of onPostExecute after cancel, so a cancelled fetch reaches
         * neither onResponse nor onError.
         */
        public final void onCancelled(String response) {
        }
    }
}
