/*
 * Builds the subtitle panel over the player. It inflates the shared options layout, titles it, and
 * adds two buttons: on, then off. Each button's click calls the listener set by the host. The
 * session's subtitle flag, read once per view creation, decides whether "on" is enabled and which
 * button gets first focus. The panel keeps no record of the current choice; the listener does the
 * showing and hiding.
 */
package com.brimevo.obtevik.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mmtv.manoramamax.android.R;
import com.obtevik.utils.SessionManager;

/**
 * The subtitle choice over the player: on or off. On is offered only when the content has
 * subtitles.
 */
public class TrackSelectionFragment extends Fragment {

    public interface SubtitleListener {
        void onSubtitlesShown();

        void onSubtitlesHidden();
    }

    /**
     * The host sets this after creating the fragment. Clicks made while it is null do nothing.
     */
    private SubtitleListener listener;

    public static TrackSelectionFragment newInstance() {
        return new TrackSelectionFragment();
    }

    public void setListener(SubtitleListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.player_options_panel, container, false);
        ((TextView) view.findViewById(R.id.options_title)).setText(R.string.player_subtitles);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.options_list);
        // When this is false, "on" is disabled and focus is requested on "off" instead.
        boolean available = SessionManager.getInstance().isSubtitleEnabled();
        Button on = addOption(inflater, list, R.string.player_subtitles_on, true);
        Button off = addOption(inflater, list, R.string.player_subtitles_off, false);
        on.setEnabled(available);
        (available ? on : off).requestFocus();
        return view;
    }

    /**
     * Inflates one option, adds it to the list and returns it, so options appear in call order and
     * the caller can enable or focus it. The show argument fixes which listener method the
     * option's click calls.
     */
    private Button addOption(LayoutInflater inflater, LinearLayout list, int label, final boolean show) {
        Button option = (Button) inflater.inflate(R.layout.player_option_item, list, false);
        option.setText(label);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (show) {
                    listener.onSubtitlesShown();
                } else {
                    listener.onSubtitlesHidden();
                }
            }
        });
        list.addView(option);
        return option;
    }
}
