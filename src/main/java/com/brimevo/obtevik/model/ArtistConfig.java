package com.brimevo.obtevik.model;

import java.io.Serializable;

/**
 * Artist page settings of the TV app.
 */
public class ArtistConfig implements Serializable {
    public String language;
}
