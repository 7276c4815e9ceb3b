/*
 * Describes one promo ad by id, frequency and HTML page URL, all kept as strings as received.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PromoAdData implements Serializable {
    public String id;
    public String frequency;
    public String htmlURL;

    /**
     * Joins the three fields with labels and prints "null" for any unset one. For example, id "a1"
     * alone gives "PromoAdData id: a1 frequency- null htmlURL- null".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PromoAdData id: ");
        sb.append(id);
        sb.append(" frequency- ");
        sb.append(frequency);
        sb.append(" htmlURL- ");
        sb.append(htmlURL);
        return sb.toString();
    }
}
