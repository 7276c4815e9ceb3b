/*
 * Local broadcast receiver bound to one NestedCarouselFragment tab. A page-change broadcast with a
 * tab name maps known display names to menu keys and stores the result on the fragment. If that
 * result matches the fragment's page name, it clears the header and content layouts and shows the
 * page at this receiver's tab index. A broadcast with an unregister extra instead removes the
 * fragment's page receiver from the local broadcast manager.
 */
package app.ui.carousel3;

import app.carddetail.adapter.NestedCarouselFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obtevik.obtevik.ApplicationController;

public class PageChangeReceiver extends BroadcastReceiver {
    public final NestedCarouselFragment fragment;
    public final int tabIndex;

    public PageChangeReceiver(NestedCarouselFragment tabFragment, final int position) {
        this.fragment = tabFragment;
        this.tabIndex = position;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared ignoring case; null intents and other actions are ignored.
        if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("page_change_broadcast")) {
            if (intent.hasExtra("tab_name")) {
                 fragment.tabName = intent.getStringExtra("tab_name");
                 // Display names map to menu keys case-insensitively, e.g. "shows" becomes
                 // "menuPrograms"; any other name is stored and compared as received.
                 if (fragment.tabName.equalsIgnoreCase("Tv Serials")) {
                     fragment.tabName = "menuFiction";
                 } else if (fragment.tabName.equalsIgnoreCase("Shows")) {
                     fragment.tabName = "menuPrograms";
                 } else if (fragment.tabName.equalsIgnoreCase("Originals")) {
                     fragment.tabName = "menuRealityShows";
                 } else if (fragment.tabName.equalsIgnoreCase("News")) {
                     fragment.tabName = "menuNews";
                 } else  if (fragment.tabName.equalsIgnoreCase("Specials")) {
                    fragment.tabName = "menuSpecials";
                 }
                // Only the fragment whose page name matches the mapped tab, ignoring case, is
                // rebuilt, and each layout is cleared only if present.
                if ((fragment.tabName != null && fragment.tabName.equalsIgnoreCase(fragment.pageName))){
                    RelativeLayout headerLayout = fragment.pageViews.headerLayout;
                    if (headerLayout != null) {
                        headerLayout.removeAllViews();
                    }
                    FrameLayout contentLayout = fragment.pageViews.contentLayout;
                    if (contentLayout != null) {
                        contentLayout.removeAllViews();
                    }
                    fragment.showPage(tabIndex);
                }
            } else if (intent.hasExtra("unregister_broadcast")) {
                ApplicationController.getLocalBroadcastManager().unregisterReceiver(fragment.pageReceiver);
            }
        }
    }
}
