package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Lowest and highest bitrate of one quality level.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BitrateLimit implements Serializable {
    public int min;
    public int max;
}
