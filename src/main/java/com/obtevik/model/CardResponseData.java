package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * A list of cards, as the content API answers card/carousel requests.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardResponseData extends BaseResponseData implements Serializable {
    public List<CardData> results;
    public String request_id;
    public CustomUI ui;
}
