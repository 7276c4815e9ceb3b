/*
 * A Jackson-read answer: the base envelope's fields plus a results list of cards, unknown fields
 * skipped.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SimilarMoviesData extends BaseResponseData implements Serializable {
    public List<CardData> results;
}
