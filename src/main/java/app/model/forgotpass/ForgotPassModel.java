/*
 * Gson-mapped wrapper whose only field holds the "response" object of a forgot-password reply.
 */
package app.model.forgotpass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.miteria.ssolib.Model.ForgotPass.Response;

public class ForgotPassModel {

    @SerializedName("response")
    @Expose
    public Response response;
}
