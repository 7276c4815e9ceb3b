package app.util;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ActionProvider;
import androidx.core.view.MenuItemCompat;

/**
 * Helpers the screens share for their toolbar menus and tinted views. The SSO library's request
 * header and form helpers belong here too and come with that library.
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
}
