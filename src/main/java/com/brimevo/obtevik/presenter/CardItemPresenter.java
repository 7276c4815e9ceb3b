package com.brimevo.obtevik.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import com.brimevo.obtevik.utils.CardActionListener;
import com.mmtv.manoramamax.android.R;

/**
 * Presents each card of the home banner as an indicator dot; the card is the dot view's tag. A dot
 * gaining focus becomes the selected one (selectedIndex, its place in the row); focus changes and
 * clicks go to the action listener.
 */
public class CardItemPresenter extends Presenter {

    /** Place in the row of the dot that last gained focus. */
    public int selectedIndex;
    private CardActionListener actionListener;

    public CardItemPresenter(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setActionListener(CardActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_dot_item, parent, false);
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && v.getParent() instanceof RecyclerView) {
                    int position = ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
                    if (position != RecyclerView.NO_POSITION) {
                        selectedIndex = position;
                    }
                }
                // v is the row's shadow wrapper when the row draws shadows; the card is the dot view's tag
                if (actionListener != null) {
                    actionListener.onFocusChanged(view, hasFocus);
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
        viewHolder.view.setTag(item);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        viewHolder.view.setTag(null);
    }
}
