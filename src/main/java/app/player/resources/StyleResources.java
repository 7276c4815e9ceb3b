package app.player.resources;

import com.mmtv.manoramamax.android.R;

/**
 * Themes the dialogs of app.msisdn.DialogUtils are built with.
 */
public final class StyleResources {
    public static final int AlertDialogTheme = R.style.AlertDialogTheme;
}
