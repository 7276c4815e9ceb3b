/*
 * Shared statement that writes ClientHash for one row. SsoModelDao.updateClientHash binds the new
 * value at position 1 and the row id at position 2.
 */
package app.sso.auth.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class UpdateClientHashQuery extends SharedSQLiteStatement {

        public UpdateClientHashQuery(RoomDatabase db) {
            super(db);
        }
@Override
        public String createQuery() {
            return "UPDATE ssomodel SET ClientHash=? WHERE id=?";
        }
    }
