/*
 * Recolors an alert dialog's buttons once it is shown, reading the owning BaseFragment's dialog
 * field. The negative button (DialogInterface id -2) turns indian red and the positive button (id
 * -1) takes the primary color, and any button the dialog lacks is skipped.
 */
package app.login.dialogs;

import android.content.DialogInterface;

import app.resources.AppColors;

public final class ButtonColorListener implements DialogInterface.OnShowListener {
    public final BaseFragment fragment;

    public ButtonColorListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        if (this.fragment.dialog.getButton(-2) != null) {
            this.fragment.dialog.getButton(-2).setTextColor(this.fragment.getResources().getColor(AppColors.indian_red));
        }
        if (this.fragment.dialog.getButton(-1) != null) {
            this.fragment.dialog.getButton(-1).setTextColor(this.fragment.getResources().getColor(AppColors.colorPrimary));
        }
    }
}
