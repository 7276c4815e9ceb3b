/*
 * Room maps each public field to the column named in its ColumnInfo, so several columns differ
 * from their fields. The Request actions of app.sso.auth write single columns of a row chosen by
 * id, while ClientConfigRequest inserts a whole row.
 */
package app.sso.auth.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The SSOModel row: the signed-in client's tokens and the client settings they were issued for.
 * The library keeps one row, id 1.
 */
@Entity(tableName = "SSOModel")
public class ClientConfig {
    @PrimaryKey
    @ColumnInfo(name = "id")
    public int id;
    @ColumnInfo(name = "access_token")
    public String accessToken;
    @ColumnInfo(name = "refresh_token")
    public String refreshToken;
    @ColumnInfo(name = "id_token")
    public String idToken;
    @ColumnInfo(name = "token_type")
    public String tokenType;
    /** When the access token expires, epoch milliseconds as text. */
    @ColumnInfo(name = "expires_in")
    public String expiresIn;
    @ColumnInfo(name = "package_name")
    public String packageName;
    /** The app's signing certificate fingerprint. */
    @ColumnInfo(name = "sha1")
    public String sha1;
    /**
     * The column is spelled clienid; SQL against this table must use that name, not clientId.
     */
    @ColumnInfo(name = "clienid")
    public String clientId;
    @ColumnInfo(name = "redirectUri")
    public String redirectUri;
    @ColumnInfo(name = "GoogleId")
    public String googleId;
    @ColumnInfo(name = "FacebookId")
    public String facebookId;
    /**
     * Stored in the ssoScope column, not scope.
     */
    @ColumnInfo(name = "ssoScope")
    public String scope;
    @ColumnInfo(name = "ClientHash")
    public String clientHash;

    /**
     * The setters only assign; as every field is public, code may also write the fields directly.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
