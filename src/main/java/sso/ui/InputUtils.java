package sso.ui;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;

import java.nio.charset.StandardCharsets;

/**
 * The SSO screens' input rules (e-mail and mobile formats, the password encoding the token request
 * takes) and their click guard.
 */
public class InputUtils {
    private static final InputUtils INSTANCE = new InputUtils();
    /** How long a tapped button stays disabled, so a second tap can't send the request again. */
    public static final long CLICK_GUARD_MS = 1000;

    public static InputUtils getInstance() {
        return INSTANCE;
    }

    public boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Digits only, 7 to 15 of them (the national number, without the country code). */
    public boolean isValidMobile(String mobile) {
        return mobile != null && mobile.matches("[0-9]{7,15}");
    }

    /** The password as the token request carries it: Base64 of its UTF-8 bytes. */
    public String encodePassword(String password) {
        return Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Disables the view for a moment after a tap. */
    public static void disableTemporarily(final View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, CLICK_GUARD_MS);
    }

    /** The file path behind a picked image's content uri; null when the provider has none. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (IllegalArgumentException e) {
            // the provider has no data column
        }
        return null;
    }
}
