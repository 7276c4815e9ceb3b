/*
 * Tracks the subtitle picked in a radio group for a VideoPlayer. It holds the label and id of the
 * checked button until SubtitleDialogListener applies the label and copies checkedId into
 * selectedId.
 */
package app.login;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.player.quality.VideoPlayer;

public class SubtitleChooser implements RadioGroup.OnCheckedChangeListener {
    public String subtitle;
    public AlertDialog dialog;
    /**
     * Both ids start at 1000 before any button is checked.
     */
    public int checkedId = 1000;
    public int selectedId = 1000;
    public final Context context;
    public final VideoPlayer player;
    public SubtitleTarget target;

    public SubtitleChooser(Context context, MediaController.MediaPlayerControl mediaPlayerModel, SubtitleTarget target) {
        this.context = context;
        // The control must be a VideoPlayer; any other type throws ClassCastException here.
        this.player = (VideoPlayer) mediaPlayerModel;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.subtitle = ((RadioButton) group.findViewById(checkedId)).getText().toString();
        this.checkedId = checkedId;
    }

    public interface SubtitleTarget {
    }
}
