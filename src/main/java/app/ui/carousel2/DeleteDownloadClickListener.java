/*
 * Closes the dialog it was built with first, then asks about deleting one download, with the
 * message naming it a Movie or a Video.
 */
package app.ui.carousel2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardDownloadData;

/**
 * Asks the user to confirm deleting a download. The confirm button runs DownloadDeleteListener and
 * the cancel button runs NoOpDialogClickListener.
 */
public final class DeleteDownloadClickListener implements View.OnClickListener {
    public final CardDetailBriefHolder holder;
    public final Dialog dialog;
    public final CardDownloadData downloadData;

    public DeleteDownloadClickListener(CardDetailBriefHolder downloadsScreen, Dialog dialog, CardDownloadData downloadData) {
        this.holder = downloadsScreen;
        this.dialog = dialog;
        this.downloadData = downloadData;
    }

    @Override
    public final void onClick(View view) {
		CardDetailBriefHolder downloadsScreen = this.holder;
		Dialog dialog = this.dialog;
		CardDownloadData cardDownloadData = this.downloadData;
		// The label stays Movie only for the exact lower-case type "movie"; any other non-null
		// type, including "Movie" or "episode", becomes Video because equals is case-sensitive.
		String typeLabel = "Movie";
		// Dismissing comes first, so the first dialog closes even when no confirmation follows.
		dialog.dismiss();
		if (cardDownloadData != null) {
            CharSequence itemType = cardDownloadData.ItemType;
            // A null download or a null item type ends here with no confirmation shown.
            if (itemType != null) {
                if (!itemType.equals("movie")) {
                    typeLabel = "Video";
                }
                new AlertDialog.Builder(downloadsScreen.context, R.style.AppCompatAlertDialogStyle).setMessage(downloadsScreen.context.getString(R.string.vf_txt_delete_download) + " " + typeLabel + " ?").setPositiveButton(android.R.string.yes, new DownloadDeleteListener(downloadsScreen, cardDownloadData)).setNegativeButton(android.R.string.no, new NoOpDialogClickListener(downloadsScreen)).show();
            }
        }
	}
}
