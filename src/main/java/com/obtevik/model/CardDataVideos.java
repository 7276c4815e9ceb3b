package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * The playable links of a card, or the status/message telling why there are none.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataVideos implements Serializable {
    public String status;
    public String message;
    public List<CardDataVideosItem> values;
    public String actionUrl;
    public String appAction;
    public ContentAdConfig adConfig;
}
