package app.sso.auth.db;

import d.a0.k_2;
import d.a0.o_2;

/**
 * Updates sha1 alone for the row that matches the id.
 */
public class UpdateSha1Query extends o_2 {

        public UpdateSha1Query(k_2 database) {
            super(database);
        }
@Override
        public String c() {
            return "UPDATE ssomodel SET sha1=? WHERE id=?";
        }
    }
