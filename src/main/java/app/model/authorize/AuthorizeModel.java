/*
 * Gson-mapped wrapper whose single exposed field holds the "response" object of an authorize
 * reply.
 */
package app.model.authorize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.miteria.ssolib.Model.Authorize.Response;

public class AuthorizeModel {

    @SerializedName("response")
    @Expose
    public Response response;
}
