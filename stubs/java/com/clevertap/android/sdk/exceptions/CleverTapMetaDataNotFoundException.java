package com.clevertap.android.sdk.exceptions;

/**
 * Stand-in for the CleverTap SDK's exception (the CleverTap SDK versions Maven Central serves,
 * 4.6.4 on, no longer hold it): raised when the SDK's account metadata is missing from the manifest.
 */
public class CleverTapMetaDataNotFoundException extends Exception {
    public CleverTapMetaDataNotFoundException(String message) {
        super(message);
    }
}
