/*
 * One tag of a card, read from its name key alone.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataTagsItem implements Serializable {
    public String name;
}
