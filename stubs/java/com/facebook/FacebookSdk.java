// Stand-in for the Facebook SDK's FacebookSdk (com.facebook.android:facebook-core): the request codes the
// SDK's activities answer under, as the library numbers them.
package com.facebook;

public final class FacebookSdk {
    private static final int CALLBACK_OFFSET = 0xface;
    private static final int MAX_REQUEST_CODE_RANGE = 100;

    public static boolean isFacebookRequestCode(int requestCode) {
        return requestCode >= CALLBACK_OFFSET && requestCode < CALLBACK_OFFSET + MAX_REQUEST_CODE_RANGE;
    }

}
