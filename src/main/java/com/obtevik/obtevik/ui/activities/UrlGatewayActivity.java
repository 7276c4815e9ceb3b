package com.obtevik.obtevik.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import java.util.List;

import app.ui.callbacks.UrlFailureListener;
import app.ui.callbacks.UrlSuccessListener;

/**
 * Opens a link to the app: the pending dynamic link, else the launching intent's link
 * (UrlSuccessListener), goes to the home screen. A link such as "/x/y/123" opens content "123";
 * a single segment opens the tab of that title; any other link opens the home as it is.
 */
public class UrlGatewayActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, new UrlSuccessListener(this))
                .addOnFailureListener(this, new UrlFailureListener(this));
    }

    public void handleDeepLink(Uri link) {
        Intent intent = new Intent(this, MainActivity.class);
        List<String> segments = link != null ? link.getPathSegments() : null;
        if (segments != null && segments.size() > 2) {
            intent.putExtra("_id", segments.get(2));
        } else if (segments != null && segments.size() == 1) {
            intent.putExtra("page", segments.get(0));
        }
        startActivity(intent);
        finish();
    }
}
