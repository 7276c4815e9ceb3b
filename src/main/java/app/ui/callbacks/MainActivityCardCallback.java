/*
 * Handles card lists loaded for MainActivity. The first card of a loaded or refreshed list becomes
 * activity.currentCard and SelectionHolder.selectedCard. A Bundle of playback and navigation
 * arguments is then built for it. Catalogue-like types open a BrowseListFragment, and other types
 * go to activity.handleCardAction through the draggable panel. The refresh path also adds ad, tab
 * and in-app-messaging source values. A connection-reset error re-handles the activity's intent
 * once, guarded by the shared activity.isErrorRetried flag.
 */
package app.ui.callbacks;

import android.os.Bundle;
import android.text.TextUtils;

import app.carddetail.adapter.BrowseListFragment;
import app.content.cards.SelectionHolder;
import app.login.DateUtils;
import app.util.StringUtils;

import com.obtevik.model.CardData;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.util.Date;
import java.util.List;

public class MainActivityCardCallback implements SelectionHolder.CardLoadListener {

    private final MainActivity activity;

    public MainActivityCardCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCardsLoaded(List<CardData> cards) {
        if (cards != null && !cards.isEmpty()) {
            // Only the first card is used. A null first entry still overwrites
            // activity.currentCard with null before returning, while SelectionHolder.selectedCard
            // keeps its earlier value.
            activity.currentCard = cards.get(0);
            if (activity.currentCard == null) {
                return;
            }
            SelectionHolder.selectedCard = activity.currentCard;
            final Bundle bundle = new Bundle();
            if (activity.currentCard.startDate != null && activity.currentCard.endDate != null) {
                Date startDate = DateUtils.parseDate(activity.currentCard.startDate);
                Date endDate = DateUtils.parseDate(activity.currentCard.endDate);
                Date todayDate = new Date();
                // The && binds tighter than the ||, so auto_play is set when now lies strictly
                // between start and end, or after end. For example, with start 10:00 and end
                // 11:00, now at 10:30 or 12:00 sets it, but 09:00 or exactly 10:00 leaves it
                // unset.
                if (todayDate.after(startDate) && todayDate.before(endDate)
                        || todayDate.after(endDate)){
                    bundle.putBoolean("auto_play", true);
                }
            }
            if (activity.currentCard.generalInfo!= null) {
                String id = activity.currentCard._id;
                // Program cards that carry a global service id send that id as selected_card_id.
                // Every other card sends its own _id.
                if ("program".equalsIgnoreCase(activity.currentCard.generalInfo.type)
                        && activity.currentCard.globalServiceId != null) {
                    id = activity.currentCard.globalServiceId;
                }
                bundle.putString("selected_card_id", id);
                // The four types are matched case-insensitively and open the list page. Any other
                // type, including a null type, falls to the info-page branch.
                if (("vodchannel".equalsIgnoreCase(activity.currentCard.generalInfo.type))
                        || ("vodcategory".equalsIgnoreCase(activity.currentCard.generalInfo.type))
                        || ("vodyoutubechannel".equalsIgnoreCase(activity.currentCard.generalInfo.type))
                        || ("tvseason".equalsIgnoreCase(activity.currentCard.generalInfo.type))) {
                    // Show LIST PAGE
                    bundle.putSerializable("selectedVODCardData", (CardData) activity.currentCard);
                    activity.showFragment(BrowseListFragment.newInstance(bundle));
                } // INFO PAGE
                else {
                    int partnerType = DateUtils.getPartnerContentType(activity.currentCard);
                    bundle.putInt("partner_content_type", partnerType);
                    String partnerId = activity.currentCard.generalInfo != null
                            ? activity.currentCard.generalInfo.partnerId
                            : null;
                    bundle.putString("partner_content_id", partnerId);
                    if (activity.draggablePanel != null) {
                        final CardData selectedCard = activity.currentCard;
                        // Posting defers the action until after this callback returns. Capturing
                        // selectedCard keeps the posted action on this card even if
                        // activity.currentCard changes first. Without a draggable panel, info-page
                        // cards are not opened at all.
                        activity.draggablePanel.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.handleCardAction(bundle, selectedCard);
                            }
                        });
                    }
                }
            }
        }

    }

    /**
     * Routes cards the same way as onCardsLoaded, except that the info-page bundle also carries ad
     * settings, the current carousel title and in_app_messaging as both source values.
     */
    @Override
    public void onCardsRefreshed(List<CardData> cards) {
        if (cards != null && !cards.isEmpty()) {
            activity.currentCard = cards.get(0);
            if (activity.currentCard == null) {
                return;
            }
            SelectionHolder.selectedCard = activity.currentCard;
            final Bundle bundle = new Bundle();
            if (activity.currentCard.startDate != null && activity.currentCard.endDate != null) {
                Date startDate = DateUtils.parseDate(activity.currentCard.startDate);
                Date endDate = DateUtils.parseDate(activity.currentCard.endDate);
                Date todayDate = new Date();
                if (todayDate.after(startDate) && todayDate.before(endDate)
                        || todayDate.after(endDate)){
                    bundle.putBoolean("auto_play", true);
                }
            }
            if (activity.currentCard.generalInfo!= null) {
                String id = activity.currentCard._id;
                if ("program".equalsIgnoreCase(activity.currentCard.generalInfo.type)
                        && activity.currentCard.globalServiceId != null) {
                    id = activity.currentCard.globalServiceId;
                }
                bundle.putString("selected_card_id", id);
                if (("vodchannel".equalsIgnoreCase(activity.currentCard.generalInfo.type))
                        || ("vodcategory".equalsIgnoreCase(activity.currentCard.generalInfo.type))
                        || ("vodyoutubechannel".equalsIgnoreCase(activity.currentCard.generalInfo.type))
                        || ("tvseason".equalsIgnoreCase(activity.currentCard.generalInfo.type))) {
                    // Show LIST PAGE
                    bundle.putSerializable("selectedVODCardData", (CardData) activity.currentCard);
                    activity.showFragment(BrowseListFragment.newInstance(bundle));
                } // INFO PAGE
                else {
                    int partnerType = DateUtils.getPartnerContentType(activity.currentCard);
                    bundle.putInt("partner_content_type", partnerType);
                    String partnerId = activity.currentCard.generalInfo != null
                            ? activity.currentCard.generalInfo.partnerId
                            : null;
                    bundle.putString("partner_content_id", partnerId);
                    String adProvider = null;
                    boolean isAdEnabled = false;
                    if (activity.currentCard.content != null) {
                        // An empty ad provider is stored as null. A card with no content sends a
                        // null provider and ads disabled.
                        adProvider = TextUtils.isEmpty(activity.currentCard.content.adProvider)
                                ? null : activity.currentCard.content.adProvider;
                        isAdEnabled = activity.currentCard.content.adEnabled;
                    }
                    bundle.putString("ad_provider", adProvider);
                    bundle.putBoolean("is_ad_enabled", isAdEnabled);
                    bundle.putString("tab", activity.getCurrentCarouselTitle());
                    bundle.putString("source", "in_app_messaging");
                    bundle.putString("source details", "in_app_messaging");
                    if (activity.draggablePanel != null) {
                        final CardData selectedCard = activity.currentCard;
                        activity.draggablePanel.post(new Runnable() {
                            @Override
                            public void run() {
                                activity.handleCardAction(bundle, selectedCard);
                            }
                        });
                    }
                }
            }
        }

    }

    @Override
    public void onError(Throwable t, int errorCode) {
        StringUtils.buildThrowableMessage("onOnlineError ", t);
        if (t!= null) {
            String message = t.getMessage();
            // Only errors whose message contains the connection-reset text lead to a retry; all
            // other errors are ignored here.
            if (message != null && message.contains("recvfrom failed: ECONNRESET")) {
                // Retry the intent only once after a connection reset
                if (!activity.isErrorRetried) {
                    // The flag is set before handleIntent, so a second reset during the retry does
                    // not retry again. This class never clears it, so it retries at most once.
                    activity.isErrorRetried = true;
                    activity.handleIntent(activity.getIntent());
                }
            }
        }
    }

}
