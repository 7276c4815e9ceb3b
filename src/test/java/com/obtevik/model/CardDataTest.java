/*
 * Unit tests of CardData's derived getters on hand-built objects, with no server involved: type
 * checks, joined texts, duration parsing and image selection. The card helper fills only
 * generalInfo.type and an empty content, so each test sets just the fields its getter reads. The
 * image helper builds a single image entry.
 */
package com.obtevik.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class CardDataTest {

    private static CardData card(String type) {
        CardData card = new CardData();
        card.generalInfo = new CardDataGeneralInfo();
        card.generalInfo.type = type;
        card.content = new CardDataContent();
        return card;
    }

    private static CardDataImagesItem image(String type, String profile, String link) {
        CardDataImagesItem item = new CardDataImagesItem();
        item.type = type;
        item.profile = profile;
        item.link = link;
        return item;
    }

    @Test
    public void typeChecksIgnoreCaseAndNeedGeneralInfo() {
        assertTrue(card("TVSeries").isTVSeries());
        assertTrue(card("program").isLiveOrProgram());
        assertTrue(card("live").isLiveOrProgram());
        assertTrue(card("videoalbum").isTVShow());
        assertTrue(card("vodchannel").isTVShow() && card("vodchannel").isVODChannel());
        assertFalse(card("movie").isTVEpisode());
        // A card with no generalInfo answers false to type checks and "NA" for its type, without
        // throwing.
        assertFalse(new CardData().isMovie());
        assertEquals("NA", new CardData().getType());
        CardData partner = card("movie");
        partner.publishingHouse = new PublishingHouse();
        partner.publishingHouse.publishingHouseName = "HungamaPlay";
        assertTrue(partner.isHungama());
        // The first entry of DUMMY_LIST is a placeholder card that reports itself as loading.
        assertTrue(CardData.DUMMY_LIST.get(0).isLoading());
        assertFalse(card("movie").isLoading());
    }

    @Test
    public void textsJoinedFromContent() {
        CardData card = card("movie");
        // An empty content gives an empty genre, while a missing content gives null.
        assertEquals("", card.getGenre());
        assertNull(new CardData().getGenre());
        CardDataGenre drama = new CardDataGenre();
        drama.name = "Drama";
        CardDataGenre crime = new CardDataGenre();
        crime.name = "Crime";
        card.content.genre = Arrays.asList(drama, crime);
        assertEquals("Drama/Crime", card.getGenre());
        card.content.language = Arrays.asList("Tamil", "", "Telugu");
        // Empty language entries are dropped before the rest are joined with a comma and space.
        assertEquals("Tamil, Telugu", card.getLanguage());
        card.content.releaseDate = "2019-05-10T00:00:00Z";
        // The year is the leading part of the date, and the text "NA" gives null.
        assertEquals("2019", card.getReleaseYear());
        card.content.releaseDate = "NA";
        assertNull(card.getReleaseYear());
        assertEquals("NA", card.getSerialNo());
        assertNull(card.getCastMembers());
    }

    @Test
    public void durationFormsAndUnreadableValues() {
        CardData card = card("movie");
        assertEquals(0, card.getDurationInSec());
        assertEquals("", card.convertTimeToMinutes());
        assertEquals("", card.getDurationWithFormat());
        card.content.duration = "02:05:30";
        // Three parts are hours, minutes and seconds: 2*3600 + 5*60 + 30 = 7530 seconds, 125 whole
        // minutes, shown as "2h 05m".
        assertEquals(7530, card.getDurationInSec());
        assertEquals(125, card.getDurationInMints());
        assertEquals("125 min", card.convertTimeToMinutes());
        assertEquals("2h 05m", card.getDurationWithFormat());
        card.content.duration = "24:10";
        // Two parts are minutes and seconds: 24*60 + 10 = 1450, and under an hour only the minutes
        // are shown.
        assertEquals(1450, card.getDurationInSec());
        assertEquals("24 min", card.getDurationWithFormat());
        card.content.duration = "95";
        // A single number counts as seconds; text with letters cannot be read and gives 0.
        assertEquals(95, card.getDurationInSec());
        card.content.duration = "1h30";
        assertEquals(0, card.getDurationInSec());
    }

    @Test
    public void imagesByTypeAndProfile() {
        CardData card = card("movie");
        assertNull(card.getImageLink("coverposter"));
        assertNull(card.getImageItem());
        card.images = new CardDataImages();
        card.images.values = Arrays.asList(
                image("thumbnail", "mdpi", "t"),
                image("CoverPoster", "mdpi", "c-mdpi"),
                image("coverposter", "xxhdpi", "c-xxhdpi"),
                image("coverposter", "xhdpi", "c-xhdpi"));
        // Type matching ignores case, and without the second argument the first match in list
        // order wins, here the mdpi cover poster.
        assertEquals("c-mdpi", card.getImageLink("coverposter"));
        // With true the xhdpi entry is chosen over both the mdpi and xxhdpi ones; for the
        // thumbnail, its only entry is returned.
        assertEquals("c-xhdpi", card.getImageLink("coverposter", true));
        assertEquals("t", card.getImageLink("thumbnail", true));
        assertNull(card.getImageLink("banner"));
        // getImageItem returns the cover poster when there is one, and otherwise another entry, as
        // the banner case shows.
        assertEquals("c-mdpi", card.getImageItem().link);
        card.images.values = Collections.singletonList(image("banner", "mdpi", "b"));
        assertEquals("b", card.getImageItem().link);
    }
}
