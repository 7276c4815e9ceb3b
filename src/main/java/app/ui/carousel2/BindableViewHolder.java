package app.ui.carousel2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the card detail list: CardDetailAdapter hands it only the position, and the holder
 * binds what its own items list holds there.
 */
public abstract class BindableViewHolder extends RecyclerView.ViewHolder {

    public BindableViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(int position);
}
