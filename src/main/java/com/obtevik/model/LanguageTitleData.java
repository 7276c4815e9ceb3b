/*
 * Pairs a language with the title text in that language.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A title in another language.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageTitleData implements Serializable {
    public String language;
    /**
     * Both stay null when the JSON omits them.
     */
    public String title;
}
