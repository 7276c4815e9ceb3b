/*
 * List of partner apps as the API returns them, each an OTTApp record.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OTTAppData extends BaseResponseData implements Serializable {
    public List<OTTApp> results;
}
