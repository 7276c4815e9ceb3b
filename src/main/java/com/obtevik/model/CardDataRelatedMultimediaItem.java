package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One related video of a card (trailer, clip, song). The playback fields (DRM token, CDN,
 * profile, subtitle link) are set by the app when its links are fetched.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataRelatedMultimediaItem implements Serializable {
    public String _id;
    public CardDataGeneralInfo generalInfo;
    public CardDataContent content;
    public CardDataImages images;

    private String drmToken;
    private String cdnType;
    private String streamingProfile;
    private String subtitle;

    public String getDrmToken() {
        return drmToken;
    }

    public void setDrmToken(String drmToken) {
        this.drmToken = drmToken;
    }

    public void setCdnType(String cdnType) {
        this.cdnType = cdnType;
    }

    public void setStreamingProfile(String streamingProfile) {
        this.streamingProfile = streamingProfile;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
