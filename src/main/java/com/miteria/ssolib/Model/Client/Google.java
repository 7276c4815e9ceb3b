/*
 * Gson model with the same two keys, appId and appSecret, as the Facebook client model.
 */
package com.miteria.ssolib.Model.Client;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Google {

    @SerializedName("appId")
    @Expose
    public String appId;
    @SerializedName("appSecret")
    @Expose
    public String appSecret;

}
