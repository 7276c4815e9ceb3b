/*
 * Runnable that styles MainActivity's search box: it sets the text and hint colour, installs a
 * hint, and applies a font loaded from the app's assets.
 */
package app.ui.callbacks;

import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.obtevik.ui.activities.MainActivity;

public class MainSearchHintRunnable implements Runnable {
    private final MainActivity activity;
    private final String searchText;

    public MainSearchHintRunnable(MainActivity activity, String searchText) {
        this.activity = activity;
        this.searchText = searchText;
    }

    @Override
    public void run() {
        String tempHint = searchText;
        // A null or empty search text falls back to a fixed prompt.
        if (tempHint == null || TextUtils.isEmpty(tempHint)) {
            tempHint = "Enter the text to search";
        }
        activity.searchAutoComplete.setTextColor(activity.getResources().getColor(R.color.navigation_drawer_color_text));
        activity.searchAutoComplete.setHintTextColor(activity.getResources().getColor(R.color.navigation_drawer_color_text));
        // The hint is parsed as HTML, so any markup in searchText is rendered as styling rather
        // than shown literally.
        activity.searchAutoComplete.setHint(Html.fromHtml(tempHint));
        activity.searchAutoComplete.setHintTextColor(activity.getResources().getColor(R.color.navigation_drawer_color_text));

        // The font file is read from assets again on each run.
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Regular.ttf");
        activity.searchAutoComplete.setTypeface(tf);
    }
}
