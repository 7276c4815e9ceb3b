/*
 * Gets the system ShortcutManager from a context on API level 25 (N_MR1) and later, and returns
 * null on older platforms.
 */
package app.login;

import android.content.Context;
import android.content.pm.ShortcutManager;
import android.os.Build;

public class ShortcutHelper {
    public static ShortcutHelper instance;

    public final ShortcutManager getShortcutManager(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 ? context.getSystemService(ShortcutManager.class) : null;
    }
}
