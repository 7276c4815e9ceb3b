package app.common;

import android.app.Activity;
import android.view.WindowManager;

import app.msisdn.AppConfig;

import com.obtevik.model.CardData;
import com.obtevik.model.CardDataImagesItem;

/**
 * Small helpers of the phone player: the image a card is shown with, the player window's
 * setup, and whether VMAX ads are on.
 */
public class CommonUtils {

    /** The link of the card's list image (cover poster first); null without images. */
    public static String getImageUrl(CardData card) {
        if (card == null) {
            return null;
        }
        CardDataImagesItem item = card.getImageItem();
        return item == null ? null : item.link;
    }

    /** The screen stays on while the player's activity is in front. */
    public static void setupWindow(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static boolean isVmaxSupported() {
        return AppConfig.getInstance().isVmaxEnabled();
    }
}
