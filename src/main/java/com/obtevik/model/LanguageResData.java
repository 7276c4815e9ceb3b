package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * The languages answer of the TV app: language groups, each with its terms.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageResData extends BaseResponseData {
    public List<Languages> languages;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Languages implements Serializable {
        public List<Terms> terms;
    }
}
