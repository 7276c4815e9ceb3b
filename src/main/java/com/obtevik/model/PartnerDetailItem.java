/*
 * Describes one partner: package name, display name, image URL, episode playback order, subtitle
 * flag and web view close text. The serializable fields are all public.
 */
package com.obtevik.model;

import java.io.Serializable;

public class PartnerDetailItem implements Serializable{
    public String packageName;
    public String name;
    public String imageURL;
    public String episodePlaybackOrder;
    public boolean subtitlesEnabled;
    public String webViewCloseString;

    /**
     * Prints only name, imageURL and subtitlesEnabled, with null strings shown as "null".
     */
    @Override
    public String toString(){
        return  new StringBuilder( "PartnerDetailItem name: ").append(name).append(" imageURL: ")
                .append(imageURL).append(" subtitlesEnabled ").append(subtitlesEnabled).toString();
    }
}
