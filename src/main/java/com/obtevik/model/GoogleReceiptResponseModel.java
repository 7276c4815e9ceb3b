/*
 * Maps a receipt reply's status, numeric code, message and request_id. Field names match the JSON
 * keys as written.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GoogleReceiptResponseModel implements Serializable {
    public String status;
    public int code;
    public String message;
    public String request_id;
}
