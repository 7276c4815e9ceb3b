package com.brimevo.obtevik.ui.fragment;

/**
 * The home screen's playlist panel: the user's playlist, served by the TV API as the carousel
 * "playlist"; shown like the watch list.
 */
public class PlaylistFragment extends WatchlistFragment {

    public static PlaylistFragment newInstance() {
        return new PlaylistFragment();
    }

    @Override
    protected String listName() {
        return "playlist";
    }
}
