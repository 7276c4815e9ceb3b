package com.obtevik.model;

/**
 * Object to represent images for a cardData
 */
public class Images {
    /**
     * These fields are package-private, so only classes in com.obtevik.model can read them.
     */
    String profile;
    String resolution;
    String link;
    String type;
}
