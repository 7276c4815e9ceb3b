/*
 * Shared statement that writes FacebookId for one row. SsoModelDao.updateFacebookId binds the
 * value at position 1 and the row id at position 2.
 */
package app.sso.auth.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class UpdateFacebookIdQuery extends SharedSQLiteStatement {

        public UpdateFacebookIdQuery(RoomDatabase db) {
            super(db);
        }
@Override
        public String createQuery() {
            return "UPDATE ssomodel SET FacebookId=? WHERE id=?";
        }
    }
