/*
 * Runs the phone program's requests through ApiManager against the stub server and checks what
 * each one hands its callback. setUp points the API host at the stub and marks the SDK
 * initialized. Most tests then call register first, since the later requests send the tokens it
 * stores in AppConfig. Each request is built with a Result callback and passed to run, which
 * blocks until that callback fires. Requests within a test therefore happen one after another, and
 * each can use values read from the previous answer.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.obtevik.api.obtevikAPI;
import com.google.gson.JsonObject;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.CardResponseData;
import com.obtevik.model.CarouselInfoResponseData;
import com.obtevik.model.CountriesResponse;
import com.obtevik.model.DeviceRegData;
import com.obtevik.model.FavouriteResponse;
import com.obtevik.model.OfferResponseData;
import com.obtevik.model.SocialLoginData;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.ApiManager;
import api.ApiRequest;
import api.ApiResponse;
import api.ApiUrls;
import api.network.request.LoginRequest;
import api.ResponseCallback;
import api.SdkState;
import app.msisdn.AppConfig;
import app.network.request2.CardDetailsRequest;
import app.network.request2.CarouselInfoRequest;
import app.network.request2.ContentDetailsRequest;
import app.network.request2.FavouriteCheckRequest;
import app.network.request2.FavouriteRequest;
import app.network.request2.InlineSearchRequest;
import app.network.request3.CarouselRequest;
import app.network.request3.ChangePasswordRequest;
import app.network.request3.ContentRequest;
import app.network.request3.DeviceRegRequest;
import app.network.request3.FavouritesWatchlistRequest;
import app.network.request3.PageRequest;
import app.network.request3.ProfileRequest;
import app.login.FacebookLoginRequest;
import stubs.server.StubServer;

/** The phone program's requests through obtevikAPI against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PhoneApiRequestsTest {
    /**
     * The client secret is read from the same data file the stub serves, so registration succeeds
     * only with this value. The last test sends another value to see it refused.
     */
    private static final String SECRET = StubServer.data("phone/app.json").getAsJsonObject().get("clientSecret").getAsString();

    private StubServer server;

    /** What a request handed to its callback. */
    static final class Result<T> implements ResponseCallback<T> {
        ApiResponse<T> response;
        Throwable failure;
        int errorCode;
        boolean done;

        @Override public void onResponse(ApiResponse<T> r) { response = r; done = true; }
        @Override public void onFailure(Throwable t, int code) { failure = t; errorCode = code; done = true; }
    }

    /**
     * Reads the Result back out of the request, so the request must have been built with one. It
     * then idles the main looper every 5 ms for up to 10 s so callbacks can be delivered, and
     * fails with "no answer" if neither callback came.
     */
    private static <T> Result<T> run(ApiRequest request) throws InterruptedException {
        @SuppressWarnings("unchecked") Result<T> result = (Result<T>) request.callback;
        ApiManager.getInstance().performRequest(request);
        for (long end = System.currentTimeMillis() + 10000; !result.done && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer", result.done);
        return result;
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        ApiUrls.protocol = "http://";
        ApiUrls.baseHost = "127.0.0.1:" + server.port();
        obtevikAPI.init(ApiUrls.baseHost);
        SdkState.appContext = RuntimeEnvironment.getApplication();
        SdkState.initialized = true;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Registers this device and uses its client key as every token the requests send. */
    private String register() throws Exception {
        Result<DeviceRegData> reg = run(new DeviceRegRequest(SdkState.appContext, new DeviceRegRequest.Params(SECRET), new Result<>()));
        assertTrue(reg.response.message, reg.response.success);
        String key = AppConfig.getInstance().getClientKey();
        // The key stored in AppConfig must equal the one in the response body, which shows the
        // registration request saved it itself before the test reuses it.
        assertEquals(reg.response.body.clientKey, key);
        AppConfig.getInstance().setSessionId(key);
        AppConfig.getInstance().setSessionToken(key);
        AppConfig.getInstance().setAuthToken(key);
        AppConfig.getInstance().putString("secret_key", SECRET);
        return key;
    }

    @Test
    public void registeredDeviceBrowsesCarouselsSearchesAndOpensDetails() throws Exception {
        register();
        // The home menu's second entry, at index 1, names the carousel fetched next at page 1 with
        // 10 items. Its first card supplies the title and id used by the later requests.
        Result<CarouselInfoResponseData> menu = run(new CarouselInfoRequest(new CarouselInfoRequest.CarouselInfoParams("home", 1), new Result<>()));
        String name = menu.response.body.results.get(1).name;
        assertEquals("home_trending", name);
        Result<CardResponseData> carousel = run(new CarouselRequest(new CarouselRequest.CarouselParams(null, name, 1, 10, name), new Result<>()));
        assertTrue(carousel.response.success);
        assertFalse(carousel.response.body.results.isEmpty());

        String title = carousel.response.body.results.get(0).generalInfo.title;
        // Searching with the title in lower case still returns that title first, so the match does
        // not depend on case.
        Result<CardResponseData> search = run(new InlineSearchRequest(
                new InlineSearchRequest.InlineSearchParams(title.toLowerCase(), null, null, 1, 5), new Result<>()));
        assertEquals(title, search.response.body.results.get(0).generalInfo.title);

        String id = carousel.response.body.results.get(0)._id;
        Result<CardResponseData> details = run(new ContentDetailsRequest(
                new ContentDetailsRequest.ContentDetailsParams(id, null, null, 1), new Result<>()));
        assertEquals(id, details.response.body.results.get(0)._id);

        // The fully qualified ContentRequest is the media request, distinct from the
        // request3.ContentRequest imported above. With network "wifi" and source "home", it
        // returns the card with its videos.
        Result<CardResponseData> media = run(new app.network.request.content.ContentRequest(
                new app.network.request.content.ContentRequest.ContentRequestBuilder(id, "wifi", "home", null), new Result<CardResponseData>()));
        assertNotNull(media.response.body.results.get(0).videos);

        // An unknown id comes back as an ordinary answer with success false and no body, not
        // through onFailure.
        Result<CardResponseData> missing = run(new ContentDetailsRequest(
                new ContentDetailsRequest.ContentDetailsParams("no-such-id", null, null, 1), new Result<>()));
        assertFalse(missing.response.success);
        assertNull(missing.response.body);
    }

    @Test
    public void listAndSearchRequestsSendTheFiltersTheyAreGiven() throws Exception {
        List<String> queries = Collections.synchronizedList(new ArrayList<>());
        // A throwaway server bound to port 0, so it gets a free port, records each query string
        // and answers with an empty result list. The test sees exactly what the requests put in
        // their URLs.
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            byte[] body = "{\"results\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        recorder.start();
        try {
            // Re-pointing the API at the recorder lasts only for this test, because setUp
            // initializes it again. Since run waits for each answer, queries.get(0) belongs to the
            // card request and get(1) to the search.
            obtevikAPI.init("127.0.0.1:" + recorder.getAddress().getPort());
            run(new CardDetailsRequest(new CardDetailsRequest.CardDetailsParams(
                    "s1", 10, 1, "live", null, "releasedate", null, "hindi"), new Result<>()));
            run(new InlineSearchRequest(new InlineSearchRequest.InlineSearchParams("night", null, "hindi", 1, 5), new Result<>()));
        } finally {
            // Stopping in finally with no delay frees the port even if a request fails.
            recorder.stop(0);
        }
        assertTrue(queries.get(0), queries.get(0).contains("sessionFilter=live"));
        assertTrue(queries.get(1), queries.get(1).contains("filter=hindi"));
    }

    @Test
    public void signInChecksTheStoredUserKeepsTheUsersFavouritesAndChangesThePassword() throws Exception {
        register();
        JsonObject user = StubServer.data("phone/user.json").getAsJsonObject();
        // A forged token is refused, and before any sign-in the favourite request fails too. The
        // stored socialToken then signs in as the user described in user.json.
        Result<SocialLoginData> wrong = run(new FacebookLoginRequest(new Result<>(), Collections.singletonMap("authToken", "forged")));
        assertFalse(wrong.response.success);
        Result<FavouriteResponse> before = run(new FavouriteRequest(new FavouriteRequest.FavouriteParams("m101", "movie"), new Result<>()));
        assertFalse(before.response.success);

        Result<SocialLoginData> signIn = run(new FacebookLoginRequest(new Result<>(),
                Collections.singletonMap("authToken", user.get("socialToken").getAsString())));
        assertEquals(user.get("userid").getAsString(), signIn.response.body.userid);

        // After sign-in, the favourite toggle, the check and the watch list all agree on m101. The
        // list is fetched for the signed-in userid at page 1 with 10 items.
        Result<FavouriteResponse> added = run(new FavouriteRequest(new FavouriteRequest.FavouriteParams("m101", "movie"), new Result<>()));
        assertTrue(added.response.body.favorite);
        Result<FavouriteResponse> check = run(new FavouriteCheckRequest(new FavouriteCheckRequest.FavouriteCheckParams("m101", "movie"), new Result<>()));
        assertTrue(check.response.body.favorite);
        Result<CardResponseData> list = run(new FavouritesWatchlistRequest(
                new FavouritesWatchlistRequest.ListParams(signIn.response.body.userid, null, 1, 10, 1), new Result<>()));
        assertEquals("m101", list.response.body.results.get(0)._id);

        String password = user.get("password").getAsString();
        // A wrong old password comes back as code 400 in the body. After the change, logging in
        // with the old password fails and with "n3w" succeeds, so these calls must run in this
        // order.
        Result<BaseResponseData> wrongOld = run(new ChangePasswordRequest(new ChangePasswordRequest.Params("nope", "n3w"), new Result<>()));
        assertEquals(400, wrongOld.response.body.code);
        Result<BaseResponseData> changed = run(new ChangePasswordRequest(new ChangePasswordRequest.Params(password, "n3w"), new Result<>()));
        assertTrue(changed.response.success);
        Result<BaseResponseData> oldLogin = run(new LoginRequest(new Result<>(), new LoginRequest.Params(password, signIn.response.body.email, null)));
        assertFalse(oldLogin.response.success);
        Result<BaseResponseData> newLogin = run(new LoginRequest(new Result<>(), new LoginRequest.Params("n3w", signIn.response.body.email, null)));
        assertTrue(newLogin.response.success);
    }

    @Test
    public void offersAndPlaceListsComeFromTheData() throws Exception {
        register();
        // The offer request in the appLaunch context returns the unsubscribed premium_monthly
        // pack, while the contentDetail context for m102 returns none.
        Result<OfferResponseData> launch = run(new app.network.request3.ApiRequest(
                new app.network.request3.ApiRequest.Params(5, "appLaunch", null), new Result<>()));
        assertEquals("premium_monthly", launch.response.body.results.get(0).packageId);
        assertFalse(launch.response.body.results.get(0).subscribed);
        Result<OfferResponseData> free = run(new app.network.request3.ApiRequest(
                new app.network.request3.ApiRequest.Params(5, "contentDetail", "m102"), new Result<>()));
        assertTrue(free.response.body.results.isEmpty());

        // The place lists chain together: ProfileRequest gives countries, ContentRequest takes the
        // first country code and gives states, and PageRequest takes the first state code and
        // gives cities.
        Result<CountriesResponse> countries = run(new ProfileRequest(new Result<CountriesResponse>()));
        String country = countries.response.body.countries.get(0).code;
        Result<CountriesResponse> states = run(new ContentRequest(new ContentRequest.Params(country), new Result<>()));
        String state = states.response.body.states.get(0).code;
        Result<CountriesResponse> cities = run(new PageRequest(new PageRequest.Params(state), new Result<>()));
        assertEquals("Chennai", cities.response.body.cities.get(0).name);
    }

    @Test
    public void wrongSecretAndUnreachableServerFail() throws Exception {
        // This test skips register, so a refused secret leaves no client key stored at all.
        Result<DeviceRegData> refused = run(new DeviceRegRequest(SdkState.appContext, new DeviceRegRequest.Params("not-the-secret"), new Result<>()));
        assertFalse(refused.response.success);
        assertNull(AppConfig.getInstance().getClientKey());

        // With the stub stopped, the request fails in transport. onFailure then gets a throwable
        // and the code -300 instead of onResponse being called.
        server.stop();
        Result<DeviceRegData> unreachable = run(new DeviceRegRequest(SdkState.appContext, new DeviceRegRequest.Params(SECRET), new Result<>()));
        assertNotNull(unreachable.failure);
        assertEquals(-300, unreachable.errorCode);
    }
}
