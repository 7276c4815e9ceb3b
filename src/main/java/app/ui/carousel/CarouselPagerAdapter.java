package app.ui.carousel;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.obtevik.model.CarouselInfoData;

import java.util.List;

public class CarouselPagerAdapter extends FragmentStateAdapter {
    public List<CarouselInfoData> carouselItems;
    public Context context;

    public CarouselPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * carouselItems must be assigned before the pager asks for the count.
     */
    @Override
    public int getItemCount() {
        return carouselItems.size();
    }
}
