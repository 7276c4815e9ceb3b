/*
 * Gson-mapped client settings: identifier and hash strings, Google and Facebook sub-objects, and a
 * stage flag read from the "is_stage" key.
 */
package app.model.client;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.miteria.ssolib.Model.Client.Facebook;
import com.miteria.ssolib.Model.Client.Google;

public class ClientConfig {

    @SerializedName("clientId")
    @Expose
    public String clientId;
    @SerializedName("clientHash")
    @Expose
    public String clientHash;
    @SerializedName("google")
    @Expose
    public Google google;
    @SerializedName("facebook")
    @Expose
    public Facebook facebook;
    /**
     * Boxed Boolean, so it stays null when "is_stage" is absent from the JSON instead of
     * defaulting to false.
     */
    @SerializedName("is_stage")
    @Expose
    public Boolean isStage;

}
