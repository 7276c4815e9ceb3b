/*
 * Shared statement that writes ssoScope for one row. SsoModelDao.updateScope binds the scope at
 * position 1 and the row id at position 2.
 */
package app.sso.auth.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class UpdateScopeQuery extends SharedSQLiteStatement {

        public UpdateScopeQuery(RoomDatabase db) {
            super(db);
        }
@Override
        public String createQuery() {
            return "UPDATE SSOModel SET ssoScope=? WHERE id=?";
        }
    }
