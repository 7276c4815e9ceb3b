package com.clevertap.android.sdk.exceptions;

/**
 * Stand-in for the CleverTap SDK's exception (the CleverTap SDK versions Maven Central serves,
 * 4.6.4 on, no longer hold it): raised when the permissions the SDK needs are not granted.
 */
public class CleverTapPermissionsNotSatisfied extends Exception {
    public CleverTapPermissionsNotSatisfied(String message) {
        super(message);
    }
}
