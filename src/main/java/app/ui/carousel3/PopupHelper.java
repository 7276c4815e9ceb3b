/*
 * Wraps a full-screen, focusable PopupWindow around the given view. The constructor builds it,
 * show centres it over the anchor's window and sets a dismiss listener, and dismiss and isShowing
 * check that the window was built.
 */
package app.ui.carousel3;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupHelper {
    public PopupWindow popupWindow;

    /**
     * If building the window throws, the error is printed and popupWindow stays null, which
     * dismiss and isShowing check for.
     */
    public PopupHelper(View itemView) {
        try {
            boolean isFocusable = true;
            popupWindow = new PopupWindow(itemView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, isFocusable);
            boolean isOutsideTouchToDimiss = false;
            popupWindow.setOutsideTouchable(isOutsideTouchToDimiss);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(final View anchorView, PopupWindow.OnDismissListener listner) {
        popupWindow.setOnDismissListener(listner);

        // Gravity.CENTER with zero offsets places the popup in the middle of the anchor's window,
        // not beside the anchor view.
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);

    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }
}
