package app.carddetail.adapter;

import android.widget.PopupWindow;

/**
 * Dismissal needs no action, and the parent argument is not kept.
 */
public class PopupDismissListener2 implements PopupWindow.OnDismissListener {

	public PopupDismissListener2(BrowseListFragment parent) {
	}

	@Override
	public void onDismiss() {

	}
}
