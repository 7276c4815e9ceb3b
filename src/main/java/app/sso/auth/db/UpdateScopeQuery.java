package app.sso.auth.db;

import d.a0.k_2;
import d.a0.o_2;

public class UpdateScopeQuery extends o_2 {

        public UpdateScopeQuery(k_2 db) {
            super(db);
        }
@Override
        public String c() {
            // Column ssoScope, which reads back into ClientConfig.scope.
            return "UPDATE SSOModel SET ssoScope=? WHERE id=?";
        }
    }
