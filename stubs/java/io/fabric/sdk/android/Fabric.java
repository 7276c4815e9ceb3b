package io.fabric.sdk.android;

/**
 * Stand-in for the Fabric SDK (not served here): nothing initializes Fabric in this build, so it
 * reports itself uninitialized.
 */
public final class Fabric {

    private Fabric() {
    }

    public static boolean isInitialized() {
        return false;
    }
}
