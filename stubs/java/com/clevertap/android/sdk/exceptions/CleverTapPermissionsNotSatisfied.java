package com.clevertap.android.sdk.exceptions;

/**
 * Stand-in for the CleverTap SDK's exception (CleverTap's SDK is not served here): raised when the
 * permissions the SDK needs are not granted.
 */
public class CleverTapPermissionsNotSatisfied extends Exception {
    public CleverTapPermissionsNotSatisfied(String message) {
        super(message);
    }
}
