/*
 * Parses the JSON files the stub server serves, read from stubs/data/content, into the app's
 * models with Gson, and checks the fields the screens rely on. cards() indexes cards.json by _id
 * so each check can look up the cards it needs. carousels.json is read both as models and as a raw
 * tree, because its group and cards fields are checked from the raw JSON alongside the parsed
 * carousels. Cards are also round-tripped through Java serialization, and parent links between
 * cards are checked against the card types.
 */
package com.obtevik.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The content API's answers (the stub server's data files) parse into the models with the fields
 * the screens read.
 */
public class ContentDataParsingTest {
    /**
     * One Gson with default settings serves every test, so the models must parse without custom
     * adapters.
     */
    private static final Gson GSON = new Gson();

    private static String read(String name) throws Exception {
        // The path is relative, so the tests expect to run from the directory that holds stubs/.
        return new String(Files.readAllBytes(Paths.get("stubs/data/content", name)), StandardCharsets.UTF_8);
    }

    private static Map<String, CardData> cards() throws Exception {
        CardResponseData response = GSON.fromJson(read("cards.json"), CardResponseData.class);
        assertEquals(200, response.code);
        Map<String, CardData> byId = new HashMap<>();
        for (CardData card : response.results) {
            // A repeated _id would overwrite the earlier card, leaving only the last one in the
            // map.
            byId.put(card._id, card);
        }
        return byId;
    }

    @Test
    public void cardsCarryWhatTheScreensRead() throws Exception {
        Map<String, CardData> cards = cards();
        for (CardData card : cards.values()) {
            // The card id serves as the assertion message, naming the card whose field is missing.
            assertNotNull(card._id, card.generalInfo.title);
            assertNotNull(card._id, card.getImageLink("coverposter"));
            assertFalse(card._id, card.videos.values.isEmpty());
            assertNotNull(card._id, card.videos.values.get(0).link);
        }
        CardData movie = cards.get("m101");
        assertTrue(movie.isMovie());
        assertEquals("Drama", movie.getGenre());
        assertEquals("2019", movie.getReleaseYear());
        assertEquals(125, movie.getDurationInMints());
        assertEquals("premium_monthly", movie.packages.get(0).getPackageId());
        // Delta 0 asks for an exact match, which holds because 149.0 parses to that exact double.
        assertEquals(149.0, movie.packages.get(0).priceDetails.get(0).promotionalPrice, 0);
        assertTrue(movie.subtitles.values.get(0).link_sub.startsWith("https://"));
        assertEquals("Arun Vel, Meera Das", movie.getCastMembers());
        assertEquals("dash", movie.videos.values.get(0).format);

        CardData series = cards.get("s201");
        assertTrue(series.isTVSeries());
        assertEquals("2", series.generalInfo.showDisplayTabs.getShowDisplayfrequency());
        assertTrue(cards.get("e301").isTVEpisode());
        assertEquals("1", cards.get("e301").getSerialNo());
        assertTrue(cards.get("l401").isLive());
        assertEquals("hls", cards.get("l401").videos.values.get(0).format);
        CardData program = cards.get("p501");
        assertTrue(program.isLiveOrProgram());
        assertEquals("l401", program.globalServiceId);
        assertNotNull(program.startDate);

        // Cards travel in Intents and Bundles as Serializable.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // writeObject throws NotSerializableException if any object reachable from the card is not
        // Serializable.
        new ObjectOutputStream(bytes).writeObject(movie);
        CardData copy = (CardData) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("River of Stars", copy.getTitle());
        // Comparing the thumbnail link shows the image list also survives the round trip.
        assertEquals(movie.getImageLink("thumbnail"), copy.getImageLink("thumbnail"));
    }

    @Test
    public void menusAndCarouselsPointAtKnownCards() throws Exception {
        Map<String, CardData> cards = cards();
        JsonObject data = JsonParser.parseString(read("carousels.json")).getAsJsonObject();
        CarouselInfoResponseData response = GSON.fromJson(data, CarouselInfoResponseData.class);
        Map<String, List<CarouselInfoData>> menus = new HashMap<>();
        Map<String, JsonArray> cardIds = new HashMap<>();
        for (int i = 0; i < response.results.size(); i++) {
            // The raw array and the parsed list are walked by the same index, because group and
            // cards are read from the raw JSON.
            JsonObject entry = data.getAsJsonArray("results").get(i).getAsJsonObject();
            CarouselInfoData carousel = response.results.get(i);
            // Freshly parsed carousels start in the NOT_LOADED state.
            assertEquals(RequestState.NOT_LOADED, carousel.requestState);
            assertTrue(carousel.name, carousel.pageSize > 0);
            // Carousels are grouped by their group value, and a tab's name is itself a group key,
            // which the nested loop below relies on.
            menus.computeIfAbsent(entry.get("group").getAsString(), g -> new ArrayList<>()).add(carousel);
            cardIds.put(carousel.name, entry.getAsJsonArray("cards"));
        }
        // the TV menu's tabs are the phone's plus Settings, which holds no carousels
        for (CarouselInfoData tab : menus.get("androidNavMenu")) {
            // menus.get(tab.name) expects a group for every phone-menu tab; a missing one would
            // throw NullPointerException here.
            for (CarouselInfoData carousel : menus.get(tab.name)) {
                assertTrue(carousel.name, cardIds.get(carousel.name).size() > 0);
                for (JsonElement id : cardIds.get(carousel.name)) {
                    assertTrue(id.getAsString(), cards.containsKey(id.getAsString()));
                }
            }
        }
        // The TV menu has exactly one tab more than the phone menu.
        assertEquals(menus.get("androidNavMenu").size() + 1, menus.get("navMenuSmartTv").size());
        CarouselInfoData banner = menus.get("home").get(0);
        assertEquals("portraitBanner", banner.layoutType);
        assertEquals("https://images.example.invalid/carousel/home_banner_logo.png", banner.getLogoUrl(false, true));

        // Seasons, episodes and a show's videos name the content they belong to.
        JsonArray results = JsonParser.parseString(read("cards.json")).getAsJsonObject().getAsJsonArray("results");
        for (JsonElement card : results) {
            JsonElement parent = card.getAsJsonObject().get("parentId");
            // Only cards with a parentId are checked: a season's parent must be a series, and any
            // other child's parent a season or a show.
            if (parent != null) {
                String id = card.getAsJsonObject().get("_id").getAsString();
                assertTrue(id, cards.containsKey(parent.getAsString()));
                assertTrue(id, cards.get(id).isTVSeason() ? cards.get(parent.getAsString()).isTVSeries()
                        : cards.get(parent.getAsString()).isTVSeason() || cards.get(parent.getAsString()).isTVShow());
            }
        }
        // A series gives its own id as its global service id.
        assertEquals("s201", cards.get("s201").globalServiceId);
    }

    @Test
    public void userProfileAnswer() throws Exception {
        UserProfileResponseData data = GSON.fromJson(read("userprofile.json"), UserProfileResponseData.class);
        assertEquals(200, data.code);
        assertEquals(5001, data.result.profile._id);
        assertEquals("asha.raman@example.com", data.result.profile.emails.get(0).email);
        assertFalse(data.result.profile.optOut);
        assertEquals("tamil", data.result.profile.languages.get(0));
    }
}
