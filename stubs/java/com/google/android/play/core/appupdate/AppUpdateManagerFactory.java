// Stand-in for Play Core's in-app updates (com.google.android.play:core), which no registry here
// serves. There is no Play Store on this device: the update check never completes, so no update is
// offered and nothing shows.
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
