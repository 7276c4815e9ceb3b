package app.sso.auth;

import app.util.HeaderUtils;
import io.reactivex.functions.Action;
import sso.model.TokenResponse;

/**
 * Writes a new token set and its expiry (epoch milliseconds) into the stored client row 1
 * (SsoLoginManager.cacheToken's background write).
 */
public class TokenRequest implements Action {
    public final TokenResponse tokenResponse;
    public final long expiresAt;

    public TokenRequest(TokenResponse tokenResponse, long expiresAt) {
        this.tokenResponse = tokenResponse;
        this.expiresAt = expiresAt;
    }

    @Override
    public void run() {
        HeaderUtils.getDao().updateTokens(tokenResponse.accessToken, tokenResponse.idToken,
                tokenResponse.refreshToken, String.valueOf(expiresAt), tokenResponse.tokenType, 1);
    }
}
