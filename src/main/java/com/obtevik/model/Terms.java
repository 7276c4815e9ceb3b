package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One language of the TV language list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Terms implements Serializable {
    public String term;
    public String humanReadable;
}
