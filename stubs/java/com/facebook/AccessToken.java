// Stand-in for the Facebook SDK's AccessToken (com.facebook.android:facebook-core). Nobody can sign in to
// Facebook here, so there is never a current token.
package com.facebook;

import java.util.Date;
import java.util.Set;

public final class AccessToken {
    private final String token;
    private final Date expires;
    private final Set<String> permissions;

    public AccessToken(String token, Date expires, Set<String> permissions) {
        this.token = token;
        this.expires = expires;
        this.permissions = permissions;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return token;
    }

    public Date getExpires() {
        return expires;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
