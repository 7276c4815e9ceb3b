package sso.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The flat error body of a failed token request: an error code (email_unverified,
 * mobile_unverified, mobile_nil, email_nil, ...), its description, and the user it concerns.
 */
public class ErrorResponse {
    @SerializedName("error")
    @Expose
    public String error;
    @SerializedName("error_description")
    @Expose
    public String errorDescription;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("masked_email")
    @Expose
    public String maskedEmail;
    @SerializedName("masked_mobile_number")
    @Expose
    public String maskedMobileNumber;

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public String getMaskedEmail() {
        return maskedEmail;
    }

    public String getMaskedMobileNumber() {
        return maskedMobileNumber;
    }
}
