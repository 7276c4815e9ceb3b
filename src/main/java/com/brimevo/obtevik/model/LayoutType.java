package com.brimevo.obtevik.model;

/**
 * Kinds of rows on the TV details and list screens.
 */
public enum LayoutType {
    TV_SHOW_EPISODES,
    MUSIC_ALBUM,
    VIEW_ALL,
    GO_TO_HOME
}
