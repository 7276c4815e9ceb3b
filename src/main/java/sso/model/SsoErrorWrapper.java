package sso.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.miteria.ssolib.Model.Error;

/**
 * The nested error body of a failed authorize request: {"error":{"message":{"error":...}}}.
 */
public class SsoErrorWrapper {
    @SerializedName("error")
    @Expose
    public Error error;

    public Error getError() {
        return error;
    }
}
