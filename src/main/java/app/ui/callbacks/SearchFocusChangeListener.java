/*
 * Hides the keyboard when the search box gains or loses focus, at most once per 100 ms. The
 * activity's isCastConnected field serves as the short-lived lock.
 */
package app.ui.callbacks;

import android.view.View;

import com.obtevik.obtevik.ui.activities.MainActivity;

public class SearchFocusChangeListener implements View.OnFocusChangeListener {
    public final MainActivity activity;

    public SearchFocusChangeListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        final View searchSrcTextView = view;
        if (activity.searchView == null)
            return;
        if (activity.isCastConnected) {
            return;
        }
        // The flag is cleared 100 ms later on the view's handler. So a second focus change 30 ms
        // after the first returns early, and only the first hides the keyboard.
        activity.isCastConnected = true;
        searchSrcTextView.postDelayed(new Runnable() {
                                          @Override
                                          public void run() {
                                              activity.isCastConnected = false;
                                          }
                                      }, 100
        );
        activity.hideKeyboard(activity.searchView);
    }
}
