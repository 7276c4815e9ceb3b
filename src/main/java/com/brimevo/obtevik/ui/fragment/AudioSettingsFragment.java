package com.brimevo.obtevik.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * The audio settings of the player: whether the Dolby (E-AC-3) track is chosen, and the position
 * chosen in the list; the player screen resets the position when it releases its player.
 */
public class AudioSettingsFragment extends Fragment {

    public static boolean isDolbySelected;
    public static int selectedPosition;

    /** The player screen's side: audio settings and audio track choice. */
    public interface AudioListener {
        void onAudioSettingsRequested();

        void onTrackSelectionRequested(boolean on);
    }
}
