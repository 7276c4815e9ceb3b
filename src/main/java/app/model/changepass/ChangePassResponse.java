/*
 * Gson-mapped holder for a change-password reply whose "response" member is a plain string.
 */
package app.model.changepass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePassResponse {
    @SerializedName("response")
    @Expose
    public String response;
}
