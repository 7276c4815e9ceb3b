/*
 * Fixes a movie's three image links at construction: the fields are final and there are no
 * setters, so changing a link means building a new holder. The mapper fills each link from the
 * card's image of that kind.
 */
package com.brimevo.obtevik.model;

import java.io.Serializable;

/**
 * The image links of a Movie: cover poster, preview and thumbnail.
 */
public class MovieImagesHolder implements Serializable {
    private final String coverPoster;
    private final String preview;
    private final String thumbnail;

    public MovieImagesHolder(String coverPoster, String preview, String thumbnail) {
        this.coverPoster = coverPoster;
        this.preview = preview;
        this.thumbnail = thumbnail;
    }

    public String getCoverPoster() {
        return coverPoster;
    }

    public String getPreview() {
        return preview;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
