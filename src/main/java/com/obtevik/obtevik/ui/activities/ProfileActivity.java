/*
 * Builds the profile screen under a custom toolbar, then fills it from two separate requests:
 * loadProfile for the user's details and a subscribed-packs request, each reporting to a callback
 * that is handed this activity. onCreate assigns every view field before it starts either request.
 * The profile request runs again whenever the editor returns, while the packs request runs only
 * once per creation. The orientation and toolbar visibility methods implement hooks declared by
 * CardNavigator.
 */
package com.obtevik.obtevik.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import api.ApiManager;
import app.network.request2.SubscribedPacksRequest;
import app.network.request3.UserProfileRequest;
import app.ui.callbacks.CardNavigator;
import app.ui.callbacks.ProfileDetailsCallback;
import app.ui.callbacks.ProfileEditClickListener;
import app.ui.callbacks.ProfileSubscribedPacksCallback;

import com.mmtv.manoramamax.android.R;

/**
 * The signed-in user's profile: name, email and mobile from the profile request, and whether the
 * user holds packs (sub_lyt without, unsub_lyt with). Edit opens EditProfileActivity; its return
 * loads the profile again.
 */
public class ProfileActivity extends CardNavigator {

    /** Request code of the profile editor. */
    public static final int EDIT_PROFILE_REQUEST_CODE = 1001;

    public Toolbar toolbar;
    public TextView nameText;
    public TextView emailText;
    public TextView mobileText;
    public View sub_lyt;
    public View unsub_lyt;
    public View editButton;

    /**
     * The intent carries no extras, since onCreate reads none.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ProfileActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        toolbar = findViewById(R.id.toolbar);
        // Zero insets remove the toolbar's default start and end padding, so the custom header can
        // span the toolbar's full width.
        toolbar.setContentInsetsAbsolute(0, 0);
        // The header is inflated with no parent, so it has no layout params of its own; they are
        // set below before it is added to the toolbar.
        View customToolbar = LayoutInflater.from(this).inflate(R.layout.custom_toolbar, null, false);
        ((TextView) customToolbar.findViewById(R.id.toolbar_header_title)).setText(R.string.my_profile_title);
        customToolbar.findViewById(R.id.toolbar_tv_channel_Img).setVisibility(View.GONE);
        customToolbar.findViewById(R.id.toolbar_settings_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings button in this header closes the screen rather than opening
                // settings.
                finish();
            }
        });
        customToolbar.setLayoutParams(new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT,
                Toolbar.LayoutParams.WRAP_CONTENT));
        toolbar.addView(customToolbar);

        nameText = findViewById(R.id.profile_name);
        emailText = findViewById(R.id.profile_email);
        mobileText = findViewById(R.id.profile_mobile);
        sub_lyt = findViewById(R.id.sub_lyt);
        unsub_lyt = findViewById(R.id.unsub_lyt);
        editButton = findViewById(R.id.profile_edit);
        editButton.setOnClickListener(new ProfileEditClickListener(this));

        loadProfile();
        ApiManager.getInstance().performRequest(new SubscribedPacksRequest(new ProfileSubscribedPacksCallback(this)));
    }

    public void loadProfile() {
        ApiManager.getInstance().performRequest(new UserProfileRequest(new ProfileDetailsCallback(this)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so the profile reloads whether the editor saved or was
        // cancelled.
        if (requestCode == EDIT_PROFILE_REQUEST_CODE) {
            loadProfile();
        }
    }

    @Override
    public void setOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

    @Override
    public void showActionBar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideActionBar() {
        toolbar.setVisibility(View.GONE);
    }
}
