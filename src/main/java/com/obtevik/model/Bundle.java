package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Answer of a bundle request; only its status and message are read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Bundle extends BaseResponseData implements Serializable {
}
