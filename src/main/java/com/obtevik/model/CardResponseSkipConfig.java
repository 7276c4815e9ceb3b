/*
 * Jackson-mapped skip settings with intro, scene and end-credit lists; each starts empty, so a key
 * missing from the JSON leaves an empty list, not null.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CardResponseSkipConfig implements Serializable {
    public  ArrayList<CardDataSkipConfigItem> skipIntro = new ArrayList<>();

    public  ArrayList<CardDataSkipConfigScenes>scenes =  new ArrayList<>();

    public ArrayList<CardDataSkipConfigSkipEndCredit> skipEndCredit = new ArrayList<>();


}
