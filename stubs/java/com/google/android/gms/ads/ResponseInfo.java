package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (no registry serves it): facts about an ad answer. No ad
 * answer is ever had here, so it holds none.
 */
public class ResponseInfo {
}
