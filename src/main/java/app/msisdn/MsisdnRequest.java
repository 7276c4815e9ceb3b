/*
 * Runs one HTTP GET on a background thread and hands the parsed answer to callback on the main
 * thread through onPostExecute. Every failure path ends in a null result rather than an exception,
 * so the callback is the only place a caller learns the outcome: a non-200 status, an I/O error,
 * unparseable JSON, or a missing or empty msisdn.
 */
package app.msisdn;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.obtevik.model.MsisdnData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the operator's MSISDN lookup (url) for the number of this device's SIM; it answers only
 * over the operator's mobile network. The callback gets the number and operator, or null when the
 * lookup refuses or fails.
 */
public class MsisdnRequest extends AsyncTask<String, Void, MsisdnData> {

    public interface Callback {
        void onResult(MsisdnData msisdnData);
    }

    public final String url;
    /**
     * Must be set before the task finishes; if it is still null, the result is dropped.
     */
    public Callback callback;

    public MsisdnRequest(String url) {
        this.url = url;
    }

    /**
     * The varargs are ignored; the address comes only from url.
     */
    @Override
    protected MsisdnData doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // Any status but 200 counts as a refusal, so a 403, for example, gives null before the
            // body is read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, and the loop also stops on a zero-byte
                // read.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            MsisdnData data = new Gson().fromJson(body.toString("UTF-8"), MsisdnData.class);
            // An answer like {"msisdn":""} parses but still yields null.
            return data == null || data.msisdn == null || data.msisdn.isEmpty() ? null : data;
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, including the early null returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(MsisdnData msisdnData) {
        if (callback != null) {
            callback.onResult(msisdnData);
        }
    }
}
