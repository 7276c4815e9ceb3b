package com.brimevo.obtevik.ui.fragment;

/**
 * The home screen's liked videos panel: the user's liked videos, served by the TV API as the carousel
 * "likedVideos"; shown like the watch list.
 */
public class LikedVideosFragment extends WatchlistFragment {

    public static LikedVideosFragment newInstance() {
        return new LikedVideosFragment();
    }

    @Override
    protected String listName() {
        return "likedVideos";
    }
}
