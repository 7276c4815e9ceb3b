package com.brimevo.obtevik.model;

import java.io.Serializable;

/**
 * A language the TV user can pick, and whether it is picked.
 */
public class CustomLanguages implements Serializable {
    public String language;
    public boolean selected;

    public CustomLanguages(String language, boolean selected) {
        this.language = language;
        this.selected = selected;
    }
}
