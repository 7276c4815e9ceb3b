/*
 * Runnable that sets up the cast button on a PlayerFragment's toolbar. With autoplay disabled it
 * hides the toolbar and the media-route item. Otherwise it gets the Cast session manager, then
 * shows the toolbar and inflates the cast menu only when the player type and settings allow
 * casting. Last, it stores the menu and cast item on the fragment and forces the route provider
 * visible. It writes straight into the fragment's public fields, so toolbar and context must be
 * set before it runs.
 */
package app.ui.carousel3;

import android.view.View;

import androidx.mediarouter.app.MediaRouteActionProvider;

import api.SdkState;

import app.msisdn.AppConfig;

import app.util.HeaderUtils;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.mmtv.manoramamax.android.R;
import com.obtevik.obtevik.ui.activities.MainActivity;

public class CastMenuUpdater implements Runnable {
    public final PlayerFragment fragment;

    public CastMenuUpdater(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.autoplayDisabled) {
            fragment.toolbar.setVisibility(View.GONE);
            // The cast menu may never have been inflated, and findItem then returns null, so the
            // item is checked before it is hidden.
            if (fragment.toolbar.getMenu() != null && fragment.toolbar.getMenu().findItem(R.id.media_route_menu_item) != null)
                fragment.toolbar.getMenu().findItem(R.id.media_route_menu_item).setVisible(false);
        } else {
            // The toolbar is hidden first, and each branch below shows it again only when it
            // inflates the cast menu.
            fragment.toolbar.setVisibility(View.GONE);
            try {
                // If getting the shared CastContext throws, the context is cast to MainActivity
                // and asked to check Play services, and no menu setup happens.
                fragment.castSessionManager = CastContext.getSharedInstance(fragment.context).getSessionManager();
            } catch (Exception e) {
                e.printStackTrace();
                ((MainActivity) fragment.context).checkPlayServices();
                return;
            }
            if (PlayerFragment.playerViewType == PlayerFragment.PlayerViewType.HUNGAMA_PLAYER_VIEW) {
                fragment.toolbar.setVisibility(View.VISIBLE);
                fragment.toolbar.inflateMenu(R.menu.cast_menu);
                CastButtonFactory.setUpMediaRouteButton(SdkState.getContext(), fragment.toolbar.getMenu(), R.id.media_route_menu_item);
            } else if (PlayerFragment.playerViewType == PlayerFragment.PlayerViewType.HOOQ_PLAYERVIEW) {
                AppConfig.load();
                // Hooq casting counts as enabled when the preference is absent. When the
                // preference is false, the fragment's own cast check decides.
                if (AppConfig.INSTANCE.getBoolean("pref_enable_hooq_chromecast", true)) {
                    fragment.toolbar.setVisibility(View.VISIBLE);
                    fragment.toolbar.inflateMenu(R.menu.cast_menu);
                    CastButtonFactory.setUpMediaRouteButton(SdkState.getContext(), fragment.toolbar.getMenu(), R.id.media_route_menu_item);
                } else if (fragment.isCastEnabled()) {
                    fragment.toolbar.setVisibility(View.VISIBLE);
                    fragment.toolbar.inflateMenu(R.menu.cast_menu);
                    CastButtonFactory.setUpMediaRouteButton(SdkState.getContext(), fragment.toolbar.getMenu(), R.id.media_route_menu_item);
                }
            } else if (fragment.isCastEnabled()) {
                fragment.toolbar.setVisibility(View.VISIBLE);
                fragment.toolbar.inflateMenu(R.menu.cast_menu);
                CastButtonFactory.setUpMediaRouteButton(SdkState.getContext(), fragment.toolbar.getMenu(), R.id.media_route_menu_item);
            }
            // This runs on every path that reaches here, including when no branch inflated the
            // cast menu, and findItem then leaves castMenuItem null.
            fragment.menu = fragment.toolbar.getMenu();
            fragment.castMenuItem = fragment.menu.findItem(R.id.media_route_menu_item);
            MediaRouteActionProvider mediaRouteActionProvider = (MediaRouteActionProvider) HeaderUtils.getActionProvider(
                    fragment.castMenuItem);
            if (mediaRouteActionProvider != null) {
                mediaRouteActionProvider.setAlwaysVisible(true);
            }
        }
    }
}
