package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * Settings of the auto-playing previews: on/off, mute, waits and timeouts (ms), and the devices, OS versions, networks, screen densities and memory they need.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PreviewVideoConfig implements Serializable {
    public boolean PREVIEWS_ENABLE;
    public String AUTOPLAY_MUTE;
    public int AUTOPLAY_WAIT_TIME;
    public int POST_AUTO_PLAY_WAIT_TIME;
    public int AUTO_PLAY_VIDEO_TIME_OUT;
    public List<String> AUTOPLAY_NETWORK;
    public List<String> PREVIEWS_BLACKLIST_DEVICES;
    public String PREVIEW_DISABLE_ANDROID_OS;
    public String PREVIEWS_MIN_RESOLUTION_ANDROID;
    public String PREVIEWS_MIN_MEMORY;
}
