package com.brimevo.obtevik.model;

import java.io.Serializable;

/**
 * Group names of the details screens per content kind.
 */
public class DetailsGroupName implements Serializable {
    public String movie;
    public String musicVideo;
    public String news;
    public String programs;
}
