/*
 * Shows a non-cancelable dialog asking whether to play content on a TV or locally, and reports the
 * choice through a CastChoiceListener. Each show call builds a fresh builder and dialog and wires
 * three click targets. The dialog is displayed only while the activity is not finishing. Every
 * handler calls the listener first and then cancels the dialog.
 */
package app.ui.carousel3;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.mmtv.manoramamax.android.R;

/**
 * This class is to choose whether the content to be played on TV or Locally.
 */
public class CastChoiceDialog {

    public final Context context;
    public AlertDialog.Builder builder;
    /**
     * Replaced on each show call; the click handlers read this field, so they cancel whichever
     * dialog was built last.
     */
    public AlertDialog dialog;

    public CastChoiceDialog(Context context) {
        this.context = context;
    }

    public void show(final CastChoiceListener listener) {
        builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_cast_or_play_locally, null);
        builder.setView(view);
        dialog = builder.create();
        Button cancelButton = (Button)view.findViewById(R.id.feedback_cancel_button);
        // With cancel disabled, back presses and outside taps do nothing, so one of the three
        // targets must close it.
        dialog.setCancelable(false);
        // The cancel button reports the same local choice as the play-locally area.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCastLocally();
                if (dialog != null)
                    dialog.cancel();
            }
        });
        view.findViewById(R.id.cast_locally_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCastLocally();
                if (dialog != null)
                    dialog.cancel();
            }
        });
        view.findViewById(R.id.layout_play_on_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onPlayOnTv();
                if (dialog != null)
                    dialog.cancel();
            }
        });
        // The context must be an Activity or this cast throws; showing a dialog for a finishing
        // activity can fail, so it is skipped.
        if (dialog != null && !((Activity) context).isFinishing())
            dialog.show();
    }


    public interface CastChoiceListener {
        void onPlayOnTv();
        void onCastLocally();
    }
}
