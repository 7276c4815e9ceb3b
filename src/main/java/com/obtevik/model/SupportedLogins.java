package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The login methods the TV app offers; unlike most answers its code is text ("200").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SupportedLogins implements Serializable {
    public String code;
    public String message;
    public LoginProperties properties;
}
