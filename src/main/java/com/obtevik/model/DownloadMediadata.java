package com.obtevik.model;

import java.io.Serializable;

/**
 * What the player needs to play a downloaded title: the manifest url, the chosen video and audio
 * tracks with their files, and the variant the licence was taken for.
 */
public class DownloadMediadata implements Serializable {
    public String url;
    public String videoTrackId;
    public String audioTrackId;
    public String videoFileName;
    public String audioFileName;
    public String variantType;

    public DownloadMediadata(String url, String videoTrackId, String audioTrackId, String videoFileName,
                             String audioFileName, String variantType) {
        this.url = url;
        this.videoTrackId = videoTrackId;
        this.audioTrackId = audioTrackId;
        this.videoFileName = videoFileName;
        this.audioFileName = audioFileName;
        this.variantType = variantType;
    }
}
