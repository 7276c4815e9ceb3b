package app.action;

import ads.pulse.session.AdHandle;

/**
 * An ad's action (a tap on the ad while it plays), handed to its listener with the ad it was taken
 * on (UrlActionHandler). Nothing in the tree raises one.
 */
public class ActionRequest {

    public interface ActionListener {
        void onAction(AdHandle action);
    }
}
