package com.obtevik.obtevik.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obtevik.api.obtevikAPI;
import com.obtevik.model.DeviceRegData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import api.ApiManager;
import api.ApiResponse;
import api.ApiUrls;
import api.ResponseCallback;
import api.SdkState;
import app.content.cards.SelectionHolder;
import app.msisdn.AppConfig;
import app.network.request3.DeviceRegRequest;
import stubs.server.StubServer;

/** The phone home screen against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        ApiUrls.protocol = "http://";
        ApiUrls.baseHost = "127.0.0.1:" + server.port();
        obtevikAPI.init(ApiUrls.baseHost);
        SdkState.appContext = RuntimeEnvironment.getApplication();
        SdkState.initialized = true;
        SelectionHolder.menuList = null;
        final boolean[] done = new boolean[1];
        String secret = RuntimeEnvironment.getApplication().getString(com.mmtv.manoramamax.android.R.string.clientSecret);
        ApiManager.getInstance().performRequest(new DeviceRegRequest(SdkState.appContext, new DeviceRegRequest.Params(secret),
                new ResponseCallback<DeviceRegData>() {
                    @Override public void onResponse(ApiResponse<DeviceRegData> r) { done[0] = true; }
                    @Override public void onFailure(Throwable t, int code) { done[0] = true; }
                }));
        waitFor(() -> done[0]);
        String key = AppConfig.getInstance().getClientKey();
        AppConfig.getInstance().setSessionToken(key);
        AppConfig.getInstance().setAuthToken(key);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void homeShowsTheMenuTabs() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.tabIndicator.getTabCount() == 4);
        assertEquals("Home", activity.tabIndicator.getTabAt(0).getText().toString());
        assertEquals("Live TV", activity.tabIndicator.getTabAt(3).getText().toString());
        assertTrue(activity.carouselList.size() == 4);
    }
}
