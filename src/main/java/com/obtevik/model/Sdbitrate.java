package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Bitrate caps per quality level for SD devices.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Sdbitrate implements Serializable {
    public BitrateLimit auto;
    public BitrateLimit hd;
    public BitrateLimit medium;
    public BitrateLimit low;
}
