package app.sso.auth.db;

import android.database.Cursor;

import app.util.HeaderUtils;
import d.a0.f_2;
import d.a0.k_2;
import d.a0.m_2;
import d.a0.o_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads ssomodel rows into ClientConfig and keeps one update object per column group. Every query
 * filters by id, so the caller chooses the row.
 */
public final class SsoModelDao implements SsoDataSource{
    public final k_2 __db;

    public final f_2<ClientConfig> __insertionAdapterOfAuthTokenResponse;

    public final o_2 __updateTokensQuery;

    public final o_2 __updatePackageNameQuery;

    public final o_2 __updateSha1Query;

    public final o_2 __updateClientIdQuery;

    public final o_2 __updateRedirectUriQuery;

    public final o_2 __updateFacebookIdQuery;

    public final o_2 __updateGoogleIdQuery;

    public final o_2 __updateScopeQuery;

    public final o_2 __updateClientHashQuery;

    /**
     * All update objects share this database handle.
     */
    public SsoModelDao(k_2 __db) {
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
     * Returns null when no row has this id. SQL NULL columns come back as Java null, and empty
     * strings stay empty.
     */
    public ClientConfig getSsoModelById(int id) {
        final String _sql = "SELECT * FROM ssomodel WHERE id=?";
        final m_2 _statement = m_2.c(_sql, 1);
        // Argument positions start at 1, as in SQLite binding.
        int _argIndex = 1;
        _statement.n(_argIndex, id);
        this.__db.b();
        final Cursor _cursor = d.a0.q.b_2.b(__db, _statement, false, null);
        try {
            // These names must match the insert's column list exactly, including the clienid
            // spelling and the mixed-case names.
            final int _cursorIndexOfId = HeaderUtils.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfAccessToken = HeaderUtils.getColumnIndex(_cursor, "access_token");
            final int _cursorIndexOfRefreshToken = HeaderUtils.getColumnIndex(_cursor, "refresh_token");
            final int _cursorIndexOfIdToken = HeaderUtils.getColumnIndex(_cursor, "id_token");
            final int _cursorIndexOfTokenType = HeaderUtils.getColumnIndex(_cursor, "token_type");
            final int _cursorIndexOfExpiresIn = HeaderUtils.getColumnIndex(_cursor, "expires_in");
            final int _cursorIndexOfPackageName = HeaderUtils.getColumnIndex(_cursor, "package_name");
            final int _cursorIndexOfSha1 = HeaderUtils.getColumnIndex(_cursor, "sha1");
            final int _cursorIndexOfClienid = HeaderUtils.getColumnIndex(_cursor, "clienid");
            final int _cursorIndexOfRedirectUri = HeaderUtils.getColumnIndex(_cursor, "redirectUri");
            final int _cursorIndexOfGoogleId = HeaderUtils.getColumnIndex(_cursor, "GoogleId");
            final int _cursorIndexOfFacebookId = HeaderUtils.getColumnIndex(_cursor, "FacebookId");
            final int _cursorIndexOfSsoScope = HeaderUtils.getColumnIndex(_cursor, "ssoScope");
            final int _cursorIndexOfClientHash = HeaderUtils.getColumnIndex(_cursor, "ClientHash");
            final ClientConfig _result;
            // moveToFirst is false for an empty result, which yields null. Only the first row is
            // read.
            if (_cursor.moveToFirst()) {
                _result = new ClientConfig();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.id = _tmpId;


                final String _tmpAccessToken;
                // Checking isNull first keeps SQL NULL as Java null instead of relying on what
                // getString returns for it.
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
                    // expires_in comes back as text, so callers must parse it before doing any
                    // arithmetic.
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
                if (_cursor.isNull(_cursorIndexOfClienid)) {
                    _tmpClienid = null;
                } else {
                    _tmpClienid = _cursor.getString(_cursorIndexOfClienid);
                }
                // Column clienid fills the field clientId, so keep both spellings when renaming.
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

                final String _tmpSsoScope;
                if (_cursor.isNull(_cursorIndexOfSsoScope)) {
                    _tmpSsoScope = null;
                } else {
                    _tmpSsoScope = _cursor.getString(_cursorIndexOfSsoScope);
                }
                // Column ssoScope fills the field scope.
                _result.scope = _tmpSsoScope;

                final String _tmpClientHash;
                if (_cursor.isNull(_cursorIndexOfClientHash)) {
                    _tmpClientHash = null;
                } else {
                    _tmpClientHash = _cursor.getString(_cursorIndexOfClientHash);
                }
                _result.clientHash = _tmpClientHash;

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
     * Returns null both for a missing row and for a NULL column, and callers cannot tell the two
     * apart.
     */
    public String getClientHashById(int id) {
        final String _sql = "SELECT ClientHash FROM ssomodel WHERE id=?";
        final m_2 _statement = m_2.c(_sql, 1);
        int _argIndex = 1;
        _statement.n(_argIndex, id);
        this.__db.b();
        final Cursor _cursor = d.a0.q.b_2.b(__db, _statement, false, null);
        try {
            final String _result;
            if (_cursor.moveToFirst()) {
                // Index 0 works because the query selects exactly one column.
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
     * Null for a missing row or a NULL FacebookId alike.
     */
    public String getFacebookIdById(int id) {
        final String _sql = "SELECT FacebookId FROM ssomodel WHERE id=?";
        final m_2 _statement = m_2.c(_sql, 1);
        int _argIndex = 1;
        _statement.n(_argIndex, id);
        this.__db.b();
        final Cursor _cursor = d.a0.q.b_2.b(__db, _statement, false, null);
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
     * Null for a missing row or a NULL GoogleId alike.
     */
    public String getGoogleIdById(int id) {
        final String _sql = "SELECT GoogleId FROM ssomodel WHERE id=?";
        final m_2 _statement = m_2.c(_sql, 1);
        int _argIndex = 1;
        _statement.n(_argIndex, id);
        this.__db.b();
        final Cursor _cursor = d.a0.q.b_2.b(__db, _statement, false, null);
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
