/*
 * Supplies ViewPager2 with one CarouselFragment per entry of carouselItems, and hands each
 * fragment its CarouselInfoData through a Bundle argument.
 */
package app.ui.carousel;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.obtevik.model.CarouselInfoData;

import java.util.List;

public class CarouselPagerAdapter extends FragmentStateAdapter {
    /**
     * Must be assigned before the pager queries the adapter, because getItemCount reads its size
     * with no null check.
     */
    public List<CarouselInfoData> carouselItems;
    public Context context;

    public CarouselPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemCount() {
        return carouselItems.size();
    }

    /** The page of the carousel at position: its cards. */
    @Override
    public Fragment createFragment(int position) {
        Bundle args = new Bundle();
        // Fragment arguments survive fragment recreation, which constructor parameters would not.
        args.putSerializable("carousel_info_data", carouselItems.get(position));
        CarouselFragment fragment = new CarouselFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
