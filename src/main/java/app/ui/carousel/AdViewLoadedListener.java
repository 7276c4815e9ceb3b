/*
 * Shows a loaded ad inside its card. When the ad view arrives, the holder's container is made
 * visible, its placeholder is removed from layout, and the ad view is added to the container.
 */
package app.ui.carousel;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;

public class AdViewLoadedListener implements OnAdManagerAdViewLoadedListener {
    /**
     * Holder whose views are switched when the ad loads. The adapter passed to the constructor is
     * not stored.
     */
    public final CardListAdapter.AdViewHolder holder;

    public AdViewLoadedListener(CardListAdapter cardListAdapter, CardListAdapter.AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdManagerAdViewLoaded(@NonNull AdManagerAdView adManagerAdView) {
        holder.adContainer.setVisibility(View.VISIBLE);
        holder.adPlaceholder.setVisibility(View.GONE);
        holder.adContainer.addView(adManagerAdView);
    }
}
