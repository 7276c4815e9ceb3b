/*
 * Holds the cast list that CardData.getCastMembers joins with ", ", skipping nameless entries.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataRelatedCast implements Serializable {
    public List<CardDataRelatedCastItem> values;
}
