package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Answer of device registration and client key generation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceRegData extends BaseResponseData implements Serializable {
    public String deviceId;
    public String clientKey;
    public String expiresAt;
    public AppLoginConfig appLoginConfig;
}
