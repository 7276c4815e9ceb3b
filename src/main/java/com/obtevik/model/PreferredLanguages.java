/*
 * Wraps the language items, and each item's isChecked records the user's pick.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PreferredLanguages implements Serializable {
    public List<PreferredLanguageItem> terms;
}
