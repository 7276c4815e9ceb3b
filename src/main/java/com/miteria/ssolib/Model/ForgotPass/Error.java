/*
 * Gson error model with an Integer code and a plain string message, unlike the shared Error model.
 */
package com.miteria.ssolib.Model.ForgotPass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Error {

    @SerializedName("code")
    @Expose
    public Integer code;
    @SerializedName("message")
    @Expose
    public String message;

}
