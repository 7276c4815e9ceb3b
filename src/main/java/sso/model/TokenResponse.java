package sso.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The token endpoint's answer (OAuth 2 token response).
 */
public class TokenResponse {
    @SerializedName("access_token")
    @Expose
    public String accessToken;
    @SerializedName("refresh_token")
    @Expose
    public String refreshToken;
    @SerializedName("id_token")
    @Expose
    public String idToken;
    @SerializedName("token_type")
    @Expose
    public String tokenType;
    /** Seconds the access token lives. */
    @SerializedName("expires_in")
    @Expose
    public int expiresIn;
}
