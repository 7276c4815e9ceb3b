package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The envelope every API answer carries: a numeric code, a status word ("SUCCESS" or an error key
 * such as "ERR_INVALID_SESSION_ID") and a message. The sign-in answers also carry the email, the
 * TV web-view config its web TV URL, GDPR flag and privacy-popup flag.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponseData implements Serializable {
    public int code;
    /** Sign-in answers: the user, their mobile number and service. */
    public String userid;
    public String mobile;
    public String serviceName;
    public String status;
    public String message;
    /** Whether the screen shows the message to the user. */
    public boolean display;
    public String email;
    public String web_tv_url;
    public boolean isGDPREnabled;
    public boolean show_privacy_popup;
    /** An encrypted sign-in answer: the AES-encrypted JSON of the whole answer. */
    public String response;
}
