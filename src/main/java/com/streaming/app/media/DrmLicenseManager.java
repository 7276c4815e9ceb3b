package com.streaming.app.media;

/**
 * The DRM licence side of the phone player. The player screen holds a licence-expiry listener and
 * hands it to its video player, which tells it when the licence has expired.
 */
public final class DrmLicenseManager {

    private DrmLicenseManager() {
    }

    public interface LicenseExpiryListener {
        void onLicenseExpired();
    }
}
