/*
 * Shows the "url" extra in the subscription layout's text view.
 */
package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;

public class SubscriptionActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_subscription);
        TextView text = (TextView)findViewById(R.id.url);
        // When extras exist but hold no "url", the value is null and the text view shows empty
        // text.
        if(getIntent().getExtras() != null) {
            String value = getIntent().getStringExtra("url");
            if(text != null)
                text.setText(value);
        }
    }

    @Override
    public void onBackPressed() {
        // Only delegates, so back behaves as the platform default.
        super.onBackPressed();
    }
}
