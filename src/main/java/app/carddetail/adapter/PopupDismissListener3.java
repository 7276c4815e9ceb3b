package app.carddetail.adapter;

import android.widget.PopupWindow;

/**
 * Dismiss handler with no effect; the EpgFragment argument is not kept.
 */
public class PopupDismissListener3 implements PopupWindow.OnDismissListener {

    public PopupDismissListener3(EpgFragment mEpgFragment) {
    }

    @Override
    public void onDismiss() {
    }
}
