/*
 * Turns a stored download into a CardData that playback can use and starts it. On click it closes
 * the dialog and rebuilds the card's id, type, titles, descriptions, publisher, one cover poster
 * image, local file path and content from the CardDownloadData. It publishes the card through
 * SelectionHolder.selectedCard and passes a bundle with auto_play set to the host activity's
 * handleCardAction. The holder's context must be a MainActivity. With null download data only the
 * dialog is closed.
 */
package app.ui.carousel2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.obtevik.model.CardData;
import com.obtevik.model.CardDataGeneralInfo;
import com.obtevik.model.CardDataImages;
import com.obtevik.model.CardDataImagesItem;
import com.obtevik.model.CardDownloadData;
import com.obtevik.model.LanguageTitleData;
import com.obtevik.model.PublishingHouse;
import com.obtevik.obtevik.ui.activities.MainActivity;

import api.ApiUrls;
import app.content.cards.SelectionHolder;
import app.util.StringUtils;

import java.util.ArrayList;

public final class PlayDownloadClickListener implements View.OnClickListener {
    public final CardDetailBriefHolder holder;
    public final Dialog dialog;
    public final CardDownloadData downloadData;

    public PlayDownloadClickListener(CardDetailBriefHolder downloadsScreen, Dialog dialog, CardDownloadData downloadData) {
        this.holder = downloadsScreen;
        this.dialog = dialog;
        this.downloadData = downloadData;
    }

    @Override
    public final void onClick(View view) {
		CardDetailBriefHolder downloadsScreen = this.holder;
		Dialog dialog = this.dialog;
		CardDownloadData cardDownloadData = this.downloadData;
		dialog.dismiss();
		if (cardDownloadData != null) {
			CardData cardData = new CardData();
			LanguageTitleData languageTitleData = new LanguageTitleData();
			ArrayList<LanguageTitleData> altTitles = new ArrayList<>();
			// The list holds a reference to this object, so filling in its language and title
			// after adding it still shows up in altTitles.
			altTitles.add(languageTitleData) ;
			languageTitleData.language = cardDownloadData.time_languages;
			languageTitleData.title = cardDownloadData.title;
			CardDataGeneralInfo cardDataGeneralInfo = new CardDataGeneralInfo();
			cardDataGeneralInfo._id = cardDownloadData._id;
			cardDataGeneralInfo.type = cardDownloadData.ItemType;
			cardDataGeneralInfo.title = cardDownloadData.title;
			cardDataGeneralInfo.altTitle = altTitles;
			// The download key becomes the partner id, and putRelatedBundle later puts it into the
			// bundle under partner_content_id.
			cardDataGeneralInfo.partnerId = cardDownloadData.downloadKey;
			cardDataGeneralInfo.description = cardDownloadData.description;
			cardDataGeneralInfo.briefDescription = cardDownloadData.briefDescription;
			cardData.publishingHouse = new PublishingHouse();
			cardData.publishingHouse.publishingHouseName = cardDownloadData.partnerName;
			CardDataImages cardDataImages = new CardDataImages();
			ArrayList<CardDataImagesItem> imageItems = new ArrayList<>();
			CardDataImagesItem cardDataImagesItem = new CardDataImagesItem();
			cardDataImagesItem.link = cardDownloadData.coverPosterImageUrl;
			// The card gets exactly one image, the cover poster URL, labelled mdpi, 640x360 and
			// type coverposter, so image lookups by other types find nothing.
			cardDataImagesItem.profile = "mdpi";
			cardDataImagesItem.resolution = "640x360";
			cardDataImagesItem.type = "coverposter";
			imageItems.add(cardDataImagesItem);
			cardDataImages.values = imageItems;
			cardData.localFilePath = cardDownloadData.mDownloadPath;
			// isHooq runs on the card as filled so far: the publishing house is set, but
			// generalInfo is not attached until further down. When it matches, the cache id
			// replaces the download path.
			if (ApiUrls.isHooq(cardData)) {
				cardData.localFilePath = cardDownloadData.hooqCacheId;
			}
			// External storage is the inverse of the download's stored-internally flag.
			cardData.isDownloadDataOnExternalStorage = !cardDownloadData.isStoredInternally;
			cardData._id = cardDownloadData._id;
			cardData.generalInfo = cardDataGeneralInfo;
			cardData.content = cardDownloadData.content;
			cardData.images = cardDataImages;
            // The static selection is set before the activity is called, so handlers can read the
            // card from SelectionHolder.
            SelectionHolder.selectedCard = cardData;
            Bundle bundle = new Bundle();
            bundle.putString("selected_card_id", cardData._id);
            // auto_play asks the card action to start playback at once, not just open the detail
            // screen.
            bundle.putBoolean("auto_play", true);
			StringUtils.putRelatedBundle(bundle, "partner_content_id", cardData.generalInfo.partnerId, cardData, "partner_content_type");
			// The source keys record that playback came from downloaded videos, with the card
			// title as the detail.
			bundle.putString("source", "downloaded videos");
			bundle.putString("source details",cardData.generalInfo.title) ;
            ((MainActivity) downloadsScreen.context).handleCardAction(bundle, cardData);
        }
	}
}
