/*
 * Builds and sends a share message for the card in a comment section. It looks for a cover image
 * link among the card's images and falls back to DateUtils.getShareLink when none is found. It
 * fills the message template with the card title, appends a link on a new line, and hands the
 * image and text to DateUtils.shareContent.
 */
package app.ui.carousel3;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardDataImagesItem;

import api.ApiUrls;
import app.login.DateUtils;
import app.msisdn.AppConfig;

public class ShareClickListener implements View.OnClickListener {
    public final CommentSectionHolder holder;

    public ShareClickListener(CommentSectionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.shareButton.setEnabled(false);
        // The posted runnable re-enables the button after 2000 ms, so repeated quick taps cannot
        // start several shares.
        holder.shareButton.postDelayed(new Runnable() {
            @Override public void run() {
                if (holder.shareButton != null)
                    holder.shareButton.setEnabled(true);
            }
        }, 2000);
        DateUtils.disableView(holder.shareButton);
        String imageUrl = null;

        if (holder.cardData.images != null && (holder.cardData.images.values != null) && !holder.cardData.images.values.isEmpty()) {
            if (holder.cardData.images.values.size() > 0) {
                // Only the first image matching coverposter, mdpi and 640x360 (ignoring case) is
                // considered. The loop stops on it even when its link is null or the NoImage path,
                // which leaves imageUrl null and triggers the fallback.
                for (CardDataImagesItem dataImagesItem : holder.cardData.images.values) {
                    if (dataImagesItem.type != null
                            && dataImagesItem.type.equalsIgnoreCase("coverposter")
                            && (dataImagesItem.profile != null
                            && dataImagesItem.profile.equalsIgnoreCase("mdpi"))
                            && (dataImagesItem.resolution != null
                            && dataImagesItem.resolution.equalsIgnoreCase("640x360"))) {
                        if (dataImagesItem.link != null
                                && dataImagesItem.link.compareTo("Images/NoImage.jpg") != 0) {
                            imageUrl = dataImagesItem.link;
                        }
                        break;
                    }
                }
            }
        }

        if (TextUtils.isEmpty(imageUrl)) {
            // The fallback needs the holder's context to be an Activity.
            imageUrl = DateUtils.getShareLink((Activity) holder.context);
        }

        String contentName = null;
        if (holder.cardData != null && holder.cardData.generalInfo != null && holder.cardData.generalInfo.title != null) {
            contentName = holder.cardData.generalInfo.title;
        }

        // The template comes from AppConfig when its share message is non-empty, and from the
        // string resource otherwise.
        String shareMessage = holder.context.getString(R.string.share_message);

        if (!TextUtils.isEmpty(AppConfig.getInstance().getShareMessage())) {
            shareMessage = AppConfig.getInstance().getShareMessage();
        }
        if (shareMessage.contains("#CONTENT_NAME")) {
            // Every occurrence of the placeholder is replaced, and a missing title removes it. For
            // example, "Watch #CONTENT_NAME" with title Drama becomes "Watch Drama", and with no
            // title becomes "Watch ".
            shareMessage = shareMessage.replace("#CONTENT_NAME"
                    , (TextUtils.isEmpty(contentName) ? "" : contentName));
        }
        // The AppConfig share URL takes priority; the Play Store URI is used only when that URL is
        // empty.
        String link = TextUtils.isEmpty(AppConfig.getInstance().getShareUrl())?
                ApiUrls.getPlayStoreUri(holder.context).toString():AppConfig.getInstance().getShareUrl();
        if(!TextUtils.isEmpty(link)) {
            shareMessage = new StringBuilder(shareMessage).append("\n")
                    .append(Uri.parse(link)).toString();
        }
        DateUtils.shareContent(holder.context, 1,  imageUrl, shareMessage);

    }
}
