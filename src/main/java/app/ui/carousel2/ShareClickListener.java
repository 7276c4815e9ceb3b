package app.ui.carousel2;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataImagesItem;

import java.util.HashMap;

import app.analytics.Analytics;
import app.analytics.AnalyticsHelper;
import app.login.DateUtils;
import app.msisdn.AppConfig;
import app.util.StringUtils;

public class ShareClickListener implements View.OnClickListener {
    public final CardDetailBriefHolder fragment;

    public ShareClickListener(CardDetailBriefHolder fragment) {
        this.fragment = fragment;
    }

    /**
     * Shares the holder's card. It builds a web link and picks a cover image link, fills a share
     * text template, and appends the link. It then hands the text and image to
     * DateUtils.shareContent. The share button is re-enabled two seconds later, and the share is
     * tracked in two analytics calls.
     */
    @Override
    public void onClick(View view) {
        fragment.shareButton.setEnabled(false);

        CardData cardData = fragment.cardData;
        // getDefaultLink reads generalInfo.type, so generalInfo and its type must be non-null
        // here.
        String webUrl = getDefaultLink(cardData);
        String link = null;
        String appName = null;
        if (cardData.images != null) {
            if (cardData.images != null && cardData.images.values != null && !cardData.images.values.isEmpty()) {
                if (cardData.images.values.size() > 0) {
                    // The loop stops at the first item with type coverposter, profile mdpi and
                    // resolution 640x360 (case ignored). If that item's link is null or
                    // "Images/NoImage.jpg", the loop still stops with link null, so later items
                    // are not tried.
                    for (CardDataImagesItem cardDataImagesItem : cardData.images.values) {
                        if (cardDataImagesItem.type != null && cardDataImagesItem.type.equalsIgnoreCase("coverposter")) { // coverposter
                            if (cardDataImagesItem.profile != null && cardDataImagesItem.profile.equalsIgnoreCase("mdpi")) {  // mdpi
                                if (cardDataImagesItem.resolution != null && cardDataImagesItem.resolution.equalsIgnoreCase("640x360")) {
                                    if (cardDataImagesItem.link == null || cardDataImagesItem.link.compareTo("Images/NoImage.jpg") == 0) {
                                        break;
                                    }
                                    link = cardDataImagesItem.link;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // With no usable cover link, a default image is used. This cast requires the holder's
        // context to be an Activity.
        if (TextUtils.isEmpty(link)) {
            link = DateUtils.getDefaultImageLink((Activity) fragment.context);
        }
        if (cardData.generalInfo != null && cardData.generalInfo.title != null) {
            appName = cardData.generalInfo.title;
        }

        // The generic message is used first. News content switches to the news message. A
        // non-empty configured share template overrides both.
        String shareText = fragment.context.getString(R.string.share_message);
        if (cardData.isNewsContent()) {
            shareText = fragment.context.getString(R.string.share_news_message);
        }

        if (!TextUtils.isEmpty(AppConfig.getInstance().getShareTemplate())) {
            shareText = AppConfig.getInstance().getShareTemplate();
        }

        // Every occurrence is replaced. A missing title becomes an empty string.
        if (shareText.contains("#CONTENT_NAME")) {
            shareText = shareText.replace("#CONTENT_NAME", (TextUtils.isEmpty(appName) ? "" : appName));
        }

        // #DESCRIPTION is filled only for news content. For other content it stays in the text as
        // written.
        if (cardData.isNewsContent()) {
            if (shareText.contains("#DESCRIPTION")) {
                shareText = shareText.replace("#DESCRIPTION", (TextUtils.isEmpty(cardData.getBriefDescription()) ? "" : cardData.getBriefDescription()));
            }
        }
        if (!TextUtils.isEmpty(webUrl)) {
            // The trimmed web link goes on its own line after the text. For example, "Watch X"
            // becomes "Watch X\n<link>".
            shareText = StringUtils.newBuilderTwo(shareText, "\n").append(Uri.parse(webUrl.trim())).toString();
        }
        DateUtils.shareContent(fragment.context, 1, link, shareText);

        fragment.shareButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check guards the button reference when the delayed runnable fires.
                if (fragment.shareButton != null) {
                    fragment.shareButton.setEnabled(true);
                }
            }
        }, 2000);

        // analytics tracking
        AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
        CardData sharedCard = fragment.cardData;
        // The detailed event is built only when the helper does not skip the card. It reads
        // generalInfo fields directly, so generalInfo must be non-null.
        if (!analyticsHelper.shouldSkip(sharedCard)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("content_id", analyticsHelper.formatId(sharedCard._id));
            params.put("content_name", analyticsHelper.formatText(sharedCard.generalInfo.title));
            params.put("series_name", analyticsHelper.formatText(sharedCard.getTitle()));
            params.put("content_model", analyticsHelper.formatContentModel(sharedCard.generalInfo.isSellable));
            params.put("content_type", analyticsHelper.formatText(sharedCard.generalInfo.type));
            params.put("content_language", analyticsHelper.getContentLanguage(sharedCard));
            analyticsHelper.trackEvent(params, "Share", "Action");
        }
        // This call runs whether or not the event above was skipped.
        Analytics.getInstance().trackShare(false, fragment.cardData);
    }

    /**
     * Builds <base><suffix>/detail/<id>, where base is the configured web base url when set and
     * the built-in site otherwise. The base is joined as is, so a configured value must end with
     * "/". For example, a tvepisode with id 123 gives <base>programs/detail/123.
     */
    private String getDefaultLink(CardData cardData) {
        String defaultLink;

        String typeSuffix;
        // tvseries and tvepisode map to "programs", and musicvideo maps to "music". Any other type
        // is used unchanged, keeping its case.
        if (cardData.generalInfo.type.equalsIgnoreCase("tvseries") || cardData.generalInfo.type.equalsIgnoreCase("tvepisode")) {
            typeSuffix = "programs";
        } else if (cardData.generalInfo.type.equalsIgnoreCase("musicvideo")) {
            typeSuffix = "music";
        } else {
            typeSuffix = cardData.generalInfo.type;
        }
        if (!TextUtils.isEmpty(AppConfig.getInstance().getWebBaseUrl())) {
            defaultLink = AppConfig.getInstance().getWebBaseUrl() + typeSuffix + "/detail/" + cardData._id;
        } else {
            defaultLink = "https://www.mediaapp.example/" + typeSuffix + "/detail/" +
                    cardData._id;
        }
        return defaultLink;
    }
}
