/*
 * Response wrapper that adds the video results list to BaseResponseData's fields.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CardVideoResponseContainer extends BaseResponseData implements Serializable {
    /**
     * Null when the answer has no results key.
     */
    public List<CardVideoResponseResult> results;
}
