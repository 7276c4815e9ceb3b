/*
 * Inflates the interstitial ad layout as the fragment's view and returns it. On the way, it reads
 * AppConfig.preferences for a non-empty app-open ad spot id and an enabled flag.
 */
package app.carddetail.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mmtv.manoramamax.android.R;

import app.msisdn.AppConfig;

import java.util.Objects;

public class VmaxInterstitialFragment extends BaseFragment {
    public View adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity();
        adView = inflater.inflate(R.layout.fragment_vmax_interstitial_ad, container, false);
        // check if the spotId is present and application open feature is enabled.
        Objects.requireNonNull(AppConfig.getInstance());
        // A non-empty spot id together with a true flag returns the view at once. An unset flag
        // reads as false.
        if (!TextUtils.isEmpty(AppConfig.preferences.getString("vmaxIntstlAdAppOpenAdSpotId"))) {
            Objects.requireNonNull(AppConfig.getInstance());
            if (AppConfig.preferences.getBoolean("vmaxIntstlAdAppOpenEnabled", false)) {
                return adView;
            }
        }
        Objects.requireNonNull(AppConfig.getInstance());
        AppConfig.preferences.getString("vmaxIntstlAdAppOpenAdSpotId");
        Objects.requireNonNull(AppConfig.getInstance());
        AppConfig.preferences.getBoolean("vmaxIntstlAdAppOpenEnabled", false);
        return adView;
    }
}
