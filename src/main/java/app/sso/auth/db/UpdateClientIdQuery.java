package app.sso.auth.db;

import d.a0.k_2;
import d.a0.o_2;

/**
 * Column spelled clienid, matching the insert and select statements.
 */
public class UpdateClientIdQuery extends o_2 {

        public UpdateClientIdQuery(k_2 database) {
            super(database);
        }

@Override
        public String c() {
            return "UPDATE ssomodel SET clienid=? WHERE id=?";
        }
    }
