/*
 * Room implementation of SsoDataSource for the ssomodel table. The constructor builds one shared
 * statement per write, an insert adapter and nine UPDATE statements, and each is reused across
 * calls through acquire and release. Each write binds its arguments by position, runs inside its
 * own database transaction and releases its statement in a finally block. Each read takes a pooled
 * RoomSQLiteQuery, opens a cursor and copies at most the first row. Every method first calls
 * assertNotSuspendingTransaction on the database.
 */
package app.sso.auth.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SsoModelDao implements SsoDataSource{
    /**
     * Database that owns every statement below and supplies the transactions each method runs in.
     */
    public final RoomDatabase __db;

    /**
     * Shared INSERT OR REPLACE statement for whole ClientConfig rows, built by
     * SsoModelInsertAdapter.
     */
    public final EntityInsertionAdapter<ClientConfig> __insertionAdapterOfAuthTokenResponse;

    /**
     * A SharedSQLiteStatement compiles its SQL once and hands the same statement out again after
     * release. It creates a fresh one only while the cached one is still acquired.
     */
    public final SharedSQLiteStatement __updateTokensQuery;

    public final SharedSQLiteStatement __updatePackageNameQuery;

    public final SharedSQLiteStatement __updateSha1Query;

    public final SharedSQLiteStatement __updateClientIdQuery;

    public final SharedSQLiteStatement __updateRedirectUriQuery;

    public final SharedSQLiteStatement __updateFacebookIdQuery;

    public final SharedSQLiteStatement __updateGoogleIdQuery;

    public final SharedSQLiteStatement __updateScopeQuery;

    public final SharedSQLiteStatement __updateClientHashQuery;

    /**
     * Only creates the statement holders; no SQL is compiled until a statement is first acquired.
     */
    public SsoModelDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAuthTokenResponse = new SsoModelInsertAdapter(__db);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        __updateTokensQuery = new UpdateTokensQuery(__db);
        new AtomicBoolean(false);
        __updatePackageNameQuery = new UpdatePackageNameQuery(__db);
        __updateSha1Query = new UpdateSha1Query(__db);
        __updateClientIdQuery = new UpdateClientIdQuery(__db);
        __updateRedirectUriQuery = new UpdateRedirectUriQuery(__db);
        __updateFacebookIdQuery = new UpdateFacebookIdQuery(__db);
        __updateGoogleIdQuery = new UpdateGoogleIdQuery(__db);
        __updateScopeQuery = new UpdateScopeQuery(__db);
        __updateClientHashQuery = new UpdateClientHashQuery(__db);
    }

    /**
     * Runs the adapter's insert in its own transaction. If binding or executing throws,
     * setTransactionSuccessful is skipped, so endTransaction rolls the insert back and the
     * exception reaches the caller.
     */
    @Override
    public void insert(final ClientConfig model) {
        // Room's guard, which throws when this blocking call is made inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter acquires its shared statement, calls SsoModelInsertAdapter.bind with
            // model, executes the statement and releases it.
            __insertionAdapterOfAuthTokenResponse.insert(model);
            __db.setTransactionSuccessful();
        } finally {
            // Always ends the transaction, and commits only when setTransactionSuccessful ran.
            __db.endTransaction();
        }
    }

    /**
     * Rewrites the five token columns of row id in one statement. A null argument stores SQL NULL;
     * it does not leave the column unchanged.
     */
    @Override
    public void updateTokens(final String accessToken, final String idToken, final String refreshToken, final String expiresIn, final String tokenType, final int id) {
        __db.assertNotSuspendingTransaction();
        // Takes the shared compiled statement. It must go back through release in the finally
        // block, or every later call would compile a new one.
        final SupportSQLiteStatement _stmt = __updateTokensQuery.acquire();
        // Positions follow UpdateTokensQuery's placeholders: 1 access_token, 2 id_token, 3
        // refresh_token, 4 expires_in, 5 token_type, 6 id. For example, updateTokens("a", null,
        // "r", "3600", "Bearer", 7) binds 'a', NULL, 'r', '3600', 'Bearer' and 7.
        int _argIndex = 1;
        if (accessToken == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, accessToken);
        }
        _argIndex = 2;
        if (idToken == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, idToken);
        }
        _argIndex = 3;
        if (refreshToken == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, refreshToken);
        }
        _argIndex = 4;
        // expiresIn is bound with bindString, like the other token values.
        if (expiresIn == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, expiresIn);
        }
        _argIndex = 5;
        if (tokenType == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, tokenType);
        }
        _argIndex = 6;
        // The row id is bound last, matching the WHERE clause placeholder.
        _stmt.bindLong(_argIndex, id);
        // Binding happens before the transaction starts; only executeUpdateDelete runs inside it.
        __db.beginTransaction();
        try {
            // The changed-row count it returns is dropped, so an id with no row updates zero rows
            // without any error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction, so the statement is free for the next caller even
            // when execution throws.
            __updateTokensQuery.release(_stmt);
        }
    }

    /**
     * Sets package_name on row id. A null value stores NULL, and an id with no row changes
     * nothing.
     */
    @Override
    public void updatePackageName(final String packageName, final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __updatePackageNameQuery.acquire();
        int _argIndex = 1;
        if (packageName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, packageName);
        }
        _argIndex = 2;
        // Position 2 is the WHERE id placeholder.
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Hands the statement back even if the update threw.
            __updatePackageNameQuery.release(_stmt);
        }
    }

    /**
     * Same two-position pattern as updatePackageName, writing the sha1 column.
     */
    @Override
    public void updateSha1(final String sha1, final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __updateSha1Query.acquire();
        int _argIndex = 1;
        // A null sha1 clears the column to NULL; the update is not skipped.
        if (sha1 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, sha1);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __updateSha1Query.release(_stmt);
        }
    }

    /**
     * Writes the clienid column, which getSsoModelById reads back into ClientConfig.clientId.
     */
    @Override
    public void updateClientId(final String clientId, final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __updateClientIdQuery.acquire();
        int _argIndex = 1;
        if (clientId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, clientId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __updateClientIdQuery.release(_stmt);
        }
    }

    /**
     * Writes redirectUri for row id in its own transaction. Successive column updates are
     * therefore separate transactions, and a failure rolls back only this one update.
     */
    @Override
    public void updateRedirectUri(final String redirectUri, final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __updateRedirectUriQuery.acquire();
        int _argIndex = 1;
        if (redirectUri == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, redirectUri);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __updateRedirectUriQuery.release(_stmt);
        }
    }

    /**
     * Writes FacebookId; getFacebookIdById reads the same column back.
     */
    @Override
    public void updateFacebookId(final String facebookId, final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __updateFacebookIdQuery.acquire();
        int _argIndex = 1;
        if (facebookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, facebookId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __updateFacebookIdQuery.release(_stmt);
        }
    }

    /**
     * Writes GoogleId; getGoogleIdById reads it back and returns null when it was set to null.
     */
    @Override
    public void updateGoogleId(final String googleId, final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __updateGoogleIdQuery.acquire();
        int _argIndex = 1;
        if (googleId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, googleId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __updateGoogleIdQuery.release(_stmt);
        }
    }

    /**
     * Writes ssoScope, the column that getSsoModelById maps to ClientConfig.scope.
     */
    @Override
    public void updateScope(final String scope, final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __updateScopeQuery.acquire();
        int _argIndex = 1;
        if (scope == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, scope);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __updateScopeQuery.release(_stmt);
        }
    }

    /**
     * Writes ClientHash. getClientHashById returns it, or null for a NULL value or a missing row.
     */
    @Override
    public void updateClientHash(final String clientHash, final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __updateClientHashQuery.acquire();
        int _argIndex = 1;
        if (clientHash == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, clientHash);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __updateClientHashQuery.release(_stmt);
        }
    }

    /**
     * Reads the row for id into a new ClientConfig, or returns null when no row matches.
     */
    @Override
    public ClientConfig getSsoModelById(int id) {
        final String _sql = "SELECT * FROM ssomodel WHERE id=?";
        // Takes a pooled query object sized for one argument; it goes back to the pool through
        // release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.__db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal is used.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name, so the column order of SELECT * does not
            // matter. A missing column throws IllegalArgumentException before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
            final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_token");
            final int _cursorIndexOfIdToken = CursorUtil.getColumnIndexOrThrow(_cursor, "id_token");
            final int _cursorIndexOfTokenType = CursorUtil.getColumnIndexOrThrow(_cursor, "token_type");
            final int _cursorIndexOfExpiresIn = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_in");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
            final int _cursorIndexOfClienid = CursorUtil.getColumnIndexOrThrow(_cursor, "clienid");
            final int _cursorIndexOfRedirectUri = CursorUtil.getColumnIndexOrThrow(_cursor, "redirectUri");
            final int _cursorIndexOfGoogleId = CursorUtil.getColumnIndexOrThrow(_cursor, "GoogleId");
            final int _cursorIndexOfFacebookId = CursorUtil.getColumnIndexOrThrow(_cursor, "FacebookId");
            final int _cursorIndexOfSsoScope = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoScope");
            final int _cursorIndexOfClientHash = CursorUtil.getColumnIndexOrThrow(_cursor, "ClientHash");
            final ClientConfig _result;
            // Only the first row is read; any further rows are skipped.
            if (_cursor.moveToFirst()) {
                _result = new ClientConfig();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.id = _tmpId;


                final String _tmpAccessToken;
                // Each text column is checked with isNull first, so SQL NULL becomes a Java null.
                if (_cursor.isNull(_cursorIndexOfAccessToken)) {
                    _tmpAccessToken = null;
                } else {
                    _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
                }
                _result.accessToken = _tmpAccessToken;

                final String _tmpRefreshToken;
                if (_cursor.isNull(_cursorIndexOfRefreshToken)) {
                    _tmpRefreshToken = null;
                } else {
                    _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
                }
                _result.refreshToken = _tmpRefreshToken;

                final String _tmpIdToken;
                if (_cursor.isNull(_cursorIndexOfIdToken)) {
                    _tmpIdToken = null;
                } else {
                    _tmpIdToken = _cursor.getString(_cursorIndexOfIdToken);
                }
                _result.idToken = _tmpIdToken;

                final String _tmpTokenType;
                if (_cursor.isNull(_cursorIndexOfTokenType)) {
                    _tmpTokenType = null;
                } else {
                    _tmpTokenType = _cursor.getString(_cursorIndexOfTokenType);
                }
                _result.tokenType = _tmpTokenType;

                final String _tmpExpiresIn;
                if (_cursor.isNull(_cursorIndexOfExpiresIn)) {
                    _tmpExpiresIn = null;
                } else {
                    _tmpExpiresIn = _cursor.getString(_cursorIndexOfExpiresIn);
                }
                _result.expiresIn = _tmpExpiresIn;

                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                _result.packageName = _tmpPackageName;

                final String _tmpSha1;
                if (_cursor.isNull(_cursorIndexOfSha1)) {
                    _tmpSha1 = null;
                } else {
                    _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
                }
                _result.sha1 = _tmpSha1;

                final String _tmpClienid;
                // Column clienid fills clientId. Renaming either side means the insert adapter and
                // UpdateClientIdQuery must change with it.
                if (_cursor.isNull(_cursorIndexOfClienid)) {
                    _tmpClienid = null;
                } else {
                    _tmpClienid = _cursor.getString(_cursorIndexOfClienid);
                }
                _result.clientId = _tmpClienid;

                final String _tmpRedirectUri;
                if (_cursor.isNull(_cursorIndexOfRedirectUri)) {
                    _tmpRedirectUri = null;
                } else {
                    _tmpRedirectUri = _cursor.getString(_cursorIndexOfRedirectUri);
                }
                _result.redirectUri = _tmpRedirectUri;

                final String _tmpGoogleId;
                if (_cursor.isNull(_cursorIndexOfGoogleId)) {
                    _tmpGoogleId = null;
                } else {
                    _tmpGoogleId = _cursor.getString(_cursorIndexOfGoogleId);
                }
                _result.googleId = _tmpGoogleId;

                final String _tmpFacebookId;
                if (_cursor.isNull(_cursorIndexOfFacebookId)) {
                    _tmpFacebookId = null;
                } else {
                    _tmpFacebookId = _cursor.getString(_cursorIndexOfFacebookId);
                }
                _result.facebookId = _tmpFacebookId;

                // Column ssoScope fills ClientConfig.scope.
                final String _tmpSsoScope;
                if (_cursor.isNull(_cursorIndexOfSsoScope)) {
                    _tmpSsoScope = null;
                } else {
                    _tmpSsoScope = _cursor.getString(_cursorIndexOfSsoScope);
                }
                _result.scope = _tmpSsoScope;

                final String _tmpClientHash;
                if (_cursor.isNull(_cursorIndexOfClientHash)) {
                    _tmpClientHash = null;
                } else {
                    _tmpClientHash = _cursor.getString(_cursorIndexOfClientHash);
                }
                _result.clientHash = _tmpClientHash;

            } else {
                // When no row matches, the method returns null, so callers must check the result
                // before using its fields.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to the pool even when a column lookup
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns ClientHash for id, or null both when no row matches and when the column is NULL.
     * Callers cannot tell these two cases apart from the result.
     */
    @Override
    public String getClientHashById(int id) {
        final String _sql = "SELECT ClientHash FROM ssomodel WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                // The query selects a single column, so index 0 is ClientHash.
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same single-column read for FacebookId; null covers a missing row and a NULL value alike.
     */
    @Override
    public String getFacebookIdById(int id) {
        final String _sql = "SELECT FacebookId FROM ssomodel WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads GoogleId the same way, and the cursor is closed in finally whatever happens.
     */
    @Override
    public String getGoogleIdById(int id) {
        final String _sql = "SELECT GoogleId FROM ssomodel WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

}
