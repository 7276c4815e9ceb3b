package app.sso.auth.db;

import d.a0.k_2;
import d.a0.o_2;

public class UpdateTokensQuery extends o_2 {

    public UpdateTokensQuery(k_2 database) {
        super(database);
    }

    @Override
    public String c() {
        // Binding order: access, id, refresh token, expiry, type, then row id.
        return "UPDATE ssomodel SET access_token = ?, id_token = ? ,refresh_token = ? ,expires_in = ? ,token_type = ? WHERE id =?";
    }
}
