/*
 * Makes the download button of the given card detail holder visible when run.
 */
package app.ui.carousel2;

import android.view.View;

public class ShowViewRunnable implements Runnable {
    public final CardDetailBriefHolder fragment;

    public ShowViewRunnable(CardDetailBriefHolder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.downloadButton.setVisibility(View.VISIBLE);
    }
}
