package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One playable link: type (streaming/download), format (dash, hls, youtube...), profile and link.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataVideosItem implements Serializable {
    public String type;
    public String format;
    public String profile;
    public String link;
    public int elapsedTime;
    public String licenseUrl;
}
