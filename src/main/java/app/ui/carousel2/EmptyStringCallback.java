/*
 * Shared stateless StringCallback that ignores its result; callers can reuse INSTANCE.
 */
package app.ui.carousel2;

import app.msisdn.DialogUtils;

public final class EmptyStringCallback implements DialogUtils.StringCallback {
    public static final EmptyStringCallback INSTANCE = new EmptyStringCallback();

    @Override
    public final void onResult(String str) {
    }
}
