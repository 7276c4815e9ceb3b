package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Bitrate caps for HD and SD devices.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BitrateCapForPlayer implements Serializable {
    public Hdbitrate hd_bitrate;
    public Sdbitrate sd_bitrate;
}
