/*
 * Holds a video's list of CDN type names; Jackson skips unknown fields.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoInfo implements Serializable {
    public List<String> cdnTypes;
}
