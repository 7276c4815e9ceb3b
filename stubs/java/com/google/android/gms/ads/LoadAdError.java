package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (no registry serves it): why an ad request failed, with
 * the answer's info (none: this stand-in never asks an ad server).
 */
public class LoadAdError extends AdError {
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain, cause);
        this.responseInfo = responseInfo;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
