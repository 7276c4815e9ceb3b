/*
 * Holds offer packages and their UI settings on top of BaseResponseData. The list and header map
 * get non-null defaults, and toString prints only results and ui.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferResponseData extends BaseResponseData {
    public List<CardDataPackages> results = new ArrayList<CardDataPackages>();
    /**
     * Starts at 1, not 0.
     */
    public int mStartIndex = 1;
    /**
     * The default is an immutable empty map, so reads never see null but put on it throws. Assign
     * a new map instead.
     */
    public Map<String, String>  responseHeaders = Collections.emptyMap();
    public CardDataPackagesUI ui;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("OfferResponseData: results- ");
        sb.append(results);
        sb.append(" ui- ");
        sb.append(ui);
        return sb.toString();
    }
}
