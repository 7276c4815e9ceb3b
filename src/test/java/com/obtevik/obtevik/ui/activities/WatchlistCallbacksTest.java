package com.obtevik.obtevik.ui.activities;

import static org.junit.Assert.assertEquals;

import com.obtevik.model.FavouriteResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import api.ApiManager;
import api.ApiResponse;
import app.network.request2.FavouriteRequest;
import app.ui.callbacks.FavouriteCallback;
import app.ui.callbacks.WatchlistUpdateCallback;

/** The watchlist callbacks of the phone home (app.ui.callbacks) against the stub, signed in. */
@RunWith(RobolectricTestRunner.class)
public class WatchlistCallbacksTest {
    private SignedInStub stub;

    @Before public void signIn() throws Exception {
        stub = new SignedInStub();
    }

    @After public void stop() {
        stub.stop();
    }

    private static ApiResponse<FavouriteResponse> check(boolean listed) {
        FavouriteResponse body = new FavouriteResponse();
        body.status = "SUCCESS";
        body.favorite = listed;
        return new ApiResponse<>(body, null);
    }

    /** Content the check finds unlisted is added; listed content is not sent again. The activity is read only on failure. */
    @Test public void addsContentOnlyWhenTheWatchlistLacksIt() {
        new FavouriteCallback(null, "movie-1", "movie").onResponse(check(false));
        SignedInStub.waitFor(() -> "Added to Watchlist".equals(ShadowToast.getTextOfLatestToast()));
        new FavouriteCallback(null, "movie-1", "movie").onResponse(check(true));
        assertEquals("Already Added to Watchlist", ShadowToast.getTextOfLatestToast());

        // The server now holds it: the same request takes it off again.
        FavouriteRequest.FavouriteParams params = new FavouriteRequest.FavouriteParams("movie-1", "movie");
        ApiManager.getInstance().performRequest(new FavouriteRequest(params, new WatchlistUpdateCallback(null, params)));
        SignedInStub.waitFor(() -> "Removed from Watchlist".equals(ShadowToast.getTextOfLatestToast()));
    }
}
