/*
 * Creates the dot views of a leanback row. Each view is inflated from the dot layout, tagged
 * "dotFrag", and passes its focus changes and clicks to the single action listener the presenter
 * holds. Binding sets nothing on the view, so every dot looks the same whatever item it stands
 * for.
 */
package com.brimevo.obtevik.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.brimevo.obtevik.utils.CardActionListener;
import com.mmtv.manoramamax.android.R;

/**
 * Presents each carousel of a menu as an indicator dot tagged "dotFrag"; focus changes and clicks
 * go to the action listener.
 */
public class DotPresenter extends Presenter {

    /**
     * All dots share this listener, and it is read when each event happens. Setting it after the
     * views exist still takes effect, and while it is null, focus changes and clicks are dropped.
     */
    private CardActionListener actionListener;

    public void setActionListener(CardActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_dot_item, parent, false);
        view.setTag("dotFrag");
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (actionListener != null) {
                    actionListener.onFocusChanged(v, hasFocus);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onItemClicked(v);
                }
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
