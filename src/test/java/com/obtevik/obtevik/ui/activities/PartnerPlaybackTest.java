package com.obtevik.obtevik.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obtevik.model.MenuDataModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import app.msisdn.AppConfig;

/**
 * A partner's content on the phone, against the stub (whose data here gives Night Shift, m102, a
 * partner publishing house): the player asks for the user's profile, signs the user up with the
 * partner, then plays.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerPlaybackTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private SignedInStub stub;

    @Before
    public void setUp() throws Exception {
        Path cardsFile = PlayerRulesTest.copyStubData(data);
        JsonObject cards = JsonParser.parseString(new String(Files.readAllBytes(cardsFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement card : cards.getAsJsonArray("results")) {
            JsonObject c = card.getAsJsonObject();
            if (c.get("_id").getAsString().equals("m102")) {
                c.getAsJsonObject("publishingHouse").addProperty("publishingHouseName", "Hungama Play");
                c.getAsJsonObject("generalInfo").addProperty("partnerId", "hg-102");
            }
        }
        Files.write(cardsFile, cards.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubs.data", data.getRoot().getPath());
        // the rows come from this data, not from another test's cached rows
        MenuDataModel.clearCache();
        stub = new SignedInStub();
        forgetPartner();
    }

    /** No partner signup or profile id kept from another test (the app's preferences outlive one). */
    private static void forgetPartner() {
        AppConfig.prefs.putString("pref_partner_signup_status", null);
        AppConfig.getInstance().setProfileId(null);
    }

    @After
    public void tearDown() {
        forgetPartner();
        MenuDataModel.clearCache();
        stub.stop();
        System.clearProperty("stubs.data");
    }

    @Test
    public void aPartnersContentSignsTheUserUpWithThePartnerOnceTheProfileIsInThenPlays() throws Exception {
        MainActivity activity = PlayerPanelTest.movies();
        PlayerPanelTest.play(activity, "Night Shift");

        assertTrue(stub.server.received.contains("GET /user/v2/profile/"));
        assertTrue(stub.server.received.contains("POST /user/v2/partner/signup/"));
        assertEquals("SUCCESS", AppConfig.getInstance().getString("pref_partner_signup_status"));
    }
}
