/*
 * CardData compares type in any case for all its is...() checks, and getType gives "NA" when type
 * is null or empty.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * The generalInfo part of a card: type, titles, descriptions and display flags.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataGeneralInfo implements Serializable {
    public String _id;
    public String type;
    public String title;
    public String description;
    public String briefDescription;
    public String deepLink;
    public String partnerId;
    /**
     * A string, not a boolean; CardData.getShowDolby passes it on unchanged.
     */
    public String isDolby;
    public String accessLabelImage;
    public String actionType;
    public String actionURL;
    /**
     * These primitive flags read false when their key is missing.
     */
    public boolean isDownloadable;
    public boolean isSellable;
    public boolean displayStatistics;
    public boolean videoAvailable;
    public List<String> contentRights;
    public List<LanguageTitleData> altTitle;
    public ShowDisplayTabs showDisplayTabs;
}
