package com.obtevik.model;

/**
 * Object to represent details page sections data
 */
public class DetailsDescrptionsList {
    public int LAYOUT;//Layout Type
    public String type;//content type
    /**
     * There is no constructor, so this stays null and LAYOUT stays 0 until a caller assigns them.
     */
    public CardData cardData;
}
