package com.brimevo.obtevik.model;

import java.io.Serializable;

/**
 * On Amazon devices, the part of live EPG links to replace (originalURL) and what replaces it
 * (replaceURL).
 */
public class AmazonEPGDomainChange implements Serializable {
    private String originalURL;
    private String replaceURL;

    public String getOriginalURL() {
        return originalURL;
    }

    public String getReplaceURL() {
        return replaceURL;
    }
}
