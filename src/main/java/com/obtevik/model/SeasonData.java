/*
 * Groups the downloaded episodes of one season inside a series download.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * One downloaded season of a series.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SeasonData implements Serializable {
    /**
     * Each episode is a full CardDownloadData record.
     */
    public List<CardDownloadData> tvEpisodesList;
}
