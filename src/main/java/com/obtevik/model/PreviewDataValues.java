/*
 * Fields of one preview clip, all kept as text.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One preview clip of a card.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PreviewDataValues implements Serializable {
    public String layoutType;
    public String previewType;
    public String link;
    public String alternateLink;
    /**
     * Held as a string, so any numeric use must parse it first.
     */
    public String maxPreviews;
}
