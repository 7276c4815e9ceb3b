/*
 * Holds the view count as a string, with a getter and no setter.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Statistics of a card.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataStats implements Serializable {
    private String viewCount;

    public String getViewCount() {
        return viewCount;
    }
}
