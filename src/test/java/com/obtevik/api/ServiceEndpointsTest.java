/*
 * Calls ApiService endpoints directly and synchronously with Call.execute(), checking how the
 * content data is filtered, paged and ordered. It also checks that profile and account answers
 * follow the signed-in user. The ids helper executes a call and collects the returned card ids in
 * order.
 */
package com.obtevik.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obtevik.api.request.user.LoginRequest;
import com.obtevik.model.AccountInfo;
import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;
import com.obtevik.model.UserProfileResponseData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import retrofit.Call;

/** The service calls the screens make themselves, answered from the content data and the user store. */
public class ServiceEndpointsTest extends StubServerTest {

    /**
     * Same value the base class stores as the client key before each test.
     */
    private static final String KEY = "device-key-1";

    @Test
    public void browsingCallsFilterPageAndOrderTheContentData() throws Exception {
        ApiManager.ApiService service = ApiManager.getInstance().apiService;
        // The same carousel name with different numeric arguments returns different slices: m102,
        // m103 here and e301, m101 on the next line.
        assertEquals("[m102, m103]", ids(service.fetchCarouselData(KEY, "home_trending", 1, 2, "")).toString());
        assertEquals("[e301, m101]", ids(service.fetchViewAllSmartTv(KEY, "home_trending", 2, 2)).toString());
        // An unknown carousel name is an HTTP 404, read from code() because there is no body to
        // parse.
        assertEquals(404, service.fetchViewAllSmartTv(KEY, "nothing", 1, 10).execute().code());
        // seasons of the series, then the episodes of a season, oldest first with orderMode 1
        assertEquals("[s201_1, s201_2]", ids(service.requestRelatedVODListWithOrderMode(KEY, "s201", "", 1, 10, "1")).toString());
        // Given an episode id, the list holds that season's episodes, and orderMode 0 puts e302
        // before e301.
        assertEquals("[e302, e301]", ids(service.requestRelatedVODListWithOrderMode(KEY, "e301", "", 1, 10, "0")).toString());
        assertEquals("[l402]", ids(service.fetchLiveTvChannels(KEY, "hindi")).toString());
        // Comma-separated types and languages widen the match, while the genre narrows it.
        assertEquals("[m102, s201, m101]", ids(service.fetchContentList(KEY, "movie,tvseries", "drama", "tamil,telugu", "", 1)).toString());
        assertEquals("[m101]", ids(service.retrieveContentList(KEY, "movie", "", "", "", 1, 20, "", "Arun Vel", "releaseDate", "", "", "")).toString());
        assertEquals("m102", service.fetchSimilarMovies("m101").execute().body().results.get(0)._id);
        assertEquals("Tamil", service.languagesRequestSunOtt(KEY).execute().body().languages.get(0).terms.get(0).humanReadable);
    }

    @Test
    public void profileAndAccountFollowTheSignedInUser() throws Exception {
        ApiManager.ApiService service = ApiManager.getInstance().service;
        // Before any login the profile call still returns a body, with 401 as its code.
        assertEquals(401, service.getUserProfile(KEY).execute().body().code);

        // Logging in as the second stored user changes what the profile, account and sub-profile
        // calls return.
        send(new LoginRequest(new LoginRequest.Params("ravi@tvapp.example", "tv-secret-2"), null));
        UserProfileResponseData profile = service.userProfileRequest(KEY, "tamil").execute().body();
        assertEquals("Ravi", profile.result.profile.first);
        assertEquals("ravi@tvapp.example", profile.result.profile.emails.get(0).email);
        AccountInfo account = service.getUserAccountInfo(KEY, "tvtext").execute().body();
        assertEquals(Long.valueOf(1002), account.getUserId());
        assertEquals("9800000002", account.getUserInfo().getMobile());
        assertEquals("Ravi", service.getUserSubProfile(KEY).execute().body().message.results.get(0).first);

        // Signing out succeeds once; a second sign-out finds no session and returns 401 in the
        // body.
        assertEquals(200, service.signOut(KEY).execute().body().code);
        assertEquals(401, service.signOut(KEY).execute().body().code);
        // After sign-out the package list comes back empty rather than as an error.
        assertTrue(service.requestPackages(KEY).execute().body().results.isEmpty());
    }

    private static List<String> ids(Call<CardResponseData> call) throws Exception {
        List<String> ids = new ArrayList<>();
        for (CardData card : call.execute().body().results) ids.add(card._id);
        return ids;
    }
}
