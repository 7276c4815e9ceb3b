package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The partner (publishing house) a card comes from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PublishingHouse implements Serializable {
    public int publishingHouseId;
    public String publishingHouseName;
}
