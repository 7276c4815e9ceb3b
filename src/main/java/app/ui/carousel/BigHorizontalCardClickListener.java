/*
 * Routes a tap on a big horizontal card to its destination. Partner content opens when the
 * publishing house name starts with "hungama". Sports cards that have a deep link open a live
 * score web view. Every other card opens the card details screen. Ad cards, views with no card
 * tag, and taps while the adapter has no callback do nothing.
 */
package app.ui.carousel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataGeneralInfo;
import com.obtevik.model.PublishingHouse;
import com.obtevik.obtevik.ui.activities.LiveScoreWebView;
import com.obtevik.obtevik.ui.views.AnimationViewPagerItemBigHorizontal;

import app.partner.signup.PartnerContentLauncher;

/**
 * Handles thumbnail taps from BigHorizontalCardAdapter. It reads the card and its position from the tags
 * that adapter sets on the view.
 */
public class BigHorizontalCardClickListener implements View.OnClickListener {

    /**
     * The adapter's callback is read on every click, so a callback set after this listener was
     * created is still used.
     */
    public final BigHorizontalCardAdapter adapter;

    public BigHorizontalCardClickListener(BigHorizontalCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.callback != null) {
            CardData cardData = null;
            // The position stays -1 when the view carries no card, and in that case no action is
            // taken.
            int position = -1;
            if (view.getTag() instanceof CardData) {
                cardData = (CardData) view.getTag();
                // This assumes the adapter set the position tag together with the card. Without
                // it, unboxing the missing tag would fail.
                position  = (Integer) view.getTag(R.string.position);
            }
            // The adapter's callback must be an AnimationViewPagerItemBigHorizontal.CarouselCardCallback, or this
            // cast throws.
            AnimationViewPagerItemBigHorizontal.CarouselCardCallback callback = (AnimationViewPagerItemBigHorizontal.CarouselCardCallback) adapter.callback;
            if (cardData != null && !cardData.isAdType()) {
                String publishingHouseName = null;
                PublishingHouse publishingHouse = cardData.publishingHouse;
                if (publishingHouse != null && !TextUtils.isEmpty(publishingHouse.publishingHouseName)) {
                    publishingHouseName = cardData.publishingHouse.publishingHouseName;
                }
                // The name is lower-cased first, so the prefix test matches the name in any case.
                if (!TextUtils.isEmpty(publishingHouseName) && publishingHouseName.toLowerCase().startsWith("hungama")) {
                    PartnerContentLauncher.openCarouselContent(cardData, callback.holder.context, callback.carouselInfo, null, position);
                } else {
                    CardDataGeneralInfo generalInfo = cardData.generalInfo;
                    // The "sports" type is compared ignoring case. The deep link must also be
                    // non-empty, or the card falls through to the details screen.
                    if (generalInfo != null && "sports".equalsIgnoreCase(generalInfo.type)
                            && !TextUtils.isEmpty(cardData.generalInfo.deepLink)) {
                        // Sports content opens its deep link in the live score web view
                        Context context = callback.holder.context;
                        context.startActivity(LiveScoreWebView.createIntent(context, cardData.generalInfo.deepLink, "sports",
                                cardData.generalInfo.title));
                    } else {
                        // Passes -1 as the third argument, together with the carousel's title and
                        // position and the card's position in this list.
                        AnimationViewPagerItemBigHorizontal.openCardDetails(callback.holder, cardData, -1, callback.carouselInfo.title, callback.carouselPosition, position);
                    }
                }
            }
        }
    }
}
