/*
 * Gives the SSO screens one place to get their layout ids: each constant copies the R.layout id of
 * the same name from the app's generated R class, and the class holds nothing else.
 */
package app.resources;

import com.mmtv.manoramamax.android.R;

/**
 * The SSO library's layouts.
 */
public final class LayoutResources {
    /**
     * A renamed or removed layout resource makes this file fail to compile, before any screen that
     * inflates it is reached.
     */
    public static final int sso_login_main2 = R.layout.sso_login_main2;
    public static final int sso_activity_home = R.layout.sso_activity_home;
    public static final int sso_activity_webview_sign_up = R.layout.sso_activity_webview_sign_up;
    public static final int sso_layout_registration1_new = R.layout.sso_layout_registration1_new;
    public static final int sso_fragment_registration2 = R.layout.sso_fragment_registration2;
    public static final int sso_fragment_forgot_password_new1 = R.layout.sso_fragment_forgot_password_new1;
    public static final int sso_fragment_email_verification_new1 = R.layout.sso_fragment_email_verification_new1;
    public static final int sso_fragment_email_verification_login_new1 = R.layout.sso_fragment_email_verification_login_new1;
    public static final int sso_fragment_mobile_verification_new1 = R.layout.sso_fragment_mobile_verification_new1;
    public static final int verify_otp_1 = R.layout.verify_otp_1;
    public static final int verify_auth_code_1 = R.layout.verify_auth_code_1;
    public static final int sso_change_email = R.layout.sso_change_email;
    public static final int sso_changemobile = R.layout.sso_changemobile;
}
