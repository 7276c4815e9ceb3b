/*
 * Holds an episode row whose bind hides its layout with INVISIBLE, so the row keeps its space but
 * shows nothing for any position.
 */
package app.ui.carousel2;

import android.view.View;
import android.widget.RelativeLayout;

import com.mmtv.manoramamax.android.R;

public class EpisodeViewHolder extends ClickableViewHolder {

    public static final int VIEW_TYPE = 0;
    public RelativeLayout layout;

    public EpisodeViewHolder(View itemView) {
        super(itemView);
        layout = (RelativeLayout) itemView.findViewById(R.id.layout_item_episode);
    }

    @Override
    public void bind(int position) {
        layout.setVisibility(View.INVISIBLE);
    }
}
