package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDataCommentsItem implements Serializable {
    /** Who wrote the comment, and its text. */
    public String name;
    public String comment;
}
