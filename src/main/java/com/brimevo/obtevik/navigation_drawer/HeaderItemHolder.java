/*
 * Inflates nav_header_item for each row and writes the row header's name into the label. It shows
 * or hides the label by one flag shared by every row it binds. Changing the flag affects only
 * later binds, so rows already on screen need setLabelVisible, which HeaderSupportFragment calls
 * on each visible child.
 */
package com.brimevo.obtevik.navigation_drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;

import com.mmtv.manoramamax.android.R;

/**
 * Presents a navigation-menu row: an icon and the tab's name. The names can be hidden, leaving
 * the narrow column of icons.
 */
public class HeaderItemHolder extends Presenter {

    private boolean labelsVisible = true;

    /** The views of one menu row. */
    public static class HeaderItem extends Presenter.ViewHolder {
        final TextView label;

        public HeaderItem(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.nav_header_label);
        }

        void setLabelVisible(boolean visible) {
            // GONE rather than INVISIBLE frees the label's space, so the row shrinks to its icon's
            // width.
            label.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_header_item, parent, false);
        return new HeaderItem(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        HeaderItem holder = (HeaderItem) viewHolder;
        Row row = (Row) item;
        // A row without a header item gets empty text instead of keeping a recycled view's
        // previous name.
        holder.label.setText(row.getHeaderItem() != null ? row.getHeaderItem().getName() : "");
        // The visibility is reapplied on every bind, because a recycled view may still carry the
        // old visibility.
        holder.setLabelVisible(labelsVisible);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }

    void setLabelsVisible(boolean visible) {
        labelsVisible = visible;
    }
}
