// Stand-in for the Facebook SDK's FacebookSdk (com.facebook.android:facebook-core): the request codes the
// SDK's activities answer under, as the library numbers them, and the app id the app sets.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static final int CALLBACK_OFFSET = 0xface;
    private static final int MAX_REQUEST_CODE_RANGE = 100;
    private static String applicationId;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    /** There is no Facebook service to reach here, so there is nothing to set up. */
    public static void sdkInitialize(Context context) {
    }

    public static boolean isFacebookRequestCode(int requestCode) {
        return requestCode >= CALLBACK_OFFSET && requestCode < CALLBACK_OFFSET + MAX_REQUEST_CODE_RANGE;
    }

}
