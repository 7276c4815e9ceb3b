/*
 * Serializable pair of hd_bitrate and sd_bitrate; Jackson skips unknown JSON keys instead of
 * failing.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown=true)

public class TVBitrateCapLive implements Serializable {
    public Hdbitrate hd_bitrate;

    public Sdbitrate sd_bitrate;
}
