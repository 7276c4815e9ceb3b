/*
 * Broadcast receiver that drives a SingleBannerAutoplayRecyclerview's autoplay from app-wide
 * events, matching action names without regard to case. A pause stops playback, while resume and
 * tab-change events restart it by stopping first. The mini-player events also set the mini-player
 * flag on ApplicationController.
 */
package app.ui.carousel3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.views.SingleBannerAutoplayRecyclerview;

public class SingleBannerPlaybackReceiver extends BroadcastReceiver {
    public final SingleBannerAutoplayRecyclerview banner;

    public SingleBannerPlaybackReceiver(SingleBannerAutoplayRecyclerview banner) {
        this.banner = banner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equalsIgnoreCase("pause_broadcast")) {
                banner.stopPlayback();
            } else if (intent.getAction().equalsIgnoreCase("resume_broadcast")) {
                banner.stopPlayback();
                banner.startPlayback();
            } else if (intent.getAction().equalsIgnoreCase("page_change_broadcast")) {
                // A tab change without a tab_name extra is ignored. Otherwise the banner takes its
                // tab from ApplicationController, not from the intent.
                if (intent.hasExtra("tab_name")) {
                    banner.currentTab = ApplicationController.currentTabName;
                    banner.stopPlayback();
                    banner.startPlayback();
                }
            } else if (intent.getAction().equalsIgnoreCase("mini_player_enabled_broadcast")) {
                banner.stopPlayback();
                ApplicationController.isMiniPlayerEnabled = true;
            } else if (intent.getAction().equalsIgnoreCase("mini_player_disabled_broadcast")) {
                // Playback restarts only for a banner that is still attached and not paused, but
                // the mini-player flag is cleared in every case.
                if (banner.isAttachedToWindow() && !banner.isPaused) {
                    banner.stopPlayback();
                    banner.startPlayback();
                }
                ApplicationController.isMiniPlayerEnabled = false;
            }
        }
    }
}
