package app.sso.auth.db;

import d.a0.k_2;
import d.a0.o_2;

/**
 * First parameter is the Facebook id value, second the row id.
 */
public class UpdateFacebookIdQuery extends o_2 {

        public UpdateFacebookIdQuery(k_2 db) {
            super(db);
        }
@Override
        public String c() {
            return "UPDATE ssomodel SET FacebookId=? WHERE id=?";
        }
    }
