/*
 * Tracks swipes on a CarouselPagerFragment's ViewPager2 and announces the selected carousel tab.
 * onPageScrollStateChanged stores each scroll state on the fragment, and onPageSelected reads it
 * back. Only a selection made while the pager is settling sets
 * ApplicationController.currentTabName, sends a local "page_change_broadcast" carrying "tab_name",
 * and stores the item's title as MainActivity.lastQuery.
 */
package app.carddetail.adapter;

import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.obtevik.model.CarouselInfoData;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.util.List;

public class CarouselPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final CarouselPagerFragment carouselFragment;
    public final List carouselItems;

    public CarouselPageChangeListener(CarouselPagerFragment carouselFragment, List carouselItems) {
        this.carouselFragment = carouselFragment;
        this.carouselItems = carouselItems;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        // The state is kept on the fragment because onPageSelected can only see it there. A
        // selection reported while the state is idle announces nothing.
        carouselFragment.scrollState = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (carouselItems != null && !carouselItems.isEmpty()) {
            if (carouselFragment.getActivity() != null) {
                if (carouselFragment.scrollState == ViewPager2.SCROLL_STATE_SETTLING) {
                    // The position indexes carouselItems directly, so the list must be in the same
                    // order as the pager's pages and its elements must be CarouselInfoData.
                    if (carouselItems.get(position) != null) {
                        // announce the newly selected tab
                        String name = ((CarouselInfoData)carouselItems.get(position)).name;
                        ApplicationController.currentTabName = name;
                        Intent intent = new Intent("page_change_broadcast");
                        intent.putExtra("tab_name", name);
                        ApplicationController.getBroadcastManager().sendBroadcast(intent);
                        ((MainActivity) carouselFragment.getActivity()).lastQuery = ((CarouselInfoData)carouselItems.get(position)).title;
                    }
                }
            }
        }
    }
}
