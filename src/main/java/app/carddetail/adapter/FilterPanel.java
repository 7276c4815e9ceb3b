package app.carddetail.adapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mmtv.manoramamax.android.R;
import com.obtevik.obtevik.ui.activities.MainActivity;

import app.ui.carousel.FilterPagerAdapter;

/**
 * The home's filter panel: the languages and genres pages (filterAdapter) under their tabs, Apply
 * (the ticked values go to the screen, which shows their cards in filterFragment), Clear (unticks
 * all and drops the applied values) and Close.
 */
public class FilterPanel {
    public final MainActivity activity;
    public final View panel;
    public final TabLayout tabs;
    public final ViewPager pager;
    public FilterPagerAdapter filterAdapter;
    /** The page that shows the cards of the applied values. */
    public GenreFragment filterFragment = new GenreFragment();

    public FilterPanel(MainActivity activity, View panel) {
        this.activity = activity;
        this.panel = panel;
        tabs = panel.findViewById(R.id.filter_tabs);
        pager = panel.findViewById(R.id.filter_pager);
        panel.findViewById(R.id.filter_apply).setOnClickListener(new ApplyFilterClickListener(this));
        panel.findViewById(R.id.filter_clear).setOnClickListener(new ClearFilterClickListener(this));
        panel.findViewById(R.id.filter_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFilter();
            }
        });
    }

    /** Shows the pages of adapter (a tab's filter values). */
    public void setFilterAdapter(FilterPagerAdapter adapter) {
        filterAdapter = adapter;
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);
    }

    public void closeFilter() {
        activity.dismissFilter();
    }
}
