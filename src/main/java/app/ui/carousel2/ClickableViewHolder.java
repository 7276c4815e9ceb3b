/*
 * Base view holder that registers itself as its item view's click listener; the default onClick
 * does nothing.
 */
package app.ui.carousel2;

import android.view.View;

public abstract class ClickableViewHolder extends BindableViewHolder implements View.OnClickListener {
    public ClickableViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }
}
