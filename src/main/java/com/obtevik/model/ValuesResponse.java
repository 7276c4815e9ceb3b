package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * An answer whose results hold a list of values of type T (comments...).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValuesResponse<T> extends BaseResponseData {
    public Values<T> results;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Values<T> implements Serializable {
        public List<T> values;
    }
}
