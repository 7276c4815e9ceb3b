package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Bitrate caps per quality level for HD devices.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Hdbitrate implements Serializable {
    public BitrateLimit auto;
    public BitrateLimit hd;
    public BitrateLimit medium;
    public BitrateLimit low;
}
