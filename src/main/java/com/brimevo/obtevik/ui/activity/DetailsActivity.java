/*
 * Detail-screen host that reads the category, the Movie and two elapsed-time values from its
 * intent, then exposes them through getters alongside progress-bar helpers. A new intent delivered
 * to a running instance replaces that instance: the activity finishes and restarts itself with the
 * new intent, so onCreate parses fresh extras. On restart it can finish itself for live or program
 * categories, gated by a fixed string check.
 */
package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.brimevo.obtevik.model.Movie;
import com.mmtv.manoramamax.android.R;

public class DetailsActivity extends Activity {
    private Movie movie  = null;
    private String category = null;
    public String TAG = DetailsActivity.class.getSimpleName();
    private int elapsedTimeExtra;
    private int timeElapsed;
    public int elapsedTime;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = getIntent().getStringExtra("CATEGORY_TAG");
        movie = (Movie) getIntent().getSerializableExtra("MOVIE_TAG");
        // elapsedTimeExtra is still 0 at this point, so a missing "elapsedTime" extra yields 0.
        elapsedTimeExtra = getIntent().getIntExtra("elapsedTime", elapsedTimeExtra);
        // timeElapsed falls back to the elapsedTime value. For example, an intent carrying only
        // elapsedTime=120 gives 120 for both fields.
        timeElapsed = getIntent().getIntExtra("timeElapsed", elapsedTimeExtra);
        Log.e("DetailsActivity", "onCreate elapsed_time :" + elapsedTimeExtra + " time elapsed :" + timeElapsed);
        setContentView(R.layout.activity_details);
        progressBar = findViewById(R.id.progressBar);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // These fields belong to the instance being closed; finish followed by startActivity
        // builds a fresh instance whose onCreate re-reads every extra from the new intent.
        elapsedTimeExtra = intent.getIntExtra("elapsedTime", 0);
        elapsedTime = elapsedTimeExtra;
        finish();
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public String getCategory() {
        return category;
    }

    public Movie getMovie() {
        return movie;
    }

    public void showProgress() {
        if(progressBar != null) {
            progressBar.setIndeterminate(true);
            // MULTIPLY blends the spinner drawable with the brand red colour.
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(DetailsActivity.this, R.color.red_brand_color), PorterDuff.Mode.MULTIPLY);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void showLoadingProgress() {
        Log.e("Main Activity","show loading progress");
        // A 3000 ms timer ticking every 1000 ms: each tick switches the bar to determinate mode
        // and shows it, and onFinish hides it about 3 s later, independent of any real loading
        // state.
        new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {
                if (progressBar != null) {
                    progressBar.setIndeterminate(false);
                    progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(DetailsActivity.this, R.color.red_brand_color), PorterDuff.Mode.MULTIPLY);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            public void onFinish() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }.start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart called");
        // The contains check compares two fixed strings, so it gives the same result on every run.
        // Whenever it passes, category must be non-null or equalsIgnoreCase throws.
        if("vendorandroidtvproduction".contains("xioami")) {
            if (category.equalsIgnoreCase("live") || category.equalsIgnoreCase("program")) {
                finish();
            }
        }
    }
}
