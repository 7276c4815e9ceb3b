/*
 * Wraps the comment entries of a card's comments part, and Jackson skips unknown JSON keys.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataComments implements Serializable {
    public List<CardDataCommentsItem> values;
}
