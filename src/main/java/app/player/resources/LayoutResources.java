package app.player.resources;

import com.mmtv.manoramamax.android.R;

/**
 * Layouts the dialogs of app.msisdn.DialogUtils inflate.
 */
public final class LayoutResources {
    public static final int layout_progress_dialog = R.layout.layout_progress_dialog;
}
