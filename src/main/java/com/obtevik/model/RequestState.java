package com.obtevik.model;

/**
 * Load state of a carousel's cards: asked, loaded, failed, not asked yet, and for paged lists
 * whether more pages can be loaded. The carousel holders branch on the ordinals in this order.
 */
public enum RequestState {
    IN_PROGRESS,
    SUCCESS,
    ERROR,
    NOT_LOADED,
    LOADMORE,
    NO_LOADMORE
}
