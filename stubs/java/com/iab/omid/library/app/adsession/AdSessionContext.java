/* Stand-in for the IAB Open Measurement SDK (com.iab.omid.library), which no registry serves: the public API members the app calls, keeping session state only; it measures and reports nothing. */
package com.iab.omid.library.app.adsession;

import java.util.List;

public final class AdSessionContext {
    private final Partner partner;
    private final List<VerificationScriptResource> verificationScriptResources;
    private final String customReferenceData;

    private AdSessionContext(Partner partner, List<VerificationScriptResource> verificationScriptResources, String customReferenceData) {
        this.partner = partner;
        this.verificationScriptResources = verificationScriptResources;
        this.customReferenceData = customReferenceData;
    }

    /** The stand-in runs no OM SDK JavaScript, so it takes no script content. */
    public static AdSessionContext createNativeAdSessionContext(Partner partner, List<VerificationScriptResource> verificationScriptResources, String contentUrl, String customReferenceData) {
        if (partner == null) {
            throw new IllegalArgumentException("Partner is null");
        }
        if (verificationScriptResources == null) {
            throw new IllegalArgumentException("VerificationScriptResources is null");
        }
        if (customReferenceData != null && customReferenceData.length() > 256) {
            throw new IllegalArgumentException("CustomReferenceData is greater than 256 characters");
        }
        return new AdSessionContext(partner, verificationScriptResources, customReferenceData);
    }
}
