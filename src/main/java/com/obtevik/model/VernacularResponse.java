/*
 * Jackson reads the language_strings object into one Translations per fixed UI key; keys not
 * listed here, and every language except hindi, are dropped.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * UI strings in other languages, by key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VernacularResponse extends BaseResponseData {
    public LanguageStrings language_strings;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LanguageStrings implements Serializable {
        /**
         * Field names must match the JSON keys exactly, including the capitalised More and Season,
         * so renaming one breaks its mapping.
         */
        public Translations More;
        public Translations Season;
        public Translations upcomingPrograms;
        public Translations peopleAlsoWatched;
        public Translations currentlyPlayingOnOtherChannels;
    }

    /**
     * One string in each language.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Translations implements Serializable {
        private String hindi;

        public String getHindi() {
            return hindi;
        }
    }
}
