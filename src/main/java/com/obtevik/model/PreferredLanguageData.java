/*
 * Holds the preferred languages list on top of BaseResponseData. toString labels the list, giving
 * "languages null" if it is unset.
 */
package com.obtevik.model;

import java.io.Serializable;
import java.util.List;

public class PreferredLanguageData extends BaseResponseData implements Serializable {
    public List<PreferredLanguages> languages;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("languages ");
        sb.append(languages);
        return sb.toString();
    }
}
