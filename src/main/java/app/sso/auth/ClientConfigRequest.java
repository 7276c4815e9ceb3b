/*
 * When run, inserts the given ClientConfig through the DAO from HeaderUtils; the caller picks the
 * thread by where it runs the Action.
 */
package app.sso.auth;

import app.sso.auth.db.ClientConfig;
import app.util.HeaderUtils;
import io.reactivex.functions.Action;

/**
 * Stores a whole client row (SsoLoginManager.storeSsoModel's background write).
 */
public class ClientConfigRequest implements Action {
    public final ClientConfig model;

    public ClientConfigRequest(ClientConfig model) {
        this.model = model;
    }

    @Override
    public void run() {
        HeaderUtils.getDao().insert(model);
    }
}
