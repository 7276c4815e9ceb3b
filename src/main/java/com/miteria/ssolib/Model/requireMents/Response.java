/*
 * Gson model listing required field names plus a server time. Both stay null when their keys are
 * missing from the JSON.
 */
package com.miteria.ssolib.Model.requireMents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Response {

    @SerializedName("requiredFields")
    @Expose
    public List<String> requiredFields = null;
    @SerializedName("serverTime")
    @Expose
    public Integer serverTime;
}
