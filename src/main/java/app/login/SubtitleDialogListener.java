/*
 * Dialog button handler that applies the subtitle held in a SubtitleChooser to the player reached
 * through the chooser's target.
 */
package app.login;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.MediaController;

import app.player.controls.PlayerEventListener;
import app.player.quality.VideoPlayer;

public class SubtitleDialogListener implements DialogInterface.OnClickListener {
    public final SubtitleChooser dialogState;

    public SubtitleDialogListener(SubtitleChooser subtitleChooser) {
        this.dialogState = subtitleChooser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing happens without a target or a non-empty label, and selectedId then keeps its old
        // value.
        if (this.dialogState.target != null && !TextUtils.isEmpty(this.dialogState.subtitle)) {
            SubtitleChooser.SubtitleTarget subtitleTarget = this.dialogState.target;
            String subtitle = this.dialogState.subtitle;
            // The target must be a PlayerEventListener, and its player's control is cast to
            // VideoPlayer. A null control skips the subtitle change, but selectedId is still
            // updated.
            PlayerEventListener playerEventListener = (PlayerEventListener) subtitleTarget;
            MediaController.MediaPlayerControl mediaControl = playerEventListener.player.playerControl;
            if (mediaControl != null) {
                // setSubtitle tells the player's listener through onSubtitleSelected.
                ((VideoPlayer) mediaControl).setSubtitle(subtitle);
            }
            this.dialogState.selectedId = this.dialogState.checkedId;
        }
    }
}
