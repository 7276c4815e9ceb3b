/*
 * Plain unit tests of three model rules: CarouselName lookups in both directions, Action keeping
 * labels and icons per state, and CarouselInfoData picking a logo and a poster from its images.
 */
package com.obtevik.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

/**
 * Rules of the models that carry logic: carousel names, per-state actions, carousel logos.
 */
public class ModelRulesTest {

    @Test
    public void carouselNamesMapBothWaysExactly() {
        // findValue compares case-sensitively and does not resolve "Catch Up", even though
        // CATCH_UP maps to that text in the other direction.
        assertEquals(CarouselName.LIVE_IN_MALAYALAM, CarouselName.findValue("Live in Malayalam"));
        assertNull(CarouselName.findValue("Live In Malayalam"));
        assertNull(CarouselName.findValue("Catch Up"));
        assertEquals("Catch Up", CarouselName.findLiveInCarouselName(CarouselName.CATCH_UP));
        assertNull(CarouselName.findLiveInCarouselName(CarouselName.DEEPLINK));
    }

    @Test
    public void actionDataIsKeptPerState() {
        Action action = new Action(Action.ACTION_ID_WATCH_NOW, "Watch Now", 7);
        assertEquals("Watch Now", action.getName());
        // State 1 starts with no label and icon 0, and a label set there leaves state 0's name and
        // icon unchanged.
        action.setState(1);
        assertNull(action.getLabel1());
        assertEquals(0, action.getIconResourceId());
        action.setLabel1("Resume");
        assertEquals("Resume", action.getLabel1());
        action.setState(0);
        assertEquals("Watch Now", action.getLabel1());
        assertEquals(7, action.getIconResourceId());
        // Removing one key code leaves the others in place.
        action.addKeyCode(21);
        action.addKeyCode(22);
        action.removeKeyCode(22);
        assertTrue(action.respondsToKeyCode(21));
        assertFalse(action.respondsToKeyCode(22));
    }

    @Test
    public void carouselLogoFollowsTheScreen() {
        CarouselInfoData carousel = new CarouselInfoData();
        assertNull(carousel.getLogoUrl(true, true));
        carousel.images = Arrays.asList(image("logo", "hdpi", "l-hdpi"), image("logo", "xxhdpi", "l-xxhdpi"),
                image("poster", "mdpi", "p-mdpi"));
        // With true first the xxhdpi logo is chosen, with false the hdpi one; the second argument
        // changes nothing in these cases.
        assertEquals("l-xxhdpi", carousel.getLogoUrl(true, false));
        assertEquals("l-hdpi", carousel.getLogoUrl(false, false));
        assertEquals("l-hdpi", carousel.getLogoUrl(false, true));
        // The poster link comes from the image typed poster, not from the logos.
        assertEquals("p-mdpi", carousel.getPosterImageLink());
    }

    private static CardDataImagesItem image(String type, String profile, String link) {
        CardDataImagesItem item = new CardDataImagesItem();
        item.type = type;
        item.profile = profile;
        item.link = link;
        return item;
    }
}
