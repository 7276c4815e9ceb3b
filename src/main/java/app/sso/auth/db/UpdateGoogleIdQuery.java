package app.sso.auth.db;

import d.a0.k_2;
import d.a0.o_2;

public class UpdateGoogleIdQuery extends o_2 {

        public UpdateGoogleIdQuery(k_2 db) {
            super(db);
        }

        @Override
        public String c() {
            // SSOModel and ssomodel name one table; SQLite ignores identifier case.
            return "UPDATE SSOModel SET GoogleId=? WHERE id=?";
        }
    }
