package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One image of a card: its type (coverposter, thumbnail, banner...), density profile, resolution and link.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataImagesItem implements Serializable {
    public String type;
    public String profile;
    public String resolution;
    public String link;
}
