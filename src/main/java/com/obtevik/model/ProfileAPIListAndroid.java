package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One section of an artist profile page and how its cards are requested.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProfileAPIListAndroid implements Serializable {
    public String displayName;
    public String layoutType;
    public String type;
    public int pageCount;
    public boolean viewAll;
    public String publishingHouseId;
    public String orderBy;
    public String language;
    public String tags;
    public CardData mArtistData;
}
