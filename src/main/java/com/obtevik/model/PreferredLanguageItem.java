package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A content language the user can prefer: its term (the key sent to the API, e.g. "tamil"), its
 * display name, its image, whether the server marks it default, and whether the user picked it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PreferredLanguageItem implements Serializable {
    public String term;
    public String humanReadable;
    public String image;
    public boolean is_default;
    public boolean isChecked;

    public String getTerm() {
        return term;
    }

    public String getHumanReadable() {
        return humanReadable;
    }

    public String getImage() {
        return image;
    }

    public boolean isDefault() {
        return is_default;
    }
}
