package app.sso.auth.db;

import d.a0.k_2;
import d.a0.o_2;

public class UpdateClientHashQuery extends o_2 {

        public UpdateClientHashQuery(k_2 db) {
            super(db);
        }
@Override
        public String c() {
            // The value written here is what getClientHashById reads back.
            return "UPDATE ssomodel SET ClientHash=? WHERE id=?";
        }
    }
