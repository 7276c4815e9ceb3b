/*
 * Gson model for an authorization response, carrying a code and a state read from the exact JSON
 * keys.
 */
package com.miteria.ssolib.Model.Authorize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {
    @SerializedName( "code" )
    @Expose
    public String code;
    @SerializedName( "state" )
    @Expose
    public String state;
}
