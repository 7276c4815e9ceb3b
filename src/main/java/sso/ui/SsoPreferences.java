/*
 * Opens the SSO library's private preferences file under a fixed name, so every instance reads the
 * same stored values.
 */
package sso.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SSO library's own preferences file.
 */
public class SsoPreferences {
    public final SharedPreferences preferences;

    public SsoPreferences(Context context) {
        preferences = context.getSharedPreferences("mm_sso_sdk_preferences", Context.MODE_PRIVATE);
    }
}
