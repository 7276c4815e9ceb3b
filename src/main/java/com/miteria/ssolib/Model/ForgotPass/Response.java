/*
 * Gson model that reads a single userId string from the response.
 */
package com.miteria.ssolib.Model.ForgotPass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {

    @SerializedName( "userId" )
    @Expose
    public String userId;

}
