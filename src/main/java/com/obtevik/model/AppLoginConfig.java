package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Login settings returned with device registration; msisdn is the detected mobile number.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppLoginConfig implements Serializable {
    public String msisdn;
}
