package autoscroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for an auto-scrolling RecyclerView library that no registry serves: once scheduled it
 * smooth-scrolls to the next position every few seconds (back to the first with looping on),
 * unless paused; touches are ignored when touching is off.
 */
public class AutoScrollRecyclerView extends RecyclerView {

    private static final long DELAY = 3000;

    public int currentPosition;
    public boolean running;
    public boolean loopPaused;
    public boolean scrollPaused;
    private boolean loopEnabled;
    private boolean canTouch = true;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            Adapter<?> adapter = getAdapter();
            if (!running || loopPaused || scrollPaused || adapter == null || adapter.getItemCount() == 0) {
                return;
            }
            int next = currentPosition + 1;
            if (next >= adapter.getItemCount()) {
                if (!loopEnabled) {
                    return;
                }
                next = 0;
            }
            currentPosition = next;
            smoothScrollToPosition(next);
            handler.postDelayed(this, DELAY);
        }
    };

    public AutoScrollRecyclerView(Context context) {
        super(context);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void scheduleAutoScroll() {
        handler.postDelayed(scrollTask, DELAY);
    }

    public void cancelAutoScroll() {
        handler.removeCallbacks(scrollTask);
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return canTouch && super.onInterceptTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAutoScroll();
        super.onDetachedFromWindow();
    }
}
