/*
 * Finishes a banner tap once the card's details load. The first returned card's user data,
 * packages, publisher and general info are copied onto the held card. The similar-content screen
 * is opened when the publisher name starts with a particular prefix. Every callback hides the
 * host's progress indicator first. An empty result or an error shows a toast instead.
 */
package app.ui.carousel;

import android.text.TextUtils;

import app.content.cards.SelectionHolder;
import app.partner.signup.PartnerContentLauncher;
import app.msisdn.DialogUtils;
import app.util.StringUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

import java.util.List;

public class DetailLoadCallback implements SelectionHolder.CardLoadListener
{
    public final CardData card;
    public final BannerHost carouselAdapter;

    public DetailLoadCallback(BannerHost carouselAdapter, CardData card)
    {
        this.carouselAdapter = carouselAdapter;
        this.card = card;
    }

    @Override
    public void onCardsLoaded(List<CardData> ts)
    {
        carouselAdapter.hideProgress();
        // A null or empty result is treated as a server failure.
        if ((ts == null) || (ts.isEmpty()))
        {
            DialogUtils.showToast(carouselAdapter.context.getString(R.string.canot_connect_server));
            return;
        }
        // User data is always overwritten, even with null, while the fields below are copied only
        // when the loaded card has them.
        this.card.currentUserData = ts.get(0).currentUserData;
        if (ts.get(0).packages != null) {
            this.card.packages = ts.get(0).packages;
        }
        if (ts.get(0).publishingHouse != null) {
            this.card.publishingHouse = ts.get(0).publishingHouse;
        }
        if (ts.get(0).generalInfo != null) {
            this.card.generalInfo = ts.get(0).generalInfo;
        }
        if (this.card != null && card.publishingHouse != null && !TextUtils.isEmpty(card.publishingHouse.publishingHouseName)) {
            String publishingHouseName = card.publishingHouse.publishingHouseName;
            // The prefix test lowercases the name first, so any case of the prefix matches.
            if (!TextUtils.isEmpty(publishingHouseName) && publishingHouseName.toLowerCase().startsWith("hungama")) {
                PartnerContentLauncher.openSimilarContent(this.card, carouselAdapter.context, null, "banners");
            }
        }
    }

    @Override
    public void onError(Throwable throwable, int statuscode)
    {
        String tag = BannerHost.TAG;
        StringUtils.buildThrowableMessage("Failed: ", throwable);
        carouselAdapter.hideProgress();
        // Status code -300 gets the network-error message; every other code gets the
        // cannot-connect message.
        if (statuscode == -300)
        {
            DialogUtils.showToast(carouselAdapter.context.getString(R.string.network_error));
            return;
        }
        DialogUtils.showToast(carouselAdapter.context.getString(R.string.canot_connect_server));
    }

    @Override
    public void onCardsRefreshed(List<CardData> list) {
        carouselAdapter.hideProgress();
        if ((list == null) || (list.isEmpty()))
        {
            DialogUtils.showToast(carouselAdapter.context.getString(R.string.canot_connect_server));
            return;
        }
        // As on load, user data is always replaced and the other fields only when present.
        this.card.currentUserData = list.get(0).currentUserData;
        if (list.get(0).packages != null) {
            this.card.packages = list.get(0).packages;
        }
        if (list.get(0).publishingHouse != null) {
            this.card.publishingHouse = list.get(0).publishingHouse;
        }
        if (list.get(0).generalInfo != null) {
            this.card.generalInfo = list.get(0).generalInfo;
        }
        if (this.card != null && card.publishingHouse != null && !TextUtils.isEmpty(card.publishingHouse.publishingHouseName)) {
            String publishingHouseName = card.publishingHouse.publishingHouseName;
            if (!TextUtils.isEmpty(publishingHouseName) && publishingHouseName.toLowerCase().startsWith("hungama")) {
                PartnerContentLauncher.openSimilarContent(this.card, carouselAdapter.context, null, "banners");
            }
        }
    }
}
