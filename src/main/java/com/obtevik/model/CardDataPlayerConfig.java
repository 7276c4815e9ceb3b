package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Player settings sent with a card's videos.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataPlayerConfig implements Serializable {
    public boolean seekEnabled;
    public int updateStatusIntervalInSec;
}
