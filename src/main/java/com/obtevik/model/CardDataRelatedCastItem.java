/*
 * One cast member: the name, roles and types as string lists, and images in the card image form.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataRelatedCastItem implements Serializable {
    public String name;
    public List<String> roles;
    public List<String> types;
    public CardDataImages images;
}
