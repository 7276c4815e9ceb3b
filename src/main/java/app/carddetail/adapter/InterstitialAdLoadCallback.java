/*
 * Interstitial ad load callback for CardDetailFragment. A successful load is not acted on, and a
 * failed load clears the owner's interstitialAd field.
 */
package app.carddetail.adapter;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

/** An AdLoadCallback for loading interstitial ad in background. */
public class InterstitialAdLoadCallback extends AdManagerInterstitialAdLoadCallback {
    public final CardDetailFragment owner;

    public InterstitialAdLoadCallback(CardDetailFragment owner) {
      this.owner = owner;
    }

    @Override
    public void onAdLoaded(@NonNull AdManagerInterstitialAd ad) {
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
      loadAdError.getMessage();
      // Setting the field to null on failure leaves the owner holding no interstitial reference
      // after this load attempt.
      owner.interstitialAd = null;
    }
  }
