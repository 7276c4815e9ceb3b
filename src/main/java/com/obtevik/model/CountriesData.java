package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A country, state or city of the profile pickers: its code, the index code states are filtered
 * by, and its name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CountriesData implements Serializable {
    public String code;
    public String indexCode;
    public String name;

    public CountriesData() {
    }

    public CountriesData(String code, String indexCode, String name) {
        this.code = code;
        this.indexCode = indexCode;
        this.name = name;
    }
}
