package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * The skip points of a video (skip intro).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SkipConfig implements Serializable {
    private List<SkipIntro> skipIntro;

    public List<SkipIntro> getSkipIntro() {
        return skipIntro;
    }
}
