/*
 * Reads the category name, genre and type from the launch extras and logs them, turning a genre of
 * "All" in any letter case into an empty string. onDestroy resets the genre held by AppUtils to an
 * empty string.
 */
package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.brimevo.obtevik.utils.AppUtils;
import com.mmtv.manoramamax.android.R;

public class GenreViewAllActivity extends Activity {
    private String categoryName;
    private String genre;
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genre_view_all);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            categoryName = bundle.getString("categoryName");
            genre  = bundle.getString("genre");
            type = bundle.getString("type");
            // The null check comes first, so a missing genre stays null instead of throwing.
            if(genre != null && genre.equalsIgnoreCase("All")){
                genre = "";
            }
            Log.e("GENRE_VIEW_ALL_ACTIVTY", "categoryName="+categoryName+ "genre ="+genre + "type="+ type);

        }
        Bundle arguments = new Bundle();
        arguments.putString("genre", genre);
        Log.e("GENRE_VIEW_ALL_TAG  I ", "***categoryName ="+categoryName);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after the default teardown so the shared genre does not carry over to the next
        // screen.
        AppUtils.setGenre("");
    }
}
