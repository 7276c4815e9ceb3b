// Stand-in for the Facebook SDK's CallbackManager (com.facebook.android:facebook-core). Without the
// Facebook app no activity result carries a Facebook login, so there is never a result to hand on.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
