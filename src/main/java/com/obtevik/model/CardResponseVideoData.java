/*
 * Jackson-mapped video response with status, message, elapsed time and video items; unknown
 * properties are ignored, and a missing elapsedTime stays 0.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CardResponseVideoData {
    public String status;
    public List<CardDataVideosItem> values;
    public int elapsedTime;
    public String message;
}
