package cardsliderviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for a card-slider pager library that no registry serves: a plain ViewPager (the code
 * only looks the view up).
 */
public class CardSliderViewPager extends ViewPager {

    public CardSliderViewPager(Context context) {
        super(context);
    }

    public CardSliderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
