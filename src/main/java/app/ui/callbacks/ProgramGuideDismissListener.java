/*
 * Popup dismiss listener for ProgramGuideChannelActivity that keeps no activity reference and does
 * nothing when the popup closes.
 */
package app.ui.callbacks;

import android.widget.PopupWindow;

import com.obtevik.obtevik.ui.activities.ProgramGuideChannelActivity;

public class ProgramGuideDismissListener implements PopupWindow.OnDismissListener {
    public ProgramGuideDismissListener(ProgramGuideChannelActivity activity) {
    }

    @Override
    public void onDismiss() {
    }
}
