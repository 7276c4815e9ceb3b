package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PropertiesRes implements Serializable {
    /** The player's bitrate bands (kbit/s) per quality, for on-demand, live and TV-show content (AppConfig2.storeBitrates). */
    public BitrateCapForPlayer bitrateCapVod;
    public BitrateCapForPlayer bitrateCapLive;
    public BitrateCapForPlayer bitrateCapTvShow;
    /** The contact-us page (AboutFragment's Contact Us), under the name the TV's config answer gives it. */
    public String contact_us_page_url;
}
