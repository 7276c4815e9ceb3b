/*
 * Popup dismiss listener that takes no action when the popup window closes.
 */
package app.carddetail.adapter;

import android.widget.PopupWindow;

public class BrowseListPopupDismissListener implements PopupWindow.OnDismissListener {

	public BrowseListPopupDismissListener(BrowseListFragment parent) {
	}

	@Override
	public void onDismiss() {

	}
}
