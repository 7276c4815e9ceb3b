package app.sso.auth.db;

import d.a0.k_2;
import d.a0.o_2;

/**
 * Changes only package_name, so the other columns keep their values.
 */
public class UpdatePackageNameQuery extends o_2 {

    public UpdatePackageNameQuery (k_2 database) {
        super(database);
    }

    @Override
        public String c() {
            return "UPDATE ssomodel SET package_name=? WHERE id=?";
        }
    }
