package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the sub-profiles request: the code, and a message object holding the profiles.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponseProfileData implements Serializable {
    public int code;
    public String status;
    public Message message;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Message implements Serializable {
        public List<UserProfile> results;
    }
}
