package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * Unknown JSON fields are ignored; absent properties or commonParams stay null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PropertiesData extends BaseResponseData implements Serializable{
    public PropertiesRes properties;
    public List<CommonParams> commonParams;
}
