/*
 * Gson error model pairing an Integer code with the ModelChangePass Message rather than the shared
 * one.
 */
package com.miteria.ssolib.Model.ModelChangePass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Error {
    @SerializedName("message")
    @Expose
    public Message message;
    @SerializedName("code")
    @Expose
    public Integer code;


}
