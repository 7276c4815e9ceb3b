package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The login methods the phone app offers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AvailableLoginsPropertiesData extends BaseResponseData implements Serializable {
    public LoginProperties properties;
}
