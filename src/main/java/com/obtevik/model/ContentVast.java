package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * VAST ad tag URLs per platform.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContentVast implements Serializable {
    public String android;
    public String web;
    public String all;
}
