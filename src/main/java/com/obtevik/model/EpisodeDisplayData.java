package com.obtevik.model;

import java.io.Serializable;

/**
 * One episode tab of a show: its label, the season it lists and which episodes (start index, count).
 */
public class EpisodeDisplayData implements Serializable {
    public String episodeTabName;
    public String seasonId;
    public int startIndex;
    public int count;
    public ShowDisplayTabs showDisplayTabs;
}
