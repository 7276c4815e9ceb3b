/*
 * Turns an OTT apps response into banner data on the banner fragment's host. For each app it scans
 * the image entries: a thumbnail link becomes the app's imageUrl, and each coverposter image
 * becomes a BannerItem appended to bannerItems. The host is notified once after all apps. Nothing
 * happens when the response, body, results or host is missing, and failures are ignored.
 */
package app.carddetail.adapter;

import com.obtevik.model.CardDataOttImages;
import com.obtevik.model.CardDataOttImagesItem;
import com.obtevik.model.OTTApp;
import com.obtevik.model.OTTAppData;

import java.util.List;

import api.ApiResponse;
import api.ResponseCallback;
import app.ui.carousel.BannerItem;

public class OttAppsResponseHandler implements ResponseCallback<OTTAppData> {
    public final BannerFragment owner;

    public OttAppsResponseHandler(BannerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(ApiResponse<OTTAppData> response) {
        if (response != null && response.body != null && response.body.results != null) {
            List<OTTApp> apps = response.body.results;
            if (apps == null)
                return;
            if (owner.bannerHost != null) {
                // The app list is replaced, but bannerItems is only appended to, so a second
                // response adds its banners after the first ones.
                owner.bannerHost.ottApps = apps;
                for (OTTApp ott : apps) {
                    BannerItem item;
                    CardDataOttImages images = ott.images;
                    if (images != null) {
                        List<CardDataOttImagesItem> imagesList = ott.images.values;
                        if (imagesList != null) {
                            for (CardDataOttImagesItem image : imagesList) {
                                // Type matching ignores case; if an app has several thumbnail
                                // entries, the last one's link wins.
                                if (image.type != null && image.type.equalsIgnoreCase("thumbnail")) {
                                    ott.imageUrl = image.link;
                                } else if (image.type != null && image.type.equalsIgnoreCase("coverposter")) {
                                    item = new BannerItem();
                                    item.imageUrl = image.link;
                                    item.ottApp = ott;
                                    // Banner fields are copied from the image entry as mapped
                                    // here, not from the app itself.
                                    item.title = image.siblingOrder;
                                    item.subtitle = image.contentId;
                                    item.link = image.partnerContentId;
                                    owner.bannerHost.bannerItems.add(item);
                                }
                            }
                        }
                    }
                }
                // Runs once after the loop, even when no coverposter image was found.
                owner.bannerHost.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(Throwable error, int errorCode) {

    }
}
