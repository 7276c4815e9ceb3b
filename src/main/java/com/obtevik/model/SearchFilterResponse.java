/*
 * One chip's key, label and ticked state.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One search filter chip.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchFilterResponse implements Serializable {
    public String key;
    public String displayName;
    /**
     * Stays false when the JSON omits it.
     */
    public boolean isChecked;
}
