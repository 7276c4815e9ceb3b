/*
 * Configures the main screen's search view once it exists. It links the view to the system search
 * setup, then reaches SearchView's private go, search, collapsed, close and voice buttons by
 * reflection, stores them in the activity, and restyles and wires them. These steps run in order
 * inside one try block, so a missing field name or a denied access stops everything after it while
 * earlier changes stay. Only those two reflection exceptions are caught; any other exception
 * thrown there leaves run.
 */
package app.ui.callbacks;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.lang.reflect.Field;
import java.util.Objects;

public class SearchViewSetupTask implements Runnable {
    public final MainActivity activity;

    public SearchViewSetupTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Set searchable info
        try {
            SearchManager searchManager = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
            // Without a SearchManager the view gets no searchable info. An exception here is
            // logged and setup goes on.
            if (searchManager != null) {
                activity.searchView.setSearchableInfo(searchManager
                        .getSearchableInfo(activity.getComponentName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.searchView.setFocusable(true);
        activity.searchView.setSubmitButtonEnabled(true);
        // IME_ACTION_SEARCH gives the keyboard a search action key, and IME_FLAG_NO_EXTRACT_UI
        // keeps the keyboard from covering the screen with its full-screen edit field.
        activity.searchView
                .setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        // SearchView's inner views are private, so they are read by field name
        try {
            Field mGoButton = SearchView.class.getDeclaredField("mGoButton");
            mGoButton.setAccessible(true);
            activity.goButton = (ImageView) mGoButton.get(activity.searchView);
            // setPadding takes pixels, so 16 is not scaled for screen density.
            activity.goButton.setPadding(16, 0, 16, 0);
            activity.goButton.setImageResource(R.drawable.search_icon);
            Field searchButtonField = SearchView.class.getDeclaredField("mSearchButton");
            searchButtonField.setAccessible(true);
            activity.searchButton = (ImageView) searchButtonField
                    .get(activity.searchView);
            Field collapsedIconField = SearchView.class.getDeclaredField("mCollapsedIcon");
            collapsedIconField.setAccessible(true);
            activity.collapsedIcon = (ImageView) collapsedIconField.get(activity.searchView);
            Field closeButtonField = SearchView.class
                    .getDeclaredField("mCloseButton");
            closeButtonField.setAccessible(true);
            activity.clearButton = (ImageView) closeButtonField
                    .get(activity.searchView);
            activity.hideClearButton(false);
            TextView searchTextView = activity.searchView
                    .findViewById(androidx.appcompat.R.id.search_src_text);

            Typeface tf = Typeface.createFromAsset(activity.getAssets(),
                    "fonts/Vodafone-Regular.ttf");
            searchTextView.setTypeface(tf);
            searchTextView.setPrivateImeOptions("");
            activity.goButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.updateFilterMenu(true);
                    // query stays null when searchView is null, and that case skips hiding the
                    // keyboard, as an empty query does. An empty query still reaches
                    // showSearchFragment, since only the keyboard step checks the length.
                    String query = null;
                    if (activity.searchView != null) {
                        query = new StringBuilder("")
                                .append(activity.searchView.getQuery())
                                .toString();
                        activity.showSearchFragment(query, true);
                    }
                    if (query == null || query.length() == 0) {
                    } else {
                        activity.hideKeyboard(activity.searchView);
                    }
                }
            });
            // mVoiceButton is read last, so a failure on any earlier field leaves
            // activity.voiceButton unset by this call.
            Field voiceButtonField = SearchView.class.getDeclaredField("mVoiceButton");
            voiceButtonField.setAccessible(true);
            activity.voiceButton = (ImageView) voiceButtonField.get(activity.searchView);
            activity.voiceButton.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // This throws only when activity is null. The false return lets the voice
                    // button handle the touch as usual.
                    Objects.requireNonNull(activity);
                    return false;
                }
            });


            // searchAutoComplete is read from the activity, not by reflection here. Returning
            // false leaves its touches to the view's normal handling.
            activity.searchAutoComplete.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

            // goButton is disabled after its click listener is set. A disabled view performs no
            // clicks, so that listener stays idle until the icon is enabled again.
            if (activity.goButton != null) {
                activity.goButton.setEnabled(false);
                activity.goButton.setImageDrawable(activity.getResources()
                        .getDrawable(R.drawable.transparent));
            }
            // clearButton shows the cancel icon and stays clickable.
            if (activity.clearButton != null) {
                activity.clearButton.setEnabled(true);
                activity.clearButton.setImageDrawable(activity.getResources()
                        .getDrawable(R.drawable.search_cancel_icon));
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
