/*
 * Gson-bound record of an item's creation time, id, modification time and title, where each
 * @SerializedName maps a snake_case JSON key onto an m-prefixed private field.
 */
package com.obtevik.model;

import com.google.gson.annotations.SerializedName;

public class Content {

    /**
     * All four values stay as raw strings and the getters do no parsing, so a missing key simply
     * yields null.
     */
    @SerializedName("created_on")
    private String mCreatedOn;
    @SerializedName("id")
    private String mId;
    @SerializedName("modified_at")
    private String mModifiedAt;
    @SerializedName("title")
    private String mTitle;

    public String getCreatedOn() {
        return mCreatedOn;
    }

    public void setCreatedOn(String CreatedOn) {
        this.mCreatedOn = CreatedOn;
    }

    public String getId() {
        return mId;
    }

    public void setId(String Id) {
        this.mId = Id;
    }

    public String getModifiedAt() {
        return mModifiedAt;
    }

    public void setModifiedAt(String ModifiedAt) {
        this.mModifiedAt = ModifiedAt;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String Title) {
        this.mTitle = Title;
    }
}
