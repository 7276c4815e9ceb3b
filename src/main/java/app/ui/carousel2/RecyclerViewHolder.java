/*
 * Abstract RecyclerView holder whose subclasses must fill their views for a list position in bind.
 */
package app.ui.carousel2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewHolder extends RecyclerView.ViewHolder {


    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(int position);
}
