/*
 * Base for the player tests. Before each test it serves a one-segment HLS stream and an SRT from a
 * local HttpServer. It then copies the stub data into a temporary folder, with cards m102 and l401
 * rewritten to point at that server, starts the stub API server on the copy, and resets the
 * session with a device key. Subclasses call card to fetch a card through the app's RequestManager
 * and waitFor to pump the Robolectric main looper until an asynchronous result lands; stopServers
 * undoes the setup.
 */
package com.brimevo.obtevik.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brimevo.obtevik.AndroidTVApplication;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiConstants;
import com.obtevik.api.ApiResponse;
import com.obtevik.api.RequestManager;
import com.obtevik.api.request.content.CardRequest;
import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;
import com.obtevik.utils.SessionManager;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/**
 * The stub server, with cards m102 (a movie) and l401 (a live channel) pointed at an HLS stream of
 * ten seconds of silent MP3 audio that this machine serves, and m102's subtitles at an SRT served
 * beside it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class)
public abstract class StreamStubTest {

    /**
     * Fresh per test, so each test's rewritten cards.json starts from the untouched stub data.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private HttpServer media;
    protected StubServer server;
    protected String link;

    /** Ten seconds of silent MPEG audio frames (128 kbit/s, 44.1 kHz) behind a one-segment HLS playlist, and an SRT. */
    @Before
    public void serveAStreamAndPointACardAtIt() throws Exception {
        // Each frame is a 4-byte header plus 413 zero bytes, 417 bytes in all; 383 frames make a
        // 159,711-byte segment.
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        for (int i = 0; i < 383; i++) {
            frames.write(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x00});
            frames.write(new byte[413]);
        }
        byte[] segment = frames.toByteArray();
        byte[] playlist = ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:10.0,\nsegment.mp3\n#EXT-X-ENDLIST\n")
                .getBytes(StandardCharsets.UTF_8);
        byte[] subtitles = "1\n00:00:00,000 --> 00:00:02,000\nGood evening\n".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back below to build the links.
        media = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        media.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Routing goes by suffix alone. The playlist's relative segment.mp3 resolves to
            // /vod/m102/segment.mp3, which ends in neither .m3u8 nor .srt and so gets the segment
            // bytes.
            byte[] body = path.endsWith(".m3u8") ? playlist : path.endsWith(".srt") ? subtitles : segment;
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        media.start();
        String host = "http://127.0.0.1:" + media.getAddress().getPort();
        link = host + "/vod/m102/master.m3u8";

        // The stub's data, with the HLS links of m102 and l401 and m102's subtitles on this machine.
        Path source = Paths.get("stubs/data");
        // Files.walk lists a directory before its contents, so each folder exists before its files
        // are copied into it.
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = data.getRoot().toPath().resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(copy);
                else Files.copy(file, copy);
            }
        }
        Path cardsFile = data.getRoot().toPath().resolve("content/cards.json");
        JsonObject cards = JsonParser.parseString(new String(Files.readAllBytes(cardsFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement card : cards.getAsJsonArray("results")) {
            String id = card.getAsJsonObject().get("_id").getAsString();
            JsonArray links = card.getAsJsonObject().getAsJsonObject("videos").getAsJsonArray("values");
            if (id.equals("m102")) {
                // Only the second video entry of m102 and the first of l401 are rewritten; the
                // other entries keep their stub links.
                links.get(1).getAsJsonObject().addProperty("link", link);
                card.getAsJsonObject().getAsJsonObject("subtitles").getAsJsonArray("values").get(0).getAsJsonObject()
                        .addProperty("link_sub", host + "/subs/m102_en.srt");
            } else if (id.equals("l401")) {
                links.get(0).getAsJsonObject().addProperty("link", host + "/live/l401/master.m3u8");
            }
        }
        Files.write(cardsFile, cards.toString().getBytes(StandardCharsets.UTF_8));
        // The property names the copied folder and is set before StubServer.start(); stopServers
        // clears it so later tests do not inherit it.
        System.setProperty("stubs.data", data.getRoot().getPath());
        server = StubServer.start();
        // BASE_URL is static, so each test repoints the API at this test's stub port.
        ApiConstants.BASE_URL = server.baseUrl();
        SessionManager.reset();
        SessionManager.getInstance().setClientKey("device-key-1");
    }

    @After
    public void stopServers() {
        server.stop();
        media.stop(0);
        System.clearProperty("stubs.data");
        SessionManager.reset();
    }

    /**
     * Runs up to 1000 rounds, each advancing the main looper by 10 ms of virtual time and sleeping
     * 5 ms so network threads can answer. After at least five seconds of real waiting, the final
     * assert fails with "timed out".
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The card as the stub answers it, with the viewer's elapsed time. */
    protected static CardData card(String id) throws InterruptedException {
        // A one-slot array, because the anonymous callback cannot assign a local variable.
        CardData[] card = new CardData[1];
        RequestManager.getInstance().execute(new CardRequest(new CardRequest.CardRequestParams(id, "mdpi", "coverposter", 1, "no-cache",
                "generalInfo,content,images,packages"), new ApiCallback<CardResponseData>() {
            @Override
            public void onResponse(ApiResponse<CardResponseData> response) {
                // Takes the first result; onFailure does nothing, so a failed request ends in
                // waitFor's timeout.
                card[0] = response.body().results.get(0);
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
            }
        }));
        waitFor(() -> card[0] != null);
        return card[0];
    }
}
