/*
 * Serializable hd_bitrate and sd_bitrate pair, without Jackson's ignoreUnknown annotation.
 */
package com.obtevik.model;

import java.io.Serializable;

public class TvBitrateCapVod implements Serializable {
    public Hdbitrate hd_bitrate;

    public Sdbitrate sd_bitrate;
}
