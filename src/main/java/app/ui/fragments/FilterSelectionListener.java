package app.ui.fragments;

import androidx.fragment.app.Fragment;

import app.ui.carousel.FilterPagerAdapter;

/**
 * Where the filter panel's selections go: the page the panel was opened over, whose screen
 * (MainActivity) applies them.
 */
public class FilterSelectionListener implements FilterPagerAdapter.FilterChangeListener {
    public final Fragment fragment;

    public FilterSelectionListener(Fragment fragment) {
        this.fragment = fragment;
    }
}
