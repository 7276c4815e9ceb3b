/*
 * Shows a bottom-anchored dialog with three actions for a downloaded card: play, open the
 * downloads page, and delete. The play and delete rows get listeners that hold the owner, the
 * dialog and the download data. The downloads-page row only gets a DismissClickListener that is
 * given the dialog.
 */
package app.ui.carousel2;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardDownloadData;

import app.download.OfflineDownloadHelper;

public class DownloadPopupClickListener implements View.OnClickListener {

    public final CardDetailBriefHolder owner;
    public final CardDownloadData data;

    public DownloadPopupClickListener(CardDetailBriefHolder cardDetailBriefHolder, CardDownloadData cardDownloadData) {

        owner =cardDetailBriefHolder;
        data = cardDownloadData;
    }

    @Override
    public void onClick(View v) {
        onDownloadMenuShow(owner, data);
    }

    /**
     * The parameter named activity is the same holder as owner when called from onClick; its
     * activity field supplies the dialog's context.
     */
    private void onDownloadMenuShow(CardDetailBriefHolder activity, CardDownloadData data) {
        final Dialog dialog = new Dialog(activity.activity);
        dialog.setContentView(R.layout.custom_dialog_download_popup);
        LinearLayout playnow = dialog.findViewById(R.id.ll_play_now);
        LinearLayout open_downloadPage = dialog.findViewById(R.id.ll_DownloadPage);
        LinearLayout delete = dialog.findViewById(R.id.ll_delect_download);
        playnow.setOnClickListener(new PlayDownloadClickListener(owner, dialog, data));
        open_downloadPage.setOnClickListener(new DismissClickListener(dialog));
        delete.setOnClickListener(new DeleteDownloadClickListener(owner, dialog, data));

        // The play row is visible only when OfflineDownloadHelper reports state 3 for this id;
        // every other state hides it.
        int state = OfflineDownloadHelper.getInstance().getDownloadState(data._id);
        if (state == 3) {
            playnow.setVisibility(View.VISIBLE);
        } else {
            playnow.setVisibility(View.GONE);
        }

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        // Clearing FLAG_DIM_BEHIND leaves the screen behind the dialog undimmed.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog.show();
        // The window size is set after show(): full screen width, and height only as tall as the
        // content.
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
