package com.obtevik.model;

/**
 * Load state of a carousel's cards: not asked yet, asked, loaded, failed, and for paged lists
 * whether more pages can be loaded.
 */
public enum RequestState {
    NOT_LOADED,
    IN_PROGRESS,
    SUCCESS,
    ERROR,
    LOADMORE,
    NO_LOADMORE
}
