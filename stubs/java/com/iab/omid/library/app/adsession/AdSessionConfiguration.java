/* Stand-in for the IAB Open Measurement SDK (com.iab.omid.library), which no registry serves: the public API members the app calls, keeping session state only; it measures and reports nothing. */
package com.iab.omid.library.app.adsession;

public final class AdSessionConfiguration {
    final CreativeType creativeType;
    final Owner impressionOwner;

    private AdSessionConfiguration(CreativeType creativeType, Owner impressionOwner) {
        this.creativeType = creativeType;
        this.impressionOwner = impressionOwner;
    }

    /**
     * Only the creative type and impression owner are kept; the OM SDK's configuration also keeps
     * the impression type, media events owner and verification-script isolation flag.
     */
    public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType, Owner impressionOwner, Owner mediaEventsOwner, boolean isolateVerificationScripts) {
        if (creativeType == null) {
            throw new IllegalArgumentException("CreativeType is null");
        }
        if (impressionType == null) {
            throw new IllegalArgumentException("ImpressionType is null");
        }
        if (impressionOwner == null) {
            throw new IllegalArgumentException("Impression owner is null");
        }
        if (impressionOwner == Owner.NONE) {
            throw new IllegalArgumentException("Impression owner is none");
        }
        if ((creativeType == CreativeType.DEFINED_BY_JAVASCRIPT || impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT)
                && impressionOwner == Owner.NATIVE) {
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        }
        return new AdSessionConfiguration(creativeType, impressionOwner);
    }
}
