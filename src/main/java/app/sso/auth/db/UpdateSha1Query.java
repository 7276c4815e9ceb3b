/*
 * Shared statement that writes sha1 for one row. SsoModelDao.updateSha1 binds the value at
 * position 1 and the row id at position 2.
 */
package app.sso.auth.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class UpdateSha1Query extends SharedSQLiteStatement {

        public UpdateSha1Query(RoomDatabase database) {
            super(database);
        }
@Override
        public String createQuery() {
            return "UPDATE ssomodel SET sha1=? WHERE id=?";
        }
    }
