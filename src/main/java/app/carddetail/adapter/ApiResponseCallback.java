/*
 * Handles the reply to a package-subscribe request for PackageSubscribeFragment. When a body is
 * present, it first dismisses the fragment's progress dialog, but only while the fragment is added
 * and its activity is absent or not finishing. It then branches on the body code. A 200 code with
 * status SUCCESS shows the message toast and asks the card navigator to open the card parsed from
 * the fragment's arguments. Any other code only toasts a non-empty message. A null response or
 * null body, and any transport failure, each show a toast.
 */
package app.carddetail.adapter;

import android.text.TextUtils;

import com.obtevik.model.BaseResponseData;

import api.ApiResponse;
import api.ResponseCallback;
import app.login.ArgumentsParser;
import app.msisdn.DialogUtils;

import java.util.Objects;

public class ApiResponseCallback implements ResponseCallback<BaseResponseData> {

    public final PackageSubscribeFragment fragment;

    public ApiResponseCallback(PackageSubscribeFragment fragmentRef) {
        fragment = fragmentRef;
    }

    @Override
    public void onResponse(ApiResponse<BaseResponseData> response) {
        if (response != null && response.body != null) {
            Objects.requireNonNull(fragment);
            // The dismissal is wrapped so that an exception from the fragment or dialog state is
            // only printed and never stops the code handling below.
            try {
                if ((fragment.getActivity() == null || !fragment.getActivity().isFinishing())
                        && fragment.isAdded()) {
                    if (fragment.progressDialog != null
                            && fragment.progressDialog.isShowing()) {
                        fragment.progressDialog.dismiss();
                    }
                }
            } catch (Throwable error) {
                error.printStackTrace();
            }

            // A 200 code whose status is not exactly SUCCESS shows no toast and opens nothing.
            if(response.body.code == 200) {
                if (response.body.status != null
                        && response.body.status.equals("SUCCESS")) {

                    DialogUtils.showToast(response.message);
                    if (fragment.cardNavigator != null) {
                        fragment.cardNavigator.openCard(ArgumentsParser.parseArguments(fragment.getArguments()));
                    }
                }
            } else {
                if(response.message != null && !TextUtils.isEmpty(response.message)) {
                    DialogUtils.showToast(response.message);
                }
            }
        } else {
            DialogUtils.showToast("server response or response body is null");
        }

    }

    @Override
    public void onFailure(Throwable error, int errorCode) {
        DialogUtils.showToast(error.getMessage());
    }
}
