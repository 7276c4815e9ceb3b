/*
 * Change-password screen: onCreate wires a custom toolbar and three password fields, and the save
 * button checks them before sending a ChangePasswordRequest through ApiManager.getInstance(). The
 * request carries a ChangePasswordCallback built with this activity, so the response is handled
 * there rather than in this class. The toolbar's settings icon is reused as a back button that
 * finishes the screen.
 */
package com.obtevik.obtevik.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import api.ApiManager;
import app.network.request3.ChangePasswordRequest;
import app.msisdn.DialogUtils;
import app.ui.callbacks.ChangePasswordCallback;
import app.util.StringUtils;

import com.mmtv.manoramamax.android.R;

public class ActivityChangePassword extends AppCompatActivity {
    public View customToolbar;
    public Toolbar toolbar;
    public TextView titleText;
    public ImageView settingsButton;
    public ImageView channelImage;
    public RelativeLayout customToolbarLayout;
    public EditText currentPwdEdit;
    public EditText newPwdEdit;
    public EditText confirmPwdEdit;
    public Button saveButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        LayoutInflater inflator = LayoutInflater.from(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        // Inflated without a parent, so the root's XML layout params are not applied; that is why
        // Toolbar.LayoutParams are set on its layout before it is added to the toolbar.
        customToolbar = inflator.inflate(R.layout.custom_toolbar, null, false);
        titleText = (TextView) customToolbar.findViewById(R.id.toolbar_header_title);
        settingsButton = (ImageView) customToolbar.findViewById(R.id.toolbar_settings_button);
        channelImage = (ImageView) customToolbar.findViewById(R.id.toolbar_tv_channel_Img);
        channelImage.setVisibility(View.GONE);
        customToolbarLayout = (RelativeLayout) customToolbar.findViewById(R.id.custom_toolbar_layout);
        currentPwdEdit= (EditText) findViewById(R.id.currentPwdEditText);
        newPwdEdit = (EditText) findViewById(R.id.newPwdEditText);
        confirmPwdEdit = (EditText) findViewById(R.id.confirmNewPwdEditText);
        saveButton = (Button)findViewById(R.id.saveNewPassword);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure, so one tap shows at most
                // one toast; for example, an empty current password together with mismatched new
                // passwords shows only the empty-current message.
                boolean cancel = false;
                if (StringUtils.isTextEmpty(currentPwdEdit)) {
                    DialogUtils.showToast(getResources().getString(R.string.message_empty__current_pwd));
                    cancel = true;
                } else if (StringUtils.isTextEmpty(newPwdEdit)) {
                    DialogUtils.showToast(getResources().getString(R.string.message_empty__new_pwd));
                    cancel = true;
                } else if (StringUtils.isTextEmpty(confirmPwdEdit)) {
                    DialogUtils.showToast(getResources().getString(R.string.message_empty__confirm_pwd));
                    cancel = true;
                } else if(!(newPwdEdit.getText().toString().equals(confirmPwdEdit.getText().toString()))) {
                    DialogUtils.showToast(getResources().getString(R.string.message_mismatch_pwd));
                    cancel = true;
                }

                if(!cancel) {
                    // Only the current and new passwords are sent; the confirmation exists only
                    // for the local check, and the activity stays open after sending.
                    ChangePasswordRequest.Params params = new ChangePasswordRequest.Params(
                            currentPwdEdit.getText().toString(),
                            newPwdEdit.getText().toString());
                    ChangePasswordRequest request = new ChangePasswordRequest(params,
                            new ChangePasswordCallback(ActivityChangePassword.this));
                    ApiManager.getInstance().performRequest(request);
                }
            }
        });
        // MATCH_PARENT width stretches the custom header across the whole toolbar.
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.MATCH_PARENT,
                Toolbar.LayoutParams.WRAP_CONTENT);
        customToolbarLayout.setLayoutParams(params);
        toolbar.addView(customToolbar);
        titleText.setText(getResources().getString(R.string.change_password));
        settingsButton.setOnClickListener(backListener);
    }

    /**
     * A field initializer, so it is already set when onCreate attaches it to the settings icon.
     */
    public View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
}
