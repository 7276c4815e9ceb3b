package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A partner app that can be opened or installed, with its images.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OTTApp implements Serializable {
    public String appName;
    public String androidAppUrl;
    public String installType;
    public CardDataOttImages images;
    public String imageUrl;
}
