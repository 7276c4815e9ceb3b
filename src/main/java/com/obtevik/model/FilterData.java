package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * The values a tab's content can be filtered by (the filter panel's two pages): its genres and its
 * languages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterData implements Serializable {
    public List<String> genres;
    public List<String> languages;
}
