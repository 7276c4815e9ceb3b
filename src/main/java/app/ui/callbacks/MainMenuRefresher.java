/*
 * Sets up casting in MainActivity and refreshes its options menu. It first creates the cast
 * session if none exists. It then stops unless a cast context exists, casting is enabled and Wi-Fi
 * is connected. Only then does it install the cast button, invalidate the menu, hide the search
 * item and keep the action provider always visible when it is a MediaRouteActionProvider.
 */
package app.ui.callbacks;

import androidx.mediarouter.app.MediaRouteActionProvider;

import app.media.util.MediaUtils;
import app.util.HeaderUtils;

import com.obtevik.obtevik.ui.activities.MainActivity;

public class MainMenuRefresher implements Runnable {
    public final MainActivity activity;

    public MainMenuRefresher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.castContext == null) {
            // A failed setup is only logged, and the null check below then ends the run.
            try {
                activity.setupCastSession();
            } catch (Exception e) {
                e.printStackTrace();
            }
    
        }
        activity.isCastEnabled();
        activity.isCastEnabled();
        if (activity.castContext == null
                || !activity.isCastEnabled()
                || !MediaUtils.isWifiConnected(activity.context)) {
            return;
        }

        activity.setupCastButton();
        activity.invalidateOptionsMenu();
        if (activity.searchMenuItem != null) {
            activity.supportInvalidateOptionsMenu();
            activity.searchMenuItem.setVisible(false);
        }
        Object provider = HeaderUtils.getActionProvider(activity.searchMenuItem);
        if (provider instanceof MediaRouteActionProvider) {
            MediaRouteActionProvider actionProvider = (MediaRouteActionProvider) provider;
            actionProvider.setAlwaysVisible(true);
        }
    }
}
