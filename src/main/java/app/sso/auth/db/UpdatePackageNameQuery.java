/*
 * Shared statement that writes package_name for one row. SsoModelDao.updatePackageName binds the
 * name at position 1 and the row id at position 2.
 */
package app.sso.auth.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class UpdatePackageNameQuery extends SharedSQLiteStatement {

    public UpdatePackageNameQuery (RoomDatabase database) {
        super(database);
    }

    @Override
        public String createQuery() {
            return "UPDATE ssomodel SET package_name=? WHERE id=?";
        }
    }
