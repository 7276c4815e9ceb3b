/*
 * Dismiss listener for a program guide popup that ignores both its constructor argument and the
 * dismiss event.
 */
package app.carddetail.adapter;

import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public PopupDismissListener(ProgramGuideFragment programGuideFragment) {

    }

    @Override
    public void onDismiss() {

    }
}
