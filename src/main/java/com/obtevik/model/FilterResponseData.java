/*
 * Adds a FilterData under results to BaseResponseData. Unknown JSON keys are skipped, and results
 * stays null if absent.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterResponseData extends BaseResponseData implements Serializable {

    public FilterData results;

}
