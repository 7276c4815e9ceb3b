/*
 * Checks the stream-link and episode-tab helpers of the app's utility class under Robolectric.
 * Stream choice is tested through one fixed list of video items, first with default session
 * settings and then with device support flagged in the session. The test reads the CDN type and
 * DRM token that the helpers leave in static fields. Tab checks build a bare card, set its display
 * type step by step, and compute episode ranges from string bounds.
 */
package com.brimevo.obtevik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brimevo.obtevik.AndroidTVApplication;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataGeneralInfo;
import com.obtevik.model.CardDataVideosItem;
import com.obtevik.model.ShowDisplayTabs;
import com.obtevik.utils.SessionManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTVApplication.class)
public class AppUtilsTest {

    @After
    public void dropTheSession() {
        // the session holds this test's preference file; the next test gets its own
        SessionManager.reset();
    }

    /**
     * Builds one video item from its four fields; every other field keeps its default.
     */
    private static CardDataVideosItem video(String type, String format, String profile, String link) {
        CardDataVideosItem item = new CardDataVideosItem();
        item.type = type;
        item.format = format;
        item.profile = profile;
        item.link = link;
        return item;
    }

    @Test
    public void streamLinkChoice() {
        // Only the last item is a High dash streaming link. Each of the others differs from it in
        // exactly one way: an hls format, a Download type, a Low profile, or the fourth item's own
        // profile. So the first call is expected to pass over all four.
        List<CardDataVideosItem> items = Arrays.asList(
                video("Streaming", "hls", "High", "http://cdn.example/a.m3u8"),
                video("Download", "dash", "High", "http://cdn.example/dl.mpd"),
                video("Streaming", "dash", "Low", "http://cdn.example/low.mpd"),
                video("Streaming", "dash", "dolby", "http://media.azure.example/dolby.mpd?token=abc&x=1"),
                video("Streaming", "dash", "High", "http://cdn.example/high.mpd"));
        String url = AppUtils.getVideoUrl(items, AndroidTVApplication.getAppContext());
        assertEquals("http://cdn.example/high.mpd", url);
        // A plain link leaves both static fields empty.
        assertEquals("", AppUtils.cdnType);
        assertEquals("", AppUtils.drmToken);

        // on a Dolby device the dolby stream wins; its CDN and token are read off the link
        SessionManager.getInstance().setDolbySupported(true);
        url = AppUtils.getStreamUrl(items, AndroidTVApplication.getAppContext());
        assertEquals("azure", AppUtils.cdnType);
        assertEquals("abc", AppUtils.drmToken);
        // Building the secure URL drops the token parameter and keeps the rest, so
        // "?token=abc&x=1" becomes "?x=1". A link without a token comes back from transformUrl
        // unchanged.
        assertEquals("http://media.azure.example/dolby.mpd?x=1", AppUtils.buildSecureUrl(url));
        assertEquals("http://cdn.example/high.mpd", AppUtils.transformUrl("http://cdn.example/high.mpd"));

        // With only the hls item to choose from there is no match, and the result is the empty
        // string. The call also empties the token left by the previous choice, and it accepts a
        // null context here.
        assertEquals("", AppUtils.getVideoUrl(Collections.singletonList(items.get(0)), null));
        assertEquals("", AppUtils.drmToken);
    }

    @Test
    public void episodeTabs() {
        CardData card = new CardData();
        card.generalInfo = new CardDataGeneralInfo();
        // With no display tabs set at all, the card is not date-tabbed.
        assertFalse(AppUtils.isDateTabs(card));
        card.generalInfo.showDisplayTabs = new ShowDisplayTabs();
        card.generalInfo.showDisplayTabs.showDisplayType = "episodes";
        assertTrue(AppUtils.hasEpisodeTabs(card));
        assertFalse(AppUtils.hasDateTabs(card));
        card.generalInfo.showDisplayTabs.showDisplayType = "date";
        assertTrue(AppUtils.isDateTabs(card));

        // Tabs step through the range by the size, and the last tab is cut at the end: 1 to 25 in
        // tens gives 1-10, 11-20 and 21-25. An empty size gives the same tens here. An end below
        // the size yields one tab. An end that is not a number yields no tabs.
        assertEquals(Arrays.asList("Ep 1-10", "Ep 11-20", "Ep 21-25"), AppUtils.getRangeTabs("1", "25", "10"));
        assertEquals(Arrays.asList("Ep 1-10", "Ep 11-20"), AppUtils.getRangeTabs("1", "20", ""));
        assertEquals(Collections.singletonList("Ep 1-8"), AppUtils.getRangeTabs("1", "8", "10"));
        assertTrue(AppUtils.getRangeTabs("1", "x", "10").isEmpty());
    }

    @Test
    public void rangeTabsOfASeasonNumberedFrom11() {
        // Steps start from the first episode, not from 1, so 11 to 35 gives 11-20, 21-30 and
        // 31-35.
        assertEquals(Arrays.asList("Ep 11-20", "Ep 21-30", "Ep 31-35"), AppUtils.getRangeTabs("11", "35", "10"));
    }
}
