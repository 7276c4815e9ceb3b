package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * Unknown JSON fields are ignored; absent properties or commonParams stay null. The consent answer
 * says in showPrivacy whether the user is still to be asked.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PropertiesData extends BaseResponseData implements Serializable{
    public PropertiesRes properties;
    public List<CommonParams> commonParams;
    public boolean showPrivacy;
}
