/*
 * Gson model for a message body. Snake_case JSON keys such as error_description and
 * masked_mobile_number map onto camelCase fields. Each getter returns its field unchanged, so it
 * gives null when the key was absent.
 */
package com.miteria.ssolib.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message {

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("error")
    @Expose
    public String error;
    @SerializedName("error_description")
    @Expose
    public String errorDescription;
    @SerializedName("masked_mobile_number")
    @Expose
    public String maskedMobileNumber;

    public String getUserId() {
        return userId;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getMaskedMobileNumber() {
        return maskedMobileNumber;
    }
}
