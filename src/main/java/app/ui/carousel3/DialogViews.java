/*
 * Holds a dialog's context, input field, two buttons, progress bar and a listener told whether an
 * operation succeeded; the shown code only stores them.
 */
package app.ui.carousel3;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

public class DialogViews {
    public final Context context;
    public EditText inputField;
    public Button positiveButton;
    public Button negativeButton;
    public ProgressBar progressBar;
    public final String emptyText = new String();
    public DialogListener listener;
    public DialogViews(Context context) { this.context = context; }

    public interface DialogListener {
        void onCommentPosted(boolean operationSuccess);
    }
}
