/*
 * Dialog string callback for an OfferDescriptionFragment; its result handler only requires the
 * fragment to be non-null.
 */
package app.carddetail.adapter;

import app.msisdn.DialogUtils;

import java.util.Objects;

public class ErrorMessageListener implements DialogUtils.StringCallback {
    public final OfferDescriptionFragment fragment;

    public ErrorMessageListener(OfferDescriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result) {
        Objects.requireNonNull(fragment);
    }
}
