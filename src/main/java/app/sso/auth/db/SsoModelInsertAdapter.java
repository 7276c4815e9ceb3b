/*
 * Supplies Room's insert machinery with the SQL and the binding that write one ClientConfig as a
 * full SSOModel row. EntityInsertionAdapter caches the statement compiled from createQuery, and
 * for each insert it calls bind before executing. SsoModelDao.insert drives it inside a
 * transaction.
 */
package app.sso.auth.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;

public class SsoModelInsertAdapter extends EntityInsertionAdapter<ClientConfig> {

        @Override
        public String createQuery() {
            // The 14 placeholders follow this column order. bind binds position 1 to id through 14 to
            // ClientHash, so both must change together. SQLite ignores table-name case, so
            // SSOModel and ssomodel are the same table.
            return "INSERT OR REPLACE INTO `SSOModel` (`id`,`access_token`,`refresh_token`,`id_token`,`token_type`,`expires_in`,`package_name`,`sha1`,`clienid`,`redirectUri`,`GoogleId`,`FacebookId`,`ssoScope`,`ClientHash`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        /**
         * Binds every one of the 14 positions on each call, so no value from a previous row stays
         * on the reused statement.
         */
        @Override
        public void bind(SupportSQLiteStatement _statement, ClientConfig _value) {
            // id is bound with bindLong. Every other field binds NULL when its Java value is null.
            _statement.bindLong(1, _value.id);

            // With REPLACE, a null field here overwrites the stored value with NULL instead of
            // keeping it.
            if (_value.accessToken == null) {
                _statement.bindNull(2);
            } else {
                _statement.bindString(2, _value.accessToken);
            }

            if (_value.refreshToken == null) {
                _statement.bindNull(3);
            } else {
                _statement.bindString(3, _value.refreshToken);
            }
            if (_value.idToken == null) {
                _statement.bindNull(4);
            } else {
                _statement.bindString(4, _value.idToken);
            }

            if (_value.tokenType == null) {
                _statement.bindNull(5);
            } else {
                _statement.bindString(5, _value.tokenType);
            }

            if (_value.expiresIn == null) {
                _statement.bindNull(6);
            } else {
                _statement.bindString(6, _value.expiresIn);
            }

            if (_value.packageName == null) {
                _statement.bindNull(7);
            } else {
                _statement.bindString(7, _value.packageName);
            }

            if (_value.sha1 == null) {
                _statement.bindNull(8);
            } else {
                _statement.bindString(8, _value.sha1);
            }

            // clientId binds to position 9, the column named clienid.
            if (_value.clientId == null) {
                _statement.bindNull(9);
            } else {
                _statement.bindString(9, _value.clientId);
            }

            if (_value.redirectUri == null) {
                _statement.bindNull(10);
            } else {
                _statement.bindString(10, _value.redirectUri);
            }

            // Position 11 is GoogleId and position 12 is FacebookId, matching the column list.
            if (_value.googleId == null) {
                _statement.bindNull(11);
            } else {
                _statement.bindString(11, _value.googleId);
            }

            if (_value.facebookId == null) {
                _statement.bindNull(12);
            } else {
                _statement.bindString(12, _value.facebookId);
            }
            if (_value.scope == null) {
                _statement.bindNull(13);
            } else {
                _statement.bindString(13, _value.scope);
            }
            if (_value.clientHash == null) {
                _statement.bindNull(14);
            } else {
                _statement.bindString(14, _value.clientHash);
            }

        }

    /**
     * The adapter is tied to this database; SsoModelDao creates one in its constructor.
     */
    public SsoModelInsertAdapter(RoomDatabase database) {
        super(database);
    }

}
