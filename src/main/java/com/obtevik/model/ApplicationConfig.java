package com.obtevik.model;

import java.io.Serializable;

/**
 * Screen size of the running app, in pixels.
 */
public class ApplicationConfig implements Serializable {
    public int screenWidth;
    public int screenHeight;
}
