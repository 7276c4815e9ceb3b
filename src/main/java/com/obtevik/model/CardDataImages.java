/*
 * Holds a card's image list, which CardData.getImageLink and getImageItem search by type.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataImages implements Serializable {
    public List<CardDataImagesItem> values;
}
