/*
 * Handles a tap on an entry in a downloaded-videos dialog. The dialog is closed and the item at
 * the bound position is converted to CardData and stored as SelectionHolder.selectedCard.
 * MainActivity is then asked to play it with auto_play set and downloaded-videos source values.
 * fragment.activity must be a MainActivity for the final cast.
 */
package app.ui.carousel;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import app.content.cards.SelectionHolder;
import app.util.StringUtils;

import com.obtevik.model.CardData;
import com.obtevik.model.CardDownloadData;
import com.obtevik.obtevik.ui.activities.MainActivity;

public final class DownloadDialogClickListener
        implements View.OnClickListener {

    private final DialogResultHandler owner;
    private final Dialog dialog;
    private final int position;

    @Override
    public final void onClick(android.view.View view) {
        DialogResultHandler fragment = owner;
        Dialog dialog = this.dialog;
        int position = this.position;

        // The dialog closes first, so it closes even when the position check below rejects the
        // tap.
        dialog.dismiss();
        // A null or empty list, or a position at or past the size, skips playback. For example,
        // position 3 with 3 items does nothing.
        if (fragment.items != null && !fragment.items.isEmpty()
                && position < fragment.items.size()) {
            CardDownloadData contentDownloadModel = fragment.items.get(position);
            CardData selectedCard = fragment.toCardData(contentDownloadModel);
            SelectionHolder.selectedCard = selectedCard;
            Bundle bundle = new Bundle();
            bundle.putString("selected_card_id", selectedCard._id);
            bundle.putBoolean("auto_play", true);

            // generalInfo is read without a null check, so toCardData must return a card with
            // generalInfo set.
            String partnerId = selectedCard.generalInfo.partnerId;
            StringUtils.putRelatedBundle(
                    bundle,
                    "partner_content_id",
                    partnerId,
                    selectedCard,
                    "partner_content_type"
            );
            bundle.putString("source", "downloaded videos");
            bundle.putString("source details", selectedCard.generalInfo.title);
            ((MainActivity) fragment.activity).handleCardAction(bundle, selectedCard);
        }
    }

    public DownloadDialogClickListener(DialogResultHandler owner,
                                       Dialog dialog,
                                       int position) {
        super();
        this.owner = owner;
        this.dialog = dialog;
        this.position = position;
    }
}
