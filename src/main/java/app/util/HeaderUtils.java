package app.util;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ActionProvider;
import androidx.core.view.MenuItemCompat;

import java.util.Map;

import app.core.AppInstance;
import app.login.dialogs.BaseFragment;
import app.sso.auth.db.SsoDataSource;

/**
 * Helpers the screens share for their toolbar menus and tinted views, and the SSO library's
 * request header and form helpers.
 */
public class HeaderUtils {

    /** The menu item's action provider (the cast button's route provider); null without one. */
    public static ActionProvider getActionProvider(MenuItem item) {
        return item == null ? null : MenuItemCompat.getActionProvider(item);
    }

    /** A copy of the drawable that can be tinted without changing other users of it. */
    public static Drawable wrapForTint(Drawable drawable) {
        return DrawableCompat.wrap(drawable).mutate();
    }

    /** The SSO library's stored client (row 1 of its database): the DAO of its database. */
    public static SsoDataSource getDao() {
        return AppInstance.getInstance().database.getDao();
    }

    /** Starts an SSO request from a screen: shows its progress dialog and gives the empty header map. */
    public static java.util.HashMap<String, String> getHeaders(BaseFragment fragment) {
        fragment.showProgressDialog();
        return new java.util.HashMap<>();
    }

    /** An input's text, trimmed. */
    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Puts the configured certificate fingerprint under key and gives the configured package
     * name, which the caller checks next (null: not provided).
     */
    public static String putFingerprint(Map<String, String> headers, String key) {
        headers.put(key, AppInstance.getSsoConfig().certificateFingerprint);
        return AppInstance.getSsoConfig().packageName;
    }

    /** Puts the configured package name under key and gives the configured client id (null: not provided). */
    public static String putPackageName(Map<String, String> headers, String key) {
        headers.put(key, AppInstance.getSsoConfig().packageName);
        return AppInstance.getSsoConfig().clientId;
    }

    /** Puts the configured client id under key. */
    public static void putClientId(Map<String, String> params, String key) {
        params.put(key, AppInstance.getSsoConfig().clientId);
    }
}
