package app.util;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ActionProvider;
import androidx.core.view.MenuItemCompat;

import app.core.AppInstance;
import app.sso.auth.db.SsoDataSource;

/**
 * Helpers the screens share for their toolbar menus and tinted views, and the SSO library's
 * store and form helpers. The SSO request-header helpers come with the SSO screens that call them.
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

    /** An input's text, trimmed. */
    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
