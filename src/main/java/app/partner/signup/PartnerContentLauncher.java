/*
 * Opens partner content from a card. The two static open methods check that the card has a partner
 * id and store it in SelectionHolder.selectedCard. They then fill a Bundle with the card id, an
 * autoplay flag, the partner type and id, and source tags, and hand it to the Context, which must
 * be a CardNavigator. A lazily built singleton keeps its Context in the static appContext, and its
 * listener field receives the partner signup outcome from SignupResponseCallback.
 */
package app.partner.signup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.content.cards.SelectionHolder;
import com.brimevo.obtevik.utils.AppUtils;
import app.ui.callbacks.CardNavigator;

import com.obtevik.model.CardData;
import com.obtevik.model.CardDataGeneralInfo;
import com.obtevik.model.CarouselInfoData;

public class PartnerContentLauncher {
    /**
     * Every constructor call overwrites this static field, so it tracks the Context of the most
     * recently built instance.
     */
    public static Context appContext;

    /**
     * The first call builds the instance, and a later call may replace it as the comment below
     * describes. A replacement starts with a null listener, so the listener has to be set again
     * after such a call.
     */
    public static synchronized PartnerContentLauncher getInstance(Context context) {
        if (instance == null) {
            instance = new PartnerContentLauncher(context);
        }

        // Recreate when an Activity replaces a held application context, or the held Activity is finishing
        if ((appContext != null && appContext instanceof Application
                && context instanceof Activity)
                || (appContext != null
                && appContext instanceof Activity && ((Activity) appContext).isFinishing()
                && context != null)) {
            instance = new PartnerContentLauncher(context);
        }
        return instance;
    }

    /**
     * cardData must not be null, because it is read before any check. Without generalInfo, or with
     * an empty partnerId, the method returns without navigating. ctx is cast to CardNavigator, so
     * any other Context throws.
     */
    public static final void openCarouselContent(CardData cardData, Context ctx,
                                                  CarouselInfoData carouselInfo,
                                                  String nid, int position) {
        if (cardData.generalInfo == null
                || TextUtils.isEmpty(cardData.generalInfo.partnerId)) {
            return;
        }

        SelectionHolder.selectedCard = cardData;
        Bundle bundle = new Bundle();
        // Only these five types carry the whole card in the Bundle, under both keys; other types
        // pass just its id.
        if (cardData.generalInfo != null
                && ("vodcategory".equalsIgnoreCase(cardData.generalInfo.type)
                || "vodchannel".equalsIgnoreCase(cardData.generalInfo.type)
                || "vodyoutubechannel".equalsIgnoreCase(cardData.generalInfo.type)
                || "tvseason".equalsIgnoreCase(cardData.generalInfo.type)
                || "tvseries".equalsIgnoreCase(cardData.generalInfo.type))) {
            bundle.putSerializable("related_card_data", cardData);
            bundle.putSerializable("selectedVODCardData", cardData);
        }

        bundle.putString("selected_card_id", cardData._id);
        bundle.putBoolean("auto_play", true);
        bundle.putInt("partner_content_type", AppUtils.getPartnerContentType(cardData));
        bundle.putString("partner_content_id", cardData.generalInfo != null ?
                cardData.generalInfo.partnerId:null);
        bundle.putString("source", "carousel");
        // source details starts as "similar content" and is replaced by the carousel title when
        // carouselInfo is given. Only this method adds a carousel position.
        bundle.putString("source details", "similar content");
        bundle.putInt("carousel position", position);
        if(carouselInfo!=null)
            bundle.putString("source details",carouselInfo.title);
        ((CardNavigator) ctx).handleCardAction(bundle, cardData);
    }

    /**
     * This method builds the same Bundle as openCarouselContent, but it tolerates a null card, has
     * no position and lets nid decide the source. When the partner id check fails, nothing
     * happens.
     */
    public static final void openSimilarContent (CardData cardData, Context ctx,
                                                              CarouselInfoData carouselInfo,
                                                              String nid) {
        //check cardInfo
        if(cardData != null
                && cardData.generalInfo != null
                && !TextUtils.isEmpty(cardData.generalInfo.partnerId)){
            SelectionHolder.selectedCard = cardData;
            Bundle bundle = new Bundle();
            if (cardData.generalInfo != null
                    && ("vodcategory".equalsIgnoreCase(cardData.generalInfo.type)
                    || "vodchannel".equalsIgnoreCase(cardData.generalInfo.type)
                    || "vodyoutubechannel".equalsIgnoreCase(cardData.generalInfo.type)
                    || "tvseason".equalsIgnoreCase(cardData.generalInfo.type)
                    || "tvseries".equalsIgnoreCase(cardData.generalInfo.type))) {
                bundle.putSerializable("related_card_data", cardData);
                bundle.putSerializable("selectedVODCardData", cardData);
            }

            bundle.putString("selected_card_id", cardData._id);
            bundle.putBoolean("auto_play", true);
            bundle.putInt("partner_content_type", AppUtils.getPartnerContentType(cardData));
            bundle.putString("partner_content_id", cardData.generalInfo != null ?
                    cardData.generalInfo.partnerId:null);
            bundle.putString("source", "carousel");
            bundle.putString("source details", "similar content");
            // A non-null nid becomes source details unless a carousel title overrides it below.
            // Any value other than "banner" is also stored as nid and switches source to
            // "notification". Example: nid "banner" with no carouselInfo gives source "carousel"
            // and source details "banner".
            if (nid != null) {
                if(!"banner".equalsIgnoreCase(nid))
                {
                    bundle.putString("nid", nid);
                    bundle.putString("source", "notification");

                }
                bundle.putString("source details", nid);
            }
            if(carouselInfo!=null)
                bundle.putString("source details",carouselInfo.title);
            ((CardNavigator) ctx).handleCardAction(bundle, cardData);
        }
    }

    /**
     * SignupResponseCallback calls onPartnerSignupSuccess when the response body has code 200, and
     * calls onFailure for any other response or for a transport failure.
     */
    public interface Listener {
        void onFailure();

        void onPartnerSignupSuccess();
    }


    public static final String TAG = PartnerContentLauncher.class.getSimpleName();

    public static PartnerContentLauncher instance = null;

    /**
     * Set by the player screen before a partner signup; SignupResponseCallback tells it the outcome.
     */
    public Listener listener;

    /**
     * The constructor is public, so callers can build extra instances, and each one also rewrites
     * the static appContext.
     */
    public PartnerContentLauncher(Context context) {
        appContext = context;
    }

}
