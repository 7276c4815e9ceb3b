package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * What the app does after an offer/subscribe answer: the action and where to go.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataPackagesUI implements Serializable {
    public String action;
    public String redirect;
}
