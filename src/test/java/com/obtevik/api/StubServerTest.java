package com.obtevik.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brimevo.obtevik.AndroidTVApplication;
import com.obtevik.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Runs the TV API requests against the stub server, with a registered device key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class)
public abstract class StubServerTest {

    protected StubServer server;

    /** What a request handed to its callback. */
    protected static class Outcome<T> implements ApiCallback<T> {
        public T body;
        public Throwable error;
        public int errorCode;
        boolean done;

        @Override
        public void onResponse(ApiResponse<T> response) {
            body = response.body();
            done = true;
        }

        @Override
        public void onFailure(Throwable t, int errorCode) {
            error = t;
            this.errorCode = errorCode;
            done = true;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        ApiConstants.BASE_URL = server.baseUrl();
        SessionManager.reset();
        SessionManager.getInstance().setClientKey("device-key-1");
    }

    @After
    public void stopServer() {
        server.stop();
        SessionManager.reset();
    }

    /** Sends the request (built with a null callback) through the RequestManager and waits for the outcome. */
    protected static <T> Outcome<T> send(ApiRequest<T> request) throws InterruptedException {
        Outcome<T> outcome = new Outcome<>();
        request.callback = outcome;
        RequestManager.getInstance().execute(request);
        return await(outcome);
    }

    /** Waits for the callback, which runs on the main thread. */
    protected static <T> Outcome<T> await(Outcome<T> outcome) throws InterruptedException {
        for (int i = 0; i < 500 && !outcome.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no callback", outcome.done);
        return outcome;
    }
}
