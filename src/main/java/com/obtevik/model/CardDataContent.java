package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * The content part of a card: genres, languages, duration ("hh:mm:ss"), release date, DRM and ad settings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataContent implements Serializable {
    public List<CardDataGenre> genre;
    public List<String> language;
    public String duration;
    public String releaseDate;
    public String serialNo;
    public String videoQuality;
    public String categoryType;
    public String nextContent;
    public String drmType;
    public boolean drmEnabled;
    public boolean adEnabled;
    public String adProvider;
    public ContentAdConfig adConfig;
    public PublishingHouse publishingHouse;
    public boolean isChromeCastEnabled;
}
