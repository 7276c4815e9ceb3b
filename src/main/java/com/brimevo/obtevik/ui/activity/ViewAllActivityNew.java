/*
 * Shows a view-all screen whose title comes from the intent and otherwise only tracks the row
 * index reported on the event bus. The title is the quoted search query when one is present, else
 * the content title, else whatever the layout holds. It subscribes between onStart and onStop,
 * overwrites the session's selected genre with an empty string on creation, and resets the
 * view-all flag and data in AppUtils on destroy.
 */
package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.brimevo.obtevik.events.EventBusManager;
import com.brimevo.obtevik.events.MovieIndexEvent;
import com.brimevo.obtevik.utils.AppUtils;
import com.mmtv.manoramamax.android.R;
import com.obtevik.utils.SessionManager;

public class ViewAllActivityNew extends Activity {
    TextView titleView;
    private Context context;
    /**
     * Never assigned in this class, so the onCreate log prints null for it.
     */
    private String categoryName;
    private String layoutName;
    private String carouselName;
    /**
     * Stored from MovieIndexEvent but not read within this class.
     */
    private int movieIndex;
    private String searchQuery;
    private String contentTitle;
    private String contentId;
    private String actionUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all);
        titleView = (TextView)findViewById(R.id.viewallTitle);
        carouselName = getIntent().getStringExtra("CAROUSEL_NAME");
        contentTitle = getIntent().getStringExtra(AppUtils.EXTRA_TITLE);
        contentId = getIntent().getStringExtra(AppUtils.EXTRA_CONTENT_ID);
        searchQuery = getIntent().getStringExtra(AppUtils.EXTRA_SEARCH_QUERY);
        actionUrl = getIntent().getStringExtra("ACTION_URL");
        // The search query takes priority over the content title; for example the query drama
        // shows Search results for  "drama", with two spaces kept before the quote.
        if(searchQuery != null){
            titleView.setText("Search results for  "+ "\""+searchQuery+"\"");
        }else if(contentTitle != null){
            titleView.setText(contentTitle);
        }
        layoutName = getIntent().getStringExtra("LAYOUT_NAME");
        Log.e("VIEW_ALL_TAG  I ","***categoryName ="+ categoryName+"movieType =" + layoutName);
        context = this;
        SessionManager.getInstance().setSelectedGenre("");
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBusManager.getInstance().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusManager.getInstance().unregister(this);
    }

    public void onEventMainThread(MovieIndexEvent event) {
        Log.e("VIEW_ALL_ACTIVITY","movieIndex ::"+event.index);
        if(event == null)
            return;
        movieIndex = event.index;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same reset as in ViewAllActivity, so destroying either screen clears the shared flag
        // and data.
        AppUtils.isViewAllShown = false;
        AppUtils.viewAllData = null;
    }
}
