package app.carddetail.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;

/**
 * An ad's player page: the ad's view with the player's controls over it. A touch on the view
 * shows or hides the controls (TouchHandler); the ad's action opens its link, or hides the
 * controls when it has none (UrlActionHandler). Nothing in the tree opens this page.
 */
public class PlayerFragment extends BaseFragment {

    public View playerView;
    public MediaController controls;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        playerView = new FrameLayout(context);
        controls = new MediaController(context);
        controls.setAnchorView(playerView);
        playerView.setOnTouchListener(new TouchHandler(this));
        return playerView;
    }

    /** Shows the controls when they are hidden, hides them when they show. */
    public void toggleControls() {
        if (controls.isShowing()) {
            controls.hide();
        } else {
            controls.show();
        }
    }
}
