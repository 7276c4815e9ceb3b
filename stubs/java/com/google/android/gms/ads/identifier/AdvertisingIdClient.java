package com.google.android.gms.ads.identifier;

/**
 * Stand-in for Google Play services' advertising-id client (Google's service, not served here): the
 * type the TV home screen declares its advertising info with.
 */
public final class AdvertisingIdClient {

    private AdvertisingIdClient() {
    }

    /** The advertising id and its limit-tracking flag. */
    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
