/*
 * Hosts a view-all screen for one category, with an optional button that opens GenresActivity for
 * that category. onCreate reads the category, movie, carousel, show-all and layout extras and
 * overwrites the session's selected genre with an empty string. It shows the button only when the
 * layout name is null or singleButton, labelling it by category. Between onStart and onStop it
 * listens on the event bus for MovieIndexEvent, whose index decides whether D-pad UP returns focus
 * to the button. onDestroy resets the shared view-all flag and data in AppUtils.
 */
package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.brimevo.obtevik.events.EventBusManager;
import com.brimevo.obtevik.events.MovieIndexEvent;
import com.brimevo.obtevik.model.Movie;
import com.brimevo.obtevik.utils.AppUtils;
import com.mmtv.manoramamax.android.R;
import com.obtevik.utils.SessionManager;

public class ViewAllActivity extends Activity {
    private Button genresButton = null;
    private Context context;
    private String categoryTag;
    private String layoutName;
    private Boolean showAll;
    private String carouselName;
    private Movie movie;
    /**
     * Updated from MovieIndexEvent; it starts at 0, so UP moves focus to the button until an event
     * reports another index.
     */
    private int movieIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all);
        categoryTag = getIntent().getStringExtra("CATEGORY_TAG");
        movie = (Movie) getIntent().getSerializableExtra("MOVIE_TAG");
        carouselName = getIntent().getStringExtra("CAROUSEL_NAME");
        showAll = getIntent().getBooleanExtra("SHOWALL_TAG",false);
        layoutName = getIntent().getStringExtra("LAYOUT_NAME");
        Log.e("VIEW_ALL_TAG  I ","***categoryName ="+ categoryTag+"movieType =" + layoutName);
        context = this;
        SessionManager.getInstance().setSelectedGenre("");
        genresButton = (Button) findViewById(R.id.genres);
        // A null layout name falls to the else branch and shows the button. In that branch
        // categoryTag must be non-null, because equalsIgnoreCase is called on it. A category
        // outside the listed ones keeps the label the layout gives the button.
        if(layoutName != null && !layoutName.equalsIgnoreCase("singleButton")){
          genresButton.setVisibility(View.GONE);
        }else{
            genresButton.setVisibility(View.VISIBLE);
            if(categoryTag.equalsIgnoreCase("Movies") || categoryTag.equalsIgnoreCase("TV Shows")
                    || categoryTag.equalsIgnoreCase("TvShows")){
                genresButton.setText("GENRES");
            }else if(categoryTag.equalsIgnoreCase("Comedy")){
                genresButton.setText("COMEDIANS");
            }else if(categoryTag.equalsIgnoreCase("musicvideo")){
                genresButton.setText("MUSICIANS");
            }
            genresButton.requestFocus();
            genresButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("VIEW_ALL_TAG","Genres on click");
                    // GenresActivity receives only the category tag, not the movie, carousel or
                    // layout extras.
                    Intent intent = new Intent(context,GenresActivity.class);
                    intent.putExtra("CATEGORY_TAG",categoryTag);
                    Log.e("VIEW_ALL_TAG","***categoryName ="+ categoryTag);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so index events posted while the screen is
        // stopped are not received here.
        EventBusManager.getInstance().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * Follows the event bus's main-thread subscriber naming, so movieIndex is written on the same
     * thread that reads it in onKeyDown.
     */
    public void onEventMainThread(MovieIndexEvent event) {
        Log.e("VIEW_ALL_ACTIVITY","movieIndex ::"+event.index);
        if(event == null)
            return;
        movieIndex = event.index;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("viewAllActivity","***** keyCode =" + keyCode + "event :" + event);
        // UP is always consumed: it moves focus to the genres button only when movieIndex is 0,
        // otherwise focus stays put. The other keys listed, except BACK, return false without
        // calling super.onKeyDown.
        switch (keyCode){
            case KeyEvent.KEYCODE_DPAD_UP:
                Log.e("VIEW_ALL_ACTIVITY", "movieIndex : "+ movieIndex);
                // Move focus back to the genres button when the first row is focused
                if (movieIndex == 0)
                    genresButton.requestFocus();
                return true;

            case KeyEvent.KEYCODE_DPAD_CENTER:
                return false;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return false;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return false;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return false;
            case KeyEvent.KEYCODE_DPAD_UP_LEFT:
                return false;
            case KeyEvent.KEYCODE_DPAD_DOWN_LEFT:
                return false;
            case KeyEvent.KEYCODE_DPAD_UP_RIGHT:
                return false;
            case KeyEvent.KEYCODE_DPAD_DOWN_RIGHT:
                return false;
            case KeyEvent.KEYCODE_BACK:
                return super.onKeyDown(keyCode,event);
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus goes back to the genres button on every resume; when the button is GONE the
        // request has no effect.
        genresButton.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.isViewAllShown = false;
        AppUtils.viewAllData = null;
    }
}
