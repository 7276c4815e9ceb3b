/*
 * Toolbar click handler for a carousel pager fragment that forwards to the host activity's
 * onBackPressed.
 */
package app.carddetail.adapter;

import android.view.View;

public class ToolbarBackListener implements View.OnClickListener {

    public final CarouselPagerFragment owner;

    public ToolbarBackListener(CarouselPagerFragment c2) {
        this.owner = c2;
    }

    @Override
    public void onClick(View view) {
        owner.getActivity().onBackPressed();
    }
}
