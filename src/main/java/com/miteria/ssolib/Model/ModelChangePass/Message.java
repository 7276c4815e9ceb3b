/*
 * Gson model for a message holding an otp string and an error string, each null when missing.
 */
package com.miteria.ssolib.Model.ModelChangePass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message {

    @SerializedName("otp")
    @Expose
    public String otp;
    @SerializedName("error")
    @Expose
    public String error;

}
