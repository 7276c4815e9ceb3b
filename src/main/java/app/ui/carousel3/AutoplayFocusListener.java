/*
 * Forwards focus loss on a view to the given SingleBannerAutoplayRecyclerview's onFocusLost;
 * gaining focus does nothing.
 */
package app.ui.carousel3;

import android.view.View;

import com.obtevik.obtevik.ui.views.SingleBannerAutoplayRecyclerview;

public final class AutoplayFocusListener implements View.OnFocusChangeListener {

    public final SingleBannerAutoplayRecyclerview recyclerView;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SingleBannerAutoplayRecyclerview _this = recyclerView;
        if (!hasFocus) {
            _this.onFocusLost();
        }
    }

    public AutoplayFocusListener(SingleBannerAutoplayRecyclerview recyclerView) {
        this.recyclerView = recyclerView;
    }
}
