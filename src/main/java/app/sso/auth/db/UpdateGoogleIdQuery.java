/*
 * Shared statement that writes GoogleId for one row. SsoModelDao.updateGoogleId binds the value at
 * position 1 and the row id at position 2.
 */
package app.sso.auth.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class UpdateGoogleIdQuery extends SharedSQLiteStatement {

        public UpdateGoogleIdQuery(RoomDatabase db) {
            super(db);
        }

        @Override
        public String createQuery() {
            return "UPDATE SSOModel SET GoogleId=? WHERE id=?";
        }
    }
