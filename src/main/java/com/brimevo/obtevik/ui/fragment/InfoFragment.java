/*
 * The panel is built on each onCreateView from the host activity's current card. Null or empty
 * lines are skipped, so from zero to three lines can appear under the title.
 */
package com.brimevo.obtevik.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brimevo.obtevik.ui.listener.PlaybackControlsListener;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

/**
 * The details of the content playing, over the player: title, genre, language and description
 * of the host's current card.
 */
public class InfoFragment extends Fragment {

    public static InfoFragment newInstance() {
        return new InfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.player_options_panel, container, false);
        // The host activity must implement PlaybackControlsListener, or this cast throws
        // ClassCastException.
        CardData card = ((PlaybackControlsListener) getActivity()).getCurrentCard();
        ((TextView) view.findViewById(R.id.options_title)).setText(card.getTitle());
        LinearLayout list = (LinearLayout) view.findViewById(R.id.options_list);
        // The order is fixed: genre, language, then description.
        for (String line : new String[]{card.getGenre(), card.getLanguage(), card.getDescription()}) {
            if (!TextUtils.isEmpty(line)) {
                TextView text = (TextView) inflater.inflate(R.layout.player_info_line, list, false);
                text.setText(line);
                list.addView(text);
            }
        }
        // The root takes focus so that key events from the remote go to the panel while it is
        // shown.
        view.setFocusable(true);
        view.requestFocus();
        return view;
    }
}
