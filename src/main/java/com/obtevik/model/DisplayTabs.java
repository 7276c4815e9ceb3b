/*
 * Serializable bean of eight string fields, each exposed through a plain getter and setter with no
 * validation, conversion or defaults, so every value stays null until it is set.
 */
package com.obtevik.model;

import java.io.Serializable;

public class DisplayTabs implements Serializable{
    /**
     * The fixed serialVersionUID lets streams written before compatible edits still be read;
     * changing it makes Java serialization reject objects stored with the old value.
     */
    private static final long serialVersionUID = 828135569167993410L;


    /**
     * The explicit no-argument constructor does nothing and leaves all fields null; it is the only
     * constructor, so instances are filled solely through the setters.
     */
    public DisplayTabs(){

    }
    private String showDisplaySuffix;

    private String showDisplayStart;

    private String showDisplayType;

    //this will hold whether "Daily" tab or "Weekly" tab or "Monthly" tab or "Yearly" tab
    private String showDisplayText;

    /**
     * The lowercase f in showDisplayfrequency carries into its getter and setter names, so
     * bean-style tools see the property as showDisplayfrequency.
     */
    private String showDisplayfrequency;

    private String showDisplayOrder;

    //this will deturmine show was completed or not or ongoing show
    private String showAirStatus;

    private String showDisplayEnd;

    public String getShowDisplaySuffix() {
        return showDisplaySuffix;
    }

    public void setShowDisplaySuffix(String showDisplaySuffix) {
        this.showDisplaySuffix = showDisplaySuffix;
    }

    public String getShowDisplayStart() {
        return showDisplayStart;
    }

    public void setShowDisplayStart(String showDisplayStart) {
        this.showDisplayStart = showDisplayStart;
    }

    public String getShowDisplayType() {
        return showDisplayType;
    }

    public void setShowDisplayType(String showDisplayType) {
        this.showDisplayType = showDisplayType;
    }

    public String getShowDisplayText() {
        return showDisplayText;
    }

    public void setShowDisplayText(String showDisplayText) {
        this.showDisplayText = showDisplayText;
    }

    public String getShowDisplayfrequency() {
        return showDisplayfrequency;
    }

    public void setShowDisplayfrequency(String showDisplayfrequency) {
        this.showDisplayfrequency = showDisplayfrequency;
    }

    public String getShowDisplayOrder() {
        return showDisplayOrder;
    }

    public void setShowDisplayOrder(String showDisplayOrder) {
        this.showDisplayOrder = showDisplayOrder;
    }

    public String getShowAirStatus() {
        return showAirStatus;
    }

    public void setShowAirStatus(String showAirStatus) {
        this.showAirStatus = showAirStatus;
    }

    public String getShowDisplayEnd() {
        return showDisplayEnd;
    }

    public void setShowDisplayEnd(String showDisplayEnd) {
        this.showDisplayEnd = showDisplayEnd;
    }
}
