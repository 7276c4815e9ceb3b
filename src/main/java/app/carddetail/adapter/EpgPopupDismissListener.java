/*
 * Popup dismiss listener whose constructor and onDismiss do nothing; the fragment argument is
 * dropped.
 */
package app.carddetail.adapter;

import android.widget.PopupWindow;

public class EpgPopupDismissListener implements PopupWindow.OnDismissListener {

    public EpgPopupDismissListener(EpgFragment mEpgFragment) {
    }

    @Override
    public void onDismiss() {
    }
}
