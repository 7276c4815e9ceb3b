/*
 * Gson-mapped wrapper that reads the "error" object of a forgot-password reply into its one field.
 */
package app.model.forgotpass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPassError {

    @SerializedName("error")
    @Expose
    public com.miteria.ssolib.Model.ForgotPass.Error error;
}
