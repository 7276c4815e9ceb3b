/*
 * Serializable record of one download, filled by Jackson with unknown JSON properties skipped. A
 * series nests its seasons and episodes as further records of this same type.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * A downloaded (or downloading) title as the app stores it: ids, texts, files, progress and, for series, its seasons and episodes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDownloadData implements Serializable {
    public String _id;
    public String ItemType;
    public String title;
    public String description;
    public String briefDescription;
    public String coverPosterImageUrl;
    public String partnerName;
    public String downloadKey;
    public String hooqCacheId;
    public String time_languages;
    public String contentType;
    public CardDataContent content;
    public String mDownloadPath;
    public boolean isStoredInternally;
    /**
     * Separate ids for the whole download and for its video and audio parts.
     */
    public long mDownloadId;
    public long mVideoDownloadId;
    public long mAudioDownloadId;
    public String videoTrackId;
    public String audioTrackId;
    public String videoFileName;
    public String audioFileName;
    public String audioFilePath;
    public String fileName;
    public String variantType;
    /**
     * Total size, downloaded bytes and percentage are stored side by side, and nothing here keeps
     * them in step.
     */
    public long mDownloadTotalSize;
    public long mDownloadedBytes;
    public int mPercentage;
    public boolean mCompleted;
    public int zipStatus;
    public int elapsedTime;
    /**
     * Series only: each SeasonData holds its own tvEpisodesList of CardDownloadData.
     */
    public List<SeasonData> tvSeasonsList;
    public List<CardDownloadData> tvEpisodesList;
}
