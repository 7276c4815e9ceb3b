package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One subtitle track: its language and the link of its file.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataSubtitlesItem implements Serializable {
    public String language;
    public String link_sub;
}
