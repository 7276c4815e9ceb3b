package app.login;

import android.animation.ValueAnimator;

import com.obtevik.obtevik.utils.PinEntryEditTextNew;

/**
 * Feeds an animator's float value into the PIN view's text size. Setting the paint does not
 * redraw, so every frame calls invalidate.
 */
public class PinTextSizeListener implements ValueAnimator.AnimatorUpdateListener {
    public final PinEntryEditTextNew pinView;

    public PinTextSizeListener(PinEntryEditTextNew pinView) {
        this.pinView = pinView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.pinView.textPaint.setTextSize(((Float) animation.getAnimatedValue()).floatValue());
        this.pinView.invalidate();
    }
}
