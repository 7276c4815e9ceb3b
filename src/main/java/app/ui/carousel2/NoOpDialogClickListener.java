/*
 * Dialog click listener that ignores the press. The holder passed to its constructor is not kept.
 */
package app.ui.carousel2;

import android.content.DialogInterface;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    public NoOpDialogClickListener(CardDetailBriefHolder cardDetailBriefHolder) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
