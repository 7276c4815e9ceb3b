/*
 * Six-placeholder UPDATE for the token columns. SsoModelDao.updateTokens binds the access, id,
 * refresh, expires and type values at positions 1 to 5 and the row id at 6.
 */
package app.sso.auth.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class UpdateTokensQuery extends SharedSQLiteStatement {

    public UpdateTokensQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE ssomodel SET access_token = ?, id_token = ? ,refresh_token = ? ,expires_in = ? ,token_type = ? WHERE id =?";
    }
}
