package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Answer of the filter values request (genres, languages) of a carousel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GenreFilterData extends BaseResponseData implements Serializable {
    public FilterData results;
}
