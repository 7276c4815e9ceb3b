/*
 * Holds the UPDATE that SsoModelDao.updateClientId binds: the client id goes into column clienid
 * at position 1, filtered by the row id at position 2.
 */
package app.sso.auth.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class UpdateClientIdQuery extends SharedSQLiteStatement {

        public UpdateClientIdQuery(RoomDatabase database) {
            super(database);
        }

@Override
        public String createQuery() {
            return "UPDATE ssomodel SET clienid=? WHERE id=?";
        }
    }
