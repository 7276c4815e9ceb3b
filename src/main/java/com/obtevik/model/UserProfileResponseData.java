/*
 * The profile answer: the base envelope's fields plus a result holding the profile.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserProfileResponseData extends BaseResponseData implements Serializable {
    public UserProfileData result;
}
