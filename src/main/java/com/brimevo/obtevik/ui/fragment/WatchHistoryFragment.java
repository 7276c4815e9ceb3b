package com.brimevo.obtevik.ui.fragment;

/**
 * The home screen's watch history panel: the user's watch history, served by the TV API as the carousel
 * "watchHistory"; shown like the watch list.
 */
public class WatchHistoryFragment extends WatchlistFragment {

    public static WatchHistoryFragment newInstance() {
        return new WatchHistoryFragment();
    }

    @Override
    protected String listName() {
        return "watchHistory";
    }
}
