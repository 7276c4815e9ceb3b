/*
 * Gson error payload pairing a string code with a nested Message. getMessage returns that Message
 * as is, or null when absent.
 */
package com.miteria.ssolib.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Error {

    @SerializedName("message")
    @Expose
    public Message message;
    @SerializedName("code")
    @Expose
    public String code;

    public Message getMessage() {
        return message;
    }
}
