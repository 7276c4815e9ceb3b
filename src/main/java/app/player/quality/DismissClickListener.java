/*
 * Closes the wrapped selector's quality dialog on any click by calling its dismiss method.
 */
package app.player.quality;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final QualitySelector selector;

    public DismissClickListener(QualitySelector selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        selector.dismiss();
    }
}
