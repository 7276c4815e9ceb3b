/*
 * Everything one video request returns for a title: content, streams, subtitles, player settings,
 * general info, features and a session token.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CardVideoResponseResult implements Serializable {
    public CardDataContent content;
    public CardResponseVideoData videos;
    public CardResponseSubtitleData subtitles;
    public CardDataPlayerConfig playerConfig;
    public CardDataGeneralInfo generalInfo;
    public Features features;
    public String mediaSessionToken;
}
