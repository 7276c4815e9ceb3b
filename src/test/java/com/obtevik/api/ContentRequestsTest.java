/*
 * Drives the content requests through send() and asserts on the parsed models: card lookup,
 * playback links that depend on sign-in and subscription, watch-time reporting, search paging and
 * episode listing. Some tests sign a stored user in with a LoginRequest first, and the later calls
 * in that test depend on that session. ApiService calls run synchronously through Retrofit's
 * Call.execute(), while request objects go through the callback path. The helpers videos, search
 * and ids cover the repeated steps of unwrapping results and collecting card ids.
 */
package com.obtevik.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obtevik.api.request.content.CardRequest;
import com.obtevik.api.request.content.CardSearchRequest;
import com.obtevik.api.request.content.EpisodesByDateRequest;
import com.obtevik.api.request.content.EpisodesByPageRequest;
import com.obtevik.api.request.content.InlineSearchRequest;
import com.obtevik.api.request.content.VideoDataRequest;
import com.obtevik.api.request.user.LoginRequest;
import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;
import com.obtevik.model.CardVideoResponseContainer;
import com.obtevik.model.CardVideoResponseResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ContentRequestsTest extends StubServerTest {

    @Test
    public void cardRequestParsesTheCardOrFailsForAnUnknownId() throws Exception {
        // Only results.get(0) is read, so a lookup by one id is expected to return that card with
        // its info, content and subtitles filled.
        CardData card = send(new CardRequest(new CardRequest.CardRequestParams("e301", "mdpi", "coverposter", 10, "no-cache", "generalInfo"), null)).body.results.get(0);
        assertEquals("Harbour Lights S1 E1 - The Storm", card.generalInfo.title);
        assertEquals("tvepisode", card.generalInfo.type);
        assertEquals("Tamil", card.content.language.get(0));
        assertEquals("https://media.example.invalid/subs/e301_en", card.subtitles.values.get(0).link_sub);

        // An unknown id does not give an empty list. It reaches onFailure with 404, and the
        // server's text becomes the Throwable's message.
        Outcome<CardResponseData> unknown = send(new CardRequest(new CardRequest.CardRequestParams("x999", "mdpi", "coverposter", 10, "no-cache", ""), null));
        assertEquals(404, unknown.errorCode);
        assertEquals("No content x999", unknown.error.getMessage());
    }

    @Test
    public void videoLinksNeedAPackForPaidTitles() throws Exception {
        CardVideoResponseResult free = videos("m102");
        assertEquals("SUCCESS", free.videos.status);
        assertEquals("https://media.example.invalid/vod/m102/manifest.mpd", free.videos.values.get(0).link);

        // The same paid title gives a different status depending on the session: before login it
        // reports the missing sign-in, and after login the missing subscription. The order of
        // these three calls matters.
        assertEquals("ERR_NON_LOGGED_USER", videos("m101").videos.status);
        send(new LoginRequest(new LoginRequest.Params("asha@tvapp.example", "tv-secret-1"), null));
        CardVideoResponseResult paid = videos("m101");
        assertEquals("ERR_USER_NOT_SUBSCRIBED", paid.videos.status);
        assertTrue(paid.videos.values.isEmpty());
    }

    @Test
    public void watchTimesShowInVideoDataAndContinueWatching() throws Exception {
        send(new LoginRequest(new LoginRequest.Params("asha@tvapp.example", "tv-secret-1"), null));
        ApiManager.ApiService service = ApiManager.getInstance().service;
        // The body's code is read here because a successful event post answers with a JSON body.
        assertEquals(200, service.postPlayerEvents("device-key-1", "e302", "300", "pause", "tvepisode").execute().body().code);
        assertEquals(200, service.postPlayerEvents("device-key-1", "m102", "60", "stop", "movie").execute().body().code);
        // A non-numeric elapsed time is rejected at HTTP level, so the Response's code() is
        // checked instead of a body.
        assertEquals(400, service.postPlayerEvents("device-key-1", "m102", "soon", "stop", "movie").execute().code());

        assertEquals(300, videos("e302").videos.elapsedTime);
        // The list comes back as m102 then e302, the reverse of the order in which their events
        // were posted. The first argument selects whose list it is, and 1002 gets an empty one.
        List<CardData> watching = service.fetchSmartTvContinueWatching("1001", "", 10, 1, "", "", "").execute().body().results;
        assertEquals("[m102, e302]", ids(watching).toString());
        assertEquals(60, watching.get(0).elapsedTime);
        assertTrue(service.fetchSmartTvContinueWatching("1002", "", 10, 1, "", "", "").execute().body().results.isEmpty());
    }

    @Test
    public void searchesFilterByTypeAndPage() throws Exception {
        // The query "i" matches all three movies. As the next cases show, the fourth argument is
        // the page size and the fifth the page number.
        assertEquals("[m101, m102, m103]", ids(search(new CardSearchRequest.Params("i", "movie", null, 10, 1))).toString());
        // cast names count too
        assertEquals("[m101]", ids(search(new CardSearchRequest.Params("meera", "movie", null, 10, 1))).toString());
        // With page size 2, the three matches split into [m101, m102] and [m103], so page 2 holds
        // only the third.
        assertEquals("[m103]", ids(search(new CardSearchRequest.Params("i", "movie", null, 2, 2))).toString());
        // An empty query fails with 400 through onFailure rather than matching everything.
        assertEquals(400, send(new CardSearchRequest(new CardSearchRequest.Params("", "movie", null, 10, 1), null)).errorCode);

        // Inline search takes the same parameter shape, and "ni" matches only m102.
        InlineSearchRequest inline = new InlineSearchRequest(new InlineSearchRequest.Params("ni", "", null, 10, 1), null);
        assertEquals("[m102]", ids(send(inline).body.results).toString());
    }

    @Test
    public void episodesComeByPageOrByDate() throws Exception {
        // the series shows its episodes oldest first
        assertEquals("[e301, e302, e303]", ids(send(new EpisodesByPageRequest(new EpisodesByPageRequest.Params("s201", 1, 10), null)).body.results).toString());
        // Three episodes at two per page leave e303 alone on page 2.
        assertEquals("[e303]", ids(send(new EpisodesByPageRequest(new EpisodesByPageRequest.Params("s201", 2, 2), null)).body.results).toString());
        // A season id lists only that season's episodes.
        assertEquals("[e301, e302]", ids(send(new EpisodesByPageRequest(new EpisodesByPageRequest.Params("s201_1", 1, 10), null)).body.results).toString());
        // The date range returns e302 and e303 but leaves out e301.
        assertEquals("[e302, e303]", ids(send(new EpisodesByDateRequest(new EpisodesByDateRequest.Params("s201", "2020-01-20", "2021-01-15"), null)).body.results).toString());
        assertEquals(404, send(new EpisodesByPageRequest(new EpisodesByPageRequest.Params("s999", 1, 10), null)).errorCode);
    }

    /**
     * Asserts the container's status before returning the first result, so per-title refusals such
     * as a missing subscription still arrive inside a SUCCESS container.
     */
    private CardVideoResponseResult videos(String id) throws Exception {
        CardVideoResponseContainer body = send(new VideoDataRequest(new VideoDataRequest.VideoDataRequestParams(id), null)).body;
        assertEquals("SUCCESS", body.status);
        return body.results.get(0);
    }

    private List<CardData> search(CardSearchRequest.Params params) throws Exception {
        return send(new CardSearchRequest(params, null)).body.results;
    }

    /**
     * Keeps list order, so the toString comparisons check order as well as membership.
     */
    private static List<String> ids(List<CardData> cards) {
        List<String> ids = new ArrayList<>();
        for (CardData card : cards) ids.add(card._id);
        return ids;
    }
}
