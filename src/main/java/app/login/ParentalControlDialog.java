/*
 * Builds and shows a new confirmation dialog on each show call and turns its outcome into a single
 * listener call: OK reports true, and any close without OK reports false.
 */
package app.login;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.mmtv.manoramamax.android.R;

/**
 * Asks the user to confirm a new parental control level (0 off, 1 all content, 2 adult content);
 * the listener hears true for OK and false for Cancel or a dismissed dialog.
 */
public class ParentalControlDialog {

    public interface ParentalControlListener {
        void onConfirmed(boolean success);
    }

    public final Context context;
    public final ParentalControlListener listener;
    /**
     * Replaced on every show call, so it refers only to the most recent dialog.
     */
    public AlertDialog dialog;

    public ParentalControlDialog(Context context, ParentalControlListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show(int level) {
        // Any level other than 1 or 2, such as 0 or 5, gets the off text.
        int message = level == 1 ? R.string.parental_text_all_content
                : level == 2 ? R.string.parental_text_adult_content : R.string.parental_text_off;
        // A one-element array because the anonymous listeners can only capture final locals; the
        // OK handler sets it so the dismiss handler knows the answer was already given.
        final boolean[] answered = new boolean[1];
        dialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
                .setTitle(R.string.parental_control_title)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        answered[0] = true;
                        listener.onConfirmed(true);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        // Dismissal also follows a press of OK, so without this flag the listener
                        // would hear true and then false; Cancel has no click listener and is
                        // reported only here.
                        if (!answered[0]) {
                            listener.onConfirmed(false);
                        }
                    }
                })
                .create();
        dialog.show();
    }
}
