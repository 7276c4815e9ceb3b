/*
 * Gson-mapped wrapper that reads the "error" object of a change-password reply into its one field.
 */
package app.model.changepass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePassModel {

    @SerializedName("error")
    @Expose
    public com.miteria.ssolib.Model.ModelChangePass.Error error;
}
