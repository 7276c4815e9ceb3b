package com.obtevik.model;

import java.io.Serializable;

/**
 * One value of a filter list (a genre or a language) and whether it is ticked.
 */
public class FilterItem implements Serializable {
    private String title;
    private boolean isChecked;

    public FilterItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
