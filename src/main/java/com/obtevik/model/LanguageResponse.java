/*
 * Answer holding the preferred-language terms the user can choose from.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageResponse extends BaseResponseData implements Serializable {
    public PreferredLanguages languages;
}
