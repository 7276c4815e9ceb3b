package sso.ui;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the host app's SSO UI settings (logo, colours, texts) from its assets.
 */
public class AssetReader {
    public static final String UI_SETTINGS = "mm-sso-ui-settings.json";

    /** The settings' text, or null when the app has none. */
    public static String readUiSettings(Context context) {
        try (InputStream in = context.getAssets().open(UI_SETTINGS)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
