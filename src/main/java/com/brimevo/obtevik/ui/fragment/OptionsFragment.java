/*
 * One panel layout holds a list of buttons, one for each label of the quality string array, and
 * each button's index in that array is what the listener receives. The saved bitrate only decides
 * which button is marked and focused when the panel opens. Choosing an option saves nothing here;
 * that is left to the OptionListener.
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
 * The video quality choice over the player: Auto, Low, Medium and HD, the saved one marked. A
 * choice goes to the option listener with its index (0 Auto to 3 HD).
 */
public class OptionsFragment extends Fragment {

    public interface OptionListener {
        void onOptionSelected(View view, int index);
    }

    /** Seeks the player to a position in milliseconds. */
    public interface SeekListener {
        void onSeekRequested(int position);
    }

    private OptionListener optionListener;
    private SeekListener seekListener;

    public static OptionsFragment newInstance() {
        return new OptionsFragment();
    }

    public void setOptionListener(OptionListener optionListener) {
        this.optionListener = optionListener;
    }

    public void setSeekListener(SeekListener seekListener) {
        this.seekListener = seekListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.player_options_panel, container, false);
        ((TextView) view.findViewById(R.id.options_title)).setText(R.string.player_video_quality);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.options_list);
        String[] labels = getResources().getStringArray(R.array.player_quality_options);
        Integer saved = SessionManager.getInstance().getSavedBitrate();
        // When no value is saved, the index is 0, the first label.
        int selected = saved != null ? saved : 0;
        for (int i = 0; i < labels.length; i++) {
            // A copy made for each iteration, so each button's click reports its own index: the
            // third button sends 2.
            final int index = i;
            Button option = (Button) inflater.inflate(R.layout.player_option_item, list, false);
            option.setText(labels[i]);
            option.setSelected(i == selected);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no option listener set, a click does nothing. The view passed on is the
                    // clicked button.
                    if (optionListener != null) {
                        optionListener.onOptionSelected(v, index);
                    }
                }
            });
            list.addView(option);
        }
        // Focus starts on the marked button, so the remote's first press moves away from the saved
        // choice.
        list.getChildAt(selected).requestFocus();
        return view;
    }
}
