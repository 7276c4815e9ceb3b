package com.brimevo.obtevik.model;

import java.io.Serializable;

/**
 * Search settings of the TV app (from the searchConfigV2AndroidTV property).
 */
public class SearchConfig implements Serializable {
    public int backKeyTimeSpan;
    public boolean universalSearch;
}
