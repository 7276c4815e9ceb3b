/*
 * Launches SplashActivity with a new intent that carries none of this activity's launch data or
 * extras. Finishing right away keeps this activity off the back stack.
 */
package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts {@link SplashActivity} and closes itself.
 */
public class SplashDeeplinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Built fresh rather than reusing getIntent(), so incoming extras are not forwarded.
        Intent i = new Intent(SplashDeeplinkActivity.this, SplashActivity.class);
        startActivity(i);
        finish();
    }
}
