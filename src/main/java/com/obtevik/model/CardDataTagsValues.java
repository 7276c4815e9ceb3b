/*
 * Serializable wrapper for a list of tags under the JSON key values; Jackson skips unknown
 * properties instead of failing.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataTagsValues implements Serializable {
    public List<CardDataTags> values;
}
