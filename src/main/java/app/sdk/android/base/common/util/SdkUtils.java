/*
 * Activates the Open Measurement SDK when needed and builds a native ad session whose impression
 * type and owners follow the creative type. createAdSession activates the SDK itself, so callers
 * need no separate setup call; initAdMeasurement can still be called early on its own.
 */
package app.sdk.android.base.common.util;

import android.content.Context;

import com.iab.omid.library.app.Omid;
import com.iab.omid.library.app.adsession.AdSession;
import com.iab.omid.library.app.adsession.AdSessionConfiguration;
import com.iab.omid.library.app.adsession.AdSessionContext;
import com.iab.omid.library.app.adsession.CreativeType;
import com.iab.omid.library.app.adsession.ImpressionType;
import com.iab.omid.library.app.adsession.Owner;
import com.iab.omid.library.app.adsession.Partner;
import com.iab.omid.library.app.adsession.VerificationScriptResource;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/**
 * Ad measurement (Open Measurement) session setup for the player: the same steps as
 * MediaSdkUtils.createAdSession, through the SDK's public calls.
 */
public final class SdkUtils {

    private SdkUtils() {
    }

    /**
     * Repeat calls do nothing once the SDK is active; activation gets the application context, not
     * the context passed in.
     */
    public static void initAdMeasurement(Context context) {
        if (!Omid.isActive()) {
            Omid.activate(context.getApplicationContext());
        }
    }

    public static AdSession createAdSession(Context context, String customReferenceData,
                                            CreativeType creativeType) throws MalformedURLException {
        initAdMeasurement(context);
        // AUDIO counts audible impressions; every other creative type counts viewable ones.
        ImpressionType impressionType = creativeType == CreativeType.AUDIO ? ImpressionType.AUDIBLE : ImpressionType.VIEWABLE;
        Owner impressionOwner = Owner.NATIVE;
        // HTML_DISPLAY and NATIVE_DISPLAY get no media-events owner: for example VIDEO gives
        // NATIVE for both owners, while HTML_DISPLAY gives NATIVE impressions and NONE for media
        // events.
        Owner mediaEventsOwner = creativeType != CreativeType.HTML_DISPLAY
                && creativeType != CreativeType.NATIVE_DISPLAY ? impressionOwner : Owner.NONE;
        AdSessionConfiguration configuration = AdSessionConfiguration.createAdSessionConfiguration(creativeType,
                impressionType, impressionOwner, mediaEventsOwner, false);
        Partner partner = Partner.createPartner("com.iab.omid.sampleapp", "1.36.1");
        // The URL constructor may throw MalformedURLException, which is passed on to the caller of
        // createAdSession.
        URL url = new URL("https://s3-us-west-2.amazonaws.col/omsdk-files/compliance-js/omid-validation-verification-script-v1.js");
        List<VerificationScriptResource> verificationScripts = Collections.singletonList(
                VerificationScriptResource.createVerificationScriptResourceWithParameters("dummyVendor", url,
                        "http://omid-android-reference-app/sendMessage?msg="));
        // No content URL is given; customReferenceData goes into the session context unchanged.
        AdSessionContext sessionContext = AdSessionContext.createNativeAdSessionContext(partner, verificationScripts,
                null, customReferenceData);
        return AdSession.createAdSession(configuration, sessionContext);
    }
}
