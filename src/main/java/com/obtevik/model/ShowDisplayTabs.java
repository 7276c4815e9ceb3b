package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * How a show's episodes are split into tabs: the tab type ("episodes", dates...), its label,
 * start, end and step (numbers or dates as text) and the order ("asc"/"desc").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShowDisplayTabs implements Serializable {
    public String showDisplayType;
    public String showDisplayText;
    public String showDisplayStart;
    public String showDisplayEnd;
    public String showDisplayfrequency;
    public String showDisplayOrder;

    public String getShowDisplayType() {
        return showDisplayType;
    }

    public String getShowDisplayText() {
        return showDisplayText;
    }

    public void setShowDisplayText(String showDisplayText) {
        this.showDisplayText = showDisplayText;
    }

    public String getShowDisplayStart() {
        return showDisplayStart;
    }

    public String getShowDisplayEnd() {
        return showDisplayEnd;
    }

    public String getShowDisplayfrequency() {
        return showDisplayfrequency;
    }

    public String getShowDisplayOrder() {
        return showDisplayOrder;
    }
}
