package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
/**
 * The social sign-in answer; its userid is the envelope's.
 */
public class SocialLoginData extends BaseResponseData implements Serializable {
}
