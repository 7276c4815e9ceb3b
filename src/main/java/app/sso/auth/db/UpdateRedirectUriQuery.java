/*
 * Shared statement that writes redirectUri for one row. SsoModelDao.updateRedirectUri binds the
 * URI at position 1 and the row id at position 2.
 */
package app.sso.auth.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class UpdateRedirectUriQuery extends SharedSQLiteStatement {

        public UpdateRedirectUriQuery(RoomDatabase database) {
            super(database);
        }
@Override
        public String createQuery() {
            return "UPDATE ssomodel SET redirectUri=? WHERE id=?";
        }


    }
