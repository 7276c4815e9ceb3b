package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One skip-intro range of a video, in seconds: where the skip button shows, where it hides and
 * where a skip jumps to; skipDisplay is the button text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SkipIntro implements Serializable {
    private int skipStartPosition;
    private int skipEndPosition;
    private int jumpTo;
    private String skipDisplay;

    public int getSkipStartPosition() {
        return skipStartPosition;
    }

    public int getSkipEndPosition() {
        return skipEndPosition;
    }

    public int getJumpTo() {
        return jumpTo;
    }

    public String getSkipDisplay() {
        return skipDisplay;
    }
}
