/*
 * When the keys are missing, favorite and watchlist read false and purchase stays null.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user's state for a card.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataCurrentUserData implements Serializable {
    public boolean favorite;
    public boolean watchlist;
    public List<CardDataPurchaseItem> purchase;
}
