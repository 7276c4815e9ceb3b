/*
 * Exercises DateUtils inside the Robolectric application. It covers parsing and formatting server
 * dates and durations, the guide's day list, reminders stored per start time, and the access,
 * session and expiry checks that read and write AppConfig. The reminder store is shared: AppUtils
 * reads what DateUtils writes. The request-time check swaps the JVM default time zone and restores
 * it in finally, so later tests see the original zone.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.msisdn.AppConfig;

import com.obtevik.model.CardData;
import com.obtevik.model.CardDataCurrentUserData;
import com.obtevik.model.CardDataGeneralInfo;
import com.obtevik.model.CardDataPurchaseItem;
import com.obtevik.obtevik.ApplicationController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ApplicationController.class)
public class DateUtilsTest {

    /**
     * Only the title and start date are set. The rest of the card stays null, which
     * accessAndUserState relies on when it passes a null start date.
     */
    private static CardData program(String title, String start) {
        CardData card = new CardData();
        card.generalInfo = new CardDataGeneralInfo();
        card.generalInfo.title = title;
        card.startDate = start;
        return card;
    }

    @Test
    public void serverDatesAndDurations() {
        long expected = 1557513000000L; // 2019-05-10T18:30:00Z
        assertEquals(expected, DateUtils.parseDate("2019-05-10T18:30:00Z").getTime());
        assertEquals(expected, DateUtils.parseDate("2019-05-10T18:30:00.000Z").getTime());
        assertEquals(expected, DateUtils.parseDate("2019-05-10T20:30:00+02:00").getTime());
        // A date with no zone is expected to give the same instant as the Z form.
        assertEquals(expected, DateUtils.parseDate("2019-05-10T18:30:00").getTime());
        assertNull(DateUtils.parseDate("tomorrow"));
        assertNull(DateUtils.parseDate(null));
        // When the text cannot be parsed, formatReleaseDate falls back to returning it unchanged,
        // as "soon" shows.
        assertEquals("May 10, 2019", DateUtils.formatReleaseDate("2019-05-10T00:00:00Z"));
        assertEquals("soon", DateUtils.formatReleaseDate("soon"));

        // Colon-separated fields are read from the right as seconds, minutes and hours. "01:30:00"
        // is 1*3600 + 30*60 = 5400, and "1:35" is 60 + 35 = 95. Text in any other shape gives 0.
        assertEquals(5400, DateUtils.parseDuration("01:30:00"));
        assertEquals(95, DateUtils.parseDuration("1:35"));
        assertEquals(0, DateUtils.parseDuration("1h30"));
        // With hours present the result is "1h 30m"; otherwise it is whole minutes, so the seconds
        // of "00:45:10" are dropped. formatShortDuration always gives total minutes, 90 for
        // 01:30:00.
        assertEquals("1h 30m", DateUtils.formatDuration("01:30:00"));
        assertEquals("45 min", DateUtils.formatDuration("00:45:10"));
        assertEquals("", DateUtils.formatDuration(""));
        assertEquals("90 min", DateUtils.formatShortDuration("01:30:00"));
        // The long overload takes milliseconds. 3725000 ms is 1 h 2 min 5 s, giving "1:02:05".
        // 65000 ms has no hours, so it prints only padded minutes and seconds, "01:05".
        assertEquals("1:02:05", DateUtils.formatDuration(3725000L));
        assertEquals("01:05", DateUtils.formatDuration(65000L));
    }

    @Test
    public void guideDaysAndRequestTimes() {
        List<String> days = DateUtils.getDates();
        assertEquals(DateUtils.GUIDE_DAYS, days.size());
        // the day suffix stands where the lists raise it: 10-11 for today, 7-8 for the others
        assertTrue(days.get(0).startsWith("Today - "));
        assertTrue(Arrays.asList("st", "nd", "rd", "th").contains(days.get(0).substring(10, 12)));
        assertTrue(Arrays.asList("st", "nd", "rd", "th").contains(days.get(1).substring(7, 9)));
        // A later day's label has exactly two whitespace gaps. Its characters 5-6 hold the
        // two-digit day of the month, which is compared below with the date getDateForPosition(1)
        // returns.
        assertEquals(2, days.get(1).split("\\s+").length - 1);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTime(DateUtils.getDateForPosition(1));
        // Each position maps to midnight of that day. Positions outside 0 to GUIDE_DAYS-1 give
        // null, as the next two lines check.
        assertEquals(0, tomorrow.get(Calendar.HOUR_OF_DAY));
        assertEquals(days.get(1).substring(5, 7), String.format("%02d", tomorrow.get(Calendar.DAY_OF_MONTH)));
        assertNull(DateUtils.getDateForPosition(DateUtils.GUIDE_DAYS));
        assertNull(DateUtils.getDateForPosition(-1));

        TimeZone saved = TimeZone.getDefault();
        // At GMT+05:30, local midnight on 10 June is 18:30 UTC on 9 June. formatForRequest must
        // therefore read its zone-less input as local time before converting it to Z.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
        try {
            assertEquals("2020-06-09T18:30:00Z", DateUtils.formatForRequest("2020-06-10T00:00:00"));
            // Text that cannot be parsed is returned unchanged.
            assertEquals("bad", DateUtils.formatDateForEpg("bad"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void remindersAreKeptPerStartTime() {
        CardData news = program("News", "2030-01-01T10:00:00Z");
        CardData film = program("Film", "2030-01-01T10:00:00Z");
        assertNull(DateUtils.getAlarmForCard(news));

        // false adds or replaces a reminder and true removes it. Reminders are keyed by start
        // time, so film, which starts when news does, overwrites news's entry, and removing film
        // clears the lookup for news as well.
        DateUtils.updateReminderState(news, false);
        assertEquals("News", DateUtils.getAlarmForCard(news).title);
        // another program at the same time replaces it; the phone AppUtils reads the same store
        DateUtils.updateReminderState(film, false);
        assertEquals("Film", com.brimevo.obtevik.utils.AppUtils.getAlarmData(news).title);
        DateUtils.updateReminderState(film, true);
        assertNull(DateUtils.getAlarmForCard(news));
    }

    @Test
    public void accessAndUserState() {
        CardData card = program("Film", null);
        // A card that is not sellable is playable. Once sellable, it needs a right or a purchase:
        // "avod" in contentRights grants access, an empty purchase list still blocks play, and a
        // single purchase item unlocks it.
        assertTrue(DateUtils.isPlayable(card));
        card.generalInfo.isSellable = true;
        assertFalse(DateUtils.isPlayable(card));
        assertEquals("paid", DateUtils.getPaywallStatus(card));
        card.generalInfo.contentRights = new ArrayList<>(Arrays.asList("avod"));
        assertTrue(DateUtils.hasAccess(card));
        card.generalInfo.contentRights = null;
        card.currentUserData = new CardDataCurrentUserData();
        card.currentUserData.purchase = new ArrayList<>();
        assertFalse(DateUtils.isPlayable(card));
        card.currentUserData.purchase.add(new CardDataPurchaseItem());
        assertTrue(DateUtils.isPlayable(card));
        card.generalInfo.partnerId = "p-1";
        // Any partner id makes the card report partner type 1.
        assertEquals(1, DateUtils.getPartnerContentType(card));

        assertFalse(DateUtils.isLoggedIn());
        // A successful login lets the startup be skipped and records a last_login time above 0.
        // clearUserSession then leaves the user logged out.
        DateUtils.onLoginSuccess(ApplicationController.appContext);
        assertTrue(DateUtils.shouldSkipStartup());
        assertTrue(AppConfig.getInstance().getLong("last_login") > 0);
        DateUtils.clearUserSession(ApplicationController.appContext);
        assertFalse(DateUtils.isLoggedIn());

        // "NA" is returned until the userAgeRange preference is present.
        assertEquals("NA", DateUtils.getUserAge());
        AppConfig.prefs.putString("userAgeRange", "25-34");
        assertEquals("25-34", DateUtils.getUserAge());

        // With no expiry stored the session is not expired. A past date expires it and a
        // far-future date clears that again. The last line checks that parseDate also accepts a
        // bare date.
        assertFalse(DateUtils.isExpired());
        AppConfig.getInstance().setExpiresAt("2001-01-01T00:00:00Z");
        assertTrue(DateUtils.isExpired());
        AppConfig.getInstance().setExpiresAt("2999-01-01T00:00:00Z");
        assertFalse(DateUtils.isExpired());
        assertTrue(new Date().after(DateUtils.parseDate("2001-01-01")));
    }
}
