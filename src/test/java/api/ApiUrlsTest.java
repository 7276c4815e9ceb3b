/*
 * Checks the URL builders of ApiUrls, whose base comes from the static protocol and baseHost
 * fields. AppConfig values and the optional remote config in SdkState add parameters. The tests
 * overwrite this shared static state, so the After method restores it.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.msisdn.AppConfig;

/** ApiUrls' rules: the base comes from protocol + baseHost unless the remote config names one. */
@RunWith(RobolectricTestRunner.class)
public class ApiUrlsTest {

    /**
     * Without this reset, the changed protocol, host and remote config would carry into later
     * tests.
     */
    @After
    public void reset() {
        SdkState.remoteConfig = null;
        ApiUrls.protocol = "https://";
        ApiUrls.baseHost = "dev-api.example/";
    }

    @Test
    public void carouselUrlTakesItsBaseFromTheSettingAndTheLanguagesFromTheConfig() {
        ApiUrls.protocol = "http://";
        ApiUrls.baseHost = "127.0.0.1:8080";
        AppConfig.getInstance().setClientKey("key1");
        // With no remote config and no stored languages, contentLanguage is left out, and the app
        // language is written as the literal "null".
        assertEquals("http://127.0.0.1:8080/content/v2/carousel/home?fields=images&count=10&startIndex=2"
                        + "&mnc=868&mcc=405&serverPublishedTime=t1&appLanguage=null",
                ApiUrls.buildCarouselUrl("home", "images", 10, 2, "405", "868", "t1"));

        // a remote config without the key falls back to the setting
        SdkState.remoteConfig = FirebaseRemoteConfig.getInstance();
        // The stored JSON array of term objects is joined as "hindi,tamil" and placed right after
        // startIndex.
        AppConfig.getInstance().putString("preferred_languages_selected", "[{\"term\":\"hindi\"},{\"term\":\"tamil\"}]");
        assertEquals("http://127.0.0.1:8080/content/v2/carousel/home?fields=images&count=10&startIndex=2"
                        + "&contentLanguage=hindi,tamil&mnc=868&mcc=405&serverPublishedTime=t1&appLanguage=null",
                ApiUrls.buildCarouselUrl("home", "images", 10, 2, "405", "868", "t1"));
    }

    @Test
    public void otherUrlsKeepTheirSchemeAndParameterOrder() {
        ApiUrls.protocol = "http://";
        ApiUrls.baseHost = "127.0.0.1:8080";
        AppConfig.getInstance().setClientKey("key1");
        assertTrue(ApiUrls.buildLicenseUrl("c1", "st").startsWith(
                "https://127.0.0.1:8080/licenseproxy/v2/modularLicense?content_id=c1&licenseType=st&clientKey=key1&timestamp="));
        // A null contentTitle is written as the text "null", and the parameters keep the argument
        // order.
        assertEquals("http://127.0.0.1:8080/user/v2/billing/partner/subscribe/?clientKey=key1&partnerName=p"
                        + "&partnerContentId=pc&packType=t&packPrice=9&contentTitle=null&imageUrl=i",
                ApiUrls.buildSubscribeUrl("p", "pc", "t", "9", null, "i"));
        assertEquals("http://127.0.0.1:8080/ott/v1/confirmDownload?clientKey=key1&appName=a",
                ApiUrls.buildConfirmDownloadUrl("a"));
        // Device info is the model and the OEM joined by "&", neither containing spaces.
        assertTrue(ApiUrls.getDeviceInfo().matches("deviceModel=[^ ]*&deviceOem=[^ ]*"));
    }
}
