/*
 * Room data-access contract for the ssomodel table: one upsert of a whole ClientConfig row, four
 * reads by id and nine column updates by id. In the implementation the reads return null when no
 * row matches, and the single-column reads also return null when the column is NULL.
 */
package app.sso.auth.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * The SSOModel table's data access object; SsoModelDao implements it (Room's generated code).
 */
@Dao
public interface SsoDataSource {

    /**
     * With REPLACE, a row that conflicts with a stored row on a unique key replaces it in full, so
     * any field left null in model becomes NULL.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ClientConfig model);

    @Query("SELECT * FROM ssomodel WHERE id=?")
    ClientConfig getSsoModelById(int id);

    @Query("SELECT ClientHash FROM ssomodel WHERE id=?")
    String getClientHashById(int id);

    @Query("SELECT FacebookId FROM ssomodel WHERE id=?")
    String getFacebookIdById(int id);

    @Query("SELECT GoogleId FROM ssomodel WHERE id=?")
    String getGoogleIdById(int id);

    /**
     * Parameters bind in SET order: access, id, refresh, expires and type, then the row id. A call
     * whose id matches no row changes nothing.
     */
    @Query("UPDATE ssomodel SET access_token = ?, id_token = ? ,refresh_token = ? ,expires_in = ? ,token_type = ? WHERE id =?")
    void updateTokens(String accessToken, String idToken, String refreshToken, String expiresIn, String tokenType, int id);

    @Query("UPDATE ssomodel SET package_name=? WHERE id=?")
    void updatePackageName(String packageName, int id);

    @Query("UPDATE ssomodel SET sha1=? WHERE id=?")
    void updateSha1(String sha1, int id);

    @Query("UPDATE ssomodel SET clienid=? WHERE id=?")
    void updateClientId(String clientId, int id);

    @Query("UPDATE ssomodel SET redirectUri=? WHERE id=?")
    void updateRedirectUri(String redirectUri, int id);

    @Query("UPDATE ssomodel SET FacebookId=? WHERE id=?")
    void updateFacebookId(String facebookId, int id);

    @Query("UPDATE SSOModel SET GoogleId=? WHERE id=?")
    void updateGoogleId(String googleId, int id);

    @Query("UPDATE SSOModel SET ssoScope=? WHERE id=?")
    void updateScope(String scope, int id);

    @Query("UPDATE ssomodel SET ClientHash=? WHERE id=?")
    void updateClientHash(String clientHash, int id);
}
