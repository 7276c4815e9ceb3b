/*
 * Shows the sign-in layout with a progress spinner. showProgress and hideProgress switch the
 * spinner on and off. Backing out returns the current login state from SessionManager as a result
 * with code 10.
 */
package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.mmtv.manoramamax.android.R;
import com.obtevik.utils.SessionManager;

public class SignInActivity extends Activity {

    /**
     * Null when the layout has no progressBar view; both progress methods check for that.
     */
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    public static Intent createIntent(Context context, boolean login) {
        Intent intent = new Intent(context, SignInActivity.class);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Any exception is printed and the activity stays open, since finish is inside the try.
        try
        {
            Intent intent = new Intent();

            // The extra mirrors isUserLoggedIn: true when logged in, false otherwise.
            boolean isLogged = SessionManager.getInstance().isUserLoggedIn();
            if (isLogged) {
                boolean status = true;
                intent.putExtra("user_loggedin_status", status);
            } else {
                intent.putExtra("user_loggedin_status", false);
            }
            // Result code 10 rather than RESULT_OK, so the caller must compare against 10; it is
            // set before finish so it is delivered.
            setResult(10, intent);
            this.finish();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }



    public void showProgress() {
        if (progressBar != null) {
            progressBar.setIndeterminate(true);
            // MULTIPLY blends the brand colour into the indeterminate drawable.
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.red_brand_color),
                    PorterDuff.Mode.MULTIPLY);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressBar != null) {
            // GONE also frees the spinner's space in the layout.
            progressBar.setVisibility(View.GONE);
        }
    }
}
