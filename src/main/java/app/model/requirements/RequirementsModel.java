/*
 * Gson-mapped wrapper whose only field holds the "response" object of a requirements reply.
 */
package app.model.requirements;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.miteria.ssolib.Model.requireMents.Response;

public class RequirementsModel {

    @SerializedName("response")
    @Expose
    public Response response;
}
