/*
 * Holds a location as text, with latitude and longitude kept as strings, so any numeric parsing
 * falls to callers. Unknown keys are ignored.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationInfo implements Serializable {
    public String country;
    public String state;
    public String area;
    public String postalCode;
    public String latitude;
    public String longitude;

}
