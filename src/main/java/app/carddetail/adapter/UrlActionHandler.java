/*
 * Handles an ad action for a PlayerFragment: an action with a URL opens it through an ACTION_VIEW
 * intent, and one without a URL hides the player controls.
 */
package app.carddetail.adapter;

import android.content.Intent;
import android.net.Uri;

import app.action.ActionRequest;
import ads.pulse.session.AdHandle;
import ads.pulse.session.LinkAction;

public class UrlActionHandler implements ActionRequest.ActionListener {
    public final PlayerFragment owner;

    @Override
    public void onAction(AdHandle action) {
        // The cast requires every action passed in to be a LinkAction; any other AdHandle throws
        // ClassCastException.
        LinkAction linkAction = (LinkAction) action;
        if (linkAction.getUrl() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkAction.getUrl().toString()));
            owner.startActivity(intent);
        } else {
            owner.controls.hide();
        }
    }

    public UrlActionHandler(PlayerFragment owner) {
        this.owner = owner;
    }
}
