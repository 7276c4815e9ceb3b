package app.sso.auth.db;

import d.a0.f_2;
import d.a0.k_2;

/**
 * Writes a whole ClientConfig row. On a key conflict, the old row is replaced entirely, so fields
 * left null become NULL instead of keeping their old values.
 */
public class SsoModelInsertAdapter extends f_2<ClientConfig> {

        @Override
        public String c() {
            // The 14 placeholders follow this column order. e binds position 1 to id through 14 to
            // ClientHash, so both must change together. SQLite ignores table-name case, so
            // SSOModel and ssomodel are the same table.
            return "INSERT OR REPLACE INTO `SSOModel` (`id`,`access_token`,`refresh_token`,`id_token`,`token_type`,`expires_in`,`package_name`,`sha1`,`clienid`,`redirectUri`,`GoogleId`,`FacebookId`,`ssoScope`,`ClientHash`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        public void e(d.c0.a.f_2 _statement, ClientConfig _value) {
            // id has no null check, unlike the text fields below.
            _statement.n(1, _value.id);

            // Each text field takes one of two calls depending on whether it is null, always at
            // its column-list position.
            if (_value.accessToken == null) {
                _statement.q(2);
            } else {
                _statement.l(2, _value.accessToken);
            }

            if (_value.refreshToken == null) {
                _statement.q(3);
            } else {
                _statement.l(3, _value.refreshToken);
            }
            if (_value.idToken == null) {
                _statement.q(4);
            } else {
                _statement.l(4, _value.idToken);
            }

            if (_value.tokenType == null) {
                _statement.q(5);
            } else {
                _statement.l(5, _value.tokenType);
            }

            if (_value.expiresIn == null) {
                _statement.q(6);
            } else {
                _statement.l(6, _value.expiresIn);
            }

            if (_value.packageName == null) {
                _statement.q(7);
            } else {
                _statement.l(7, _value.packageName);
            }

            if (_value.sha1 == null) {
                _statement.q(8);
            } else {
                _statement.l(8, _value.sha1);
            }

            if (_value.clientId == null) {
                _statement.q(9);
            } else {
                _statement.l(9, _value.clientId);
            }

            if (_value.redirectUri == null) {
                _statement.q(10);
            } else {
                _statement.l(10, _value.redirectUri);
            }

            if (_value.googleId == null) {
                _statement.q(11);
            } else {
                _statement.l(11, _value.googleId);
            }

            if (_value.facebookId == null) {
                _statement.q(12);
            } else {
                _statement.l(12, _value.facebookId);
            }
            if (_value.scope == null) {
                _statement.q(13);
            } else {
                _statement.l(13, _value.scope);
            }
            if (_value.clientHash == null) {
                _statement.q(14);
            } else {
                _statement.l(14, _value.clientHash);
            }

        }

    public SsoModelInsertAdapter(k_2 database) {
        super(database);
    }

}
