package com.clevertap.android.sdk.exceptions;

/**
 * Stand-in for the CleverTap SDK's exception (CleverTap's SDK is not served here): raised when the
 * SDK's account metadata is missing from the manifest.
 */
public class CleverTapMetaDataNotFoundException extends Exception {
    public CleverTapMetaDataNotFoundException(String message) {
        super(message);
    }
}
