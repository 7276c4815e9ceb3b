package sso.model;

/**
 * The two answers of an SSO dialog: the negative button reports onSuccess, the positive one
 * onFailure (see ConfirmClickListener and CancelClickListener).
 */
public interface SsoCallback {
    void onSuccess();

    void onFailure();
}
