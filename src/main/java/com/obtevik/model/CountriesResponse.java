/*
 * Answer carrying the country, state or city lists for the profile pickers.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * Countries, states or cities for the profile pickers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CountriesResponse extends BaseResponseData implements Serializable {
    /**
     * Each list stays null when its key is absent from the JSON.
     */
    public List<CountriesData> countries;
    public List<CountriesData> states;
    public List<CountriesData> cities;
}
