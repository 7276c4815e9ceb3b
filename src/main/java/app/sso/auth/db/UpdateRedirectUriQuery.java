package app.sso.auth.db;

import d.a0.k_2;
import d.a0.o_2;

/**
 * If no row has this id, zero rows change and nothing fails.
 */
public class UpdateRedirectUriQuery extends o_2 {

        public UpdateRedirectUriQuery(k_2 database) {
            super(database);
        }
@Override
        public String c() {
            return "UPDATE ssomodel SET redirectUri=? WHERE id=?";
        }


    }
