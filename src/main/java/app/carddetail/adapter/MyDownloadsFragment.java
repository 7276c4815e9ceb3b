/*
 * Shows the user's downloads as a tabbed pager inside the main activity and locks the navigation
 * drawer while this screen is open. onCreateView builds an optional custom toolbar, attaches a
 * TabPagerAdapter with custom centred tab views, then hides the tab strip. Download-data events
 * are recorded per type in loadedStates, and while exactly one type is known the pager jumps to
 * that type's page if its data is non-empty. Leaving through the toolbar button or a back press
 * unlocks the drawer and refreshes the activity's content.
 */
package app.carddetail.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mmtv.manoramamax.android.R;
import com.obtevik.obtevik.events.DownloadDataLoaded;
import com.obtevik.obtevik.ui.activities.MainActivity;

import app.ui.carousel.TabPagerAdapter;

public class MyDownloadsFragment extends BaseFragment {
    public ViewPager viewPager;
    /**
     * When this is false, onCreateView passes false to setupToolbar, which hides the toolbar view.
     */
    public Boolean showToolbar = false;
    public TabPagerAdapter pagerAdapter;
    /**
     * Maps a download type key to whether that type's download data was reported empty; filled by
     * onEventMainThread.
     */
    public SparseArray<Boolean> loadedStates = new SparseArray<>();
    public View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((MainActivity) navigator).unlockDrawer();
            ((MainActivity) navigator).refreshContent();

            // The drawer lock taken in onCreateView is released, and the content refreshed, before
            // this fragment is hidden.
            navigator.hideFragment(MyDownloadsFragment.this);
        }
    };

    @Override
    public boolean handleBackPressed() {
        ((MainActivity) navigator).unlockDrawer();
        ((MainActivity) navigator).refreshContent();
        return false;
    }

    /**
     * Inflates the custom toolbar layout into the toolbar view, sets the downloads title, an
     * optional altTitle from the arguments, and the settings button's click handler. The whole
     * toolbar is visible only when isLoggedIn is true.
     */
    public final void setupToolbar(boolean isLoggedIn, View view) {
        Toolbar toolbar1 = (Toolbar) view.findViewById(R.id.toolbar);
        // Zero content insets let the inflated layout span the full toolbar width.
        toolbar1.setContentInsetsAbsolute(0, 0);

        View toolbarContainerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.custom_toolbar, null, false);
        TextView header_title = (TextView) toolbarContainerView
                .findViewById(R.id.toolbar_header_title);
        TextView header_title_lang = (TextView) toolbarContainerView
                .findViewById(R.id.toolbar_header_title_lang);
        // Falls back to an empty string when the arguments or the key are absent, which keeps the
        // secondary title hidden.
        String altTitle = getArguments() != null && getArguments().containsKey("altTitle") ? getArguments().getString("altTitle", "") : "";
        if (!TextUtils.isEmpty(altTitle)) {
            header_title_lang.setVisibility(View.VISIBLE);
            header_title_lang.setText(getArguments().getString("altTitle", ""));
        }
        ImageView settingsButton = (ImageView) toolbarContainerView.findViewById(R.id.toolbar_settings_button);
        RelativeLayout toolBar = (RelativeLayout) toolbarContainerView.findViewById(R.id.custom_toolbar_layout);
        toolBar.setLayoutParams(new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        toolbar1.addView(toolbarContainerView);
        header_title.setText(R.string.navigation_my_downloads);
        // Here the settings button leaves this screen through toolbarClickListener rather than
        // opening settings.
        settingsButton.setOnClickListener(toolbarClickListener);

        ImageView tv_channel_Img = (ImageView) toolbarContainerView.findViewById(R.id.toolbar_tv_channel_Img);
        tv_channel_Img.setVisibility(View.GONE);
        if (isLoggedIn) {
            toolbar1.setVisibility(View.VISIBLE);
        } else {
            toolbar1.setVisibility(View.GONE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        getArguments();
        ((MainActivity) navigator).lockDrawer();
        View view = inflater.inflate(R.layout.activity_my_downloads, container, false);
        // Both branches pass the same value as showToolbar, so the toolbar appears only when
        // showToolbar is true.
        if (showToolbar) {
            setupToolbar(showToolbar, view);
        } else {
            setupToolbar(false, view);
        }
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager = (ViewPager) view.findViewById(R.id.view_pager_my_downloads);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        TabLayout tablayout = (TabLayout) view.findViewById(R.id.tabs);
        tablayout.setupWithViewPager(viewPager);
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        Activity act = getActivity();
        ViewPager mViewPager = viewPager;
        // Replaces each tab's view with a centred text view showing the page title, and marks only
        // the current page's tab selected. getTabAt(i) has a tab for each page because
        // setupWithViewPager created one tab per adapter page.
        for (int i = 0; i < mViewPager.getAdapter().getCount(); i++) {
            TextView tab = (TextView) act.getLayoutInflater().inflate(R.layout.center_text_view, null);
            if (i == mViewPager.getCurrentItem()) {
                tab.setSelected(true);
            }
            tab.setText(mViewPager.getAdapter().getPageTitle(i));
            tablayout.getTabAt(i).setCustomView(tab);
        }
        // The tabs are configured but the strip itself is hidden; pages can still be changed
        // through setCurrentItem.
        tablayout.setVisibility(View.GONE);
        return view;
    }

    /**
     * Uses the event type as the page index. Example: a first event with type 1 and isEmpty false
     * selects page 1. A later event with type 0 makes the size 2, so nothing moves after that.
     */
    public void onEventMainThread(DownloadDataLoaded event) {
        try {
            this.loadedStates.put(event.type, event.isEmpty);
            if (this.pagerAdapter != null && 1 == this.loadedStates.size()) {
                // Move to the first tab that reported non-empty download data
                for(int i=0; i<this.loadedStates.size(); i++) {
                    Boolean state = this.loadedStates.valueAt(i);
                    if (!state) {
                        this.viewPager.setCurrentItem(this.loadedStates.keyAt(i));
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the update is printed and not rethrown.
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
