/*
 * Stores one title's display data as plain mutable fields with getters and setters.
 * CardToMovieMapper fills it in one pass from a card, and MovieList creates bare instances that
 * carry only an id. Because it is Serializable, every field type must also be serializable: here
 * these are Strings, primitives and MovieImagesHolder.
 */
package com.brimevo.obtevik.model;

import java.io.Serializable;

/**
 * A title as the TV details screens show and play it (made from a card by CardToMovieMapper);
 * the playback fields (video link, DRM token, CDN, profile, subtitle) are set once its links are
 * fetched.
 */
public class Movie implements Serializable {
    /**
     * This is the card's content id parsed as a number. It is 0 when that id is missing or not
     * numeric, so 0 does not identify a single content. The placeholder movies use ids 1 to 5.
     */
    private long id;
    private String title;
    /**
     * This is the card's general info type; it stays null when the card has no general info.
     */
    private String type;
    private String globalServiceId;
    private String genre;
    private String language;
    private boolean freeType;
    private String carouselName;
    private String source;
    private String sourceDetails;
    private int elapsedTime;
    private String videoUrl;
    /**
     * The mapper always sets a holder, but a Movie built with new Movie(), such as a placeholder,
     * keeps null here, so readers must check before calling its getters.
     */
    private MovieImagesHolder movieImagesHolder;
    private String subtitle;
    private String streamingProfile;
    private String drmToken;
    private String cdnType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGlobalServiceId() {
        return globalServiceId;
    }

    public void setGlobalServiceId(String globalServiceId) {
        this.globalServiceId = globalServiceId;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean getFreeType() {
        return freeType;
    }

    public void setFreeType(boolean freeType) {
        this.freeType = freeType;
    }

    public String getCarouselName() {
        return carouselName;
    }

    public void setCarouselName(String carouselName) {
        this.carouselName = carouselName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceDetails() {
        return sourceDetails;
    }

    public void setSourceDetails(String sourceDetails) {
        this.sourceDetails = sourceDetails;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public MovieImagesHolder getMovieImagesHolder() {
        return movieImagesHolder;
    }

    public void setMovieImagesHolder(MovieImagesHolder movieImagesHolder) {
        this.movieImagesHolder = movieImagesHolder;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setStreamingProfile(String streamingProfile) {
        this.streamingProfile = streamingProfile;
    }

    public void setDrmToken(String drmToken) {
        this.drmToken = drmToken;
    }

    public void setCdnType(String cdnType) {
        this.cdnType = cdnType;
    }
}
