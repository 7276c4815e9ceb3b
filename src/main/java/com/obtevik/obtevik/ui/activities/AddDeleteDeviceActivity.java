/*
 * Device activation screen: a 4-character code typed into the PinEntryEditText, or a code read by
 * the BarcodeZxing scanner, is sent by activate as an ActivationRequest and the outcome is shown
 * in an alert. On creation it also shows the user's active or inactive status and sends
 * UserProfileRequest and SubscribedPacksRequest, whose callbacks receive this activity. Scanning
 * goes from startQrScan to checkCameraPermission, then either straight to the scanner or through a
 * permission request whose result (code 124) calls startQrScan again; the scanned text comes back
 * in onActivityResult with code 123. One ProgressDialog field is shared by all requests.
 */
package com.obtevik.obtevik.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.network.request2.SubscribedPacksRequest;
import app.core.api.requests.user.ActivationRequest;
import app.network.request3.UserProfileRequest;
import app.msisdn.DialogUtils;
import app.core.main.ui.screens.AddEmailAction;
import app.ui.callbacks.AddDeleteDeviceBackListener;
import app.ui.callbacks.CardNavigator;
import app.ui.callbacks.DeleteDeviceDialogListener;
import app.ui.callbacks.DevicePackagesCallback;
import app.ui.callbacks.DeviceProfileCallback;
import app.login.CustomFontSpan;
import app.login.DateUtils;
import app.login.DividerItemDecoration;

import com.google.android.material.button.MaterialButton;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.BaseResponseData;
import com.obtevik.obtevik.utils.PinEntryEditText;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class AddDeleteDeviceActivity extends CardNavigator {
    public static final int ZERO = 0;
    /**
     * True only when the Intent carries a "devicesScreen" extra; it makes onBackPressed restart
     * MainActivity.
     */
    public boolean fromDevicesScreen;
    public String simpleName = AddDeleteDeviceActivity.class.getSimpleName();
    public PinEntryEditText activationCodeEdit;
    public MaterialButton activateButton;
    public TextView statusText, mobileText, emailText, validDateText;
    public Toolbar toolbar;
    public View customToolbar;
    public TextView titleText;
    public ImageView settingsButton;
    /**
     * This activity, assigned in onCreate; showProgress and hideKeyboard do nothing while it is
     * null.
     */
    public Activity activity;
    public String pendingCode;
    public TextView scanQrText;
    public ProgressDialog progress;
    /**
     * Set by the text watcher: true only while the field holds exactly 4 characters, and the
     * activate button refuses the code otherwise.
     */
    public boolean codeComplete = false;
    /**
     * Holds the dialog shown when the camera permission is denied.
     */
    public AlertDialog permissionDialog = null;

    /**
     * These three CardNavigator hooks do nothing on this screen.
     */
    @Override
    public void setOrientation(int orientation) {
    }

    @Override
    public void showActionBar() {
    }

    @Override
    public void hideActionBar() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code used by startQrScan. BarcodeZxing returns its code with
        // RESULT_CANCELED, so that branch is where scans arrive; a result without data is ignored.
        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    String result = data.getStringExtra("result");
                    // Text containing "https" is read as a URL and its auth_code query parameter
                    // becomes the code; for example, a URL ending in ?auth_code=1234 activates
                    // "1234". Any other text goes through unchanged, without the 4-character check
                    // the button applies.
                    if (!TextUtils.isEmpty(result) && result.contains("https")) {
                        try {
                            // If the URL has no auth_code parameter, getQueryParameter returns
                            // null and activate receives null.
                            String details = Uri.parse(result).getQueryParameter("auth_code");
                            activate(details);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        activate(result);
                    }

                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_delete_device);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        LayoutInflater inflator = LayoutInflater.from(this);
        customToolbar = inflator.inflate(R.layout.custom_toolbar, null, false);
        titleText = (TextView) customToolbar.findViewById(R.id.toolbar_header_title);
        settingsButton = (ImageView) customToolbar.findViewById(R.id.toolbar_settings_button);
        activationCodeEdit = (PinEntryEditText) findViewById(R.id.activation_code_editText);
        activateButton = (MaterialButton) findViewById(R.id.activateDeviceButton);
        statusText = (TextView) findViewById(R.id.user_status);
        scanQrText = (TextView) findViewById(R.id.scan_qr_code);
        mobileText = (TextView) findViewById(R.id.user_mobile);
        emailText = (TextView) findViewById(R.id.user_email);
        validDateText = (TextView) findViewById(R.id.valid_date);
        activity = this;
        // Read once at creation; the label is not refreshed after an activation on this screen.
        if (!DateUtils.isUserActive()) {
            statusText.setText(makeStatusText("Inactive"));
            statusText.setTextColor(Color.RED);
        } else {
            statusText.setText(makeStatusText("Active"));
            statusText.setTextColor(Color.GREEN);
        }

        showProgress();
        // DeviceProfileCallback and DevicePackagesCallback receive this activity, so both results
        // are handled outside this class.
        UserProfileRequest deviceRequest = new UserProfileRequest(new DeviceProfileCallback(this));
        ApiManager.getInstance().performRequest(deviceRequest);

        getClass().getSimpleName();
        SubscribedPacksRequest getAllSubscribedPacksRequest = new SubscribedPacksRequest(new DevicePackagesCallback(this));
        ApiManager.getInstance().performRequest(getAllSubscribedPacksRequest);

        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activationCodeEdit != null) {
                    String code = activationCodeEdit.getText().toString();
                    // Example: "123" leaves codeComplete false, so the keyboard closes and the
                    // "required" toast shows instead of a request.
                    if (!TextUtils.isEmpty(code) && codeComplete) {
                        hideKeyboard(activationCodeEdit);
                        activate(code);
                    } else {
                        hideKeyboard(activationCodeEdit);
                        Toast.makeText(activity, "Activation Code is required.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        activationCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                String msg = "beforeTextChanged: CharSequence : " + charSequence + " |start: " + start + " |count : " + count + " |after : " + after;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String msg = "onTextChanged:CharSequence : " + charSequence + " |start: " + start + " |count : " + count;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Exactly 4 counts; 5 characters also resets the flag.
                if (editable.length() == 4) {
                    codeComplete = true;
                } else {
                    codeComplete = false;
                }
            }
        });
        scanQrText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQrScan();
            }
        });
        // below line is to hide digital keyboard on start of this screen
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Only the presence of the key matters; its value is never read.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().hasExtra("devicesScreen")) {
            fromDevicesScreen = getIntent().hasExtra("devicesScreen");
        }

        activity = this;
        toolbar.addView(customToolbar);
        titleText.setText(getString(R.string.activate_tv));
        // The settings icon serves as back through AddDeleteDeviceBackListener.
        settingsButton.setOnClickListener(new AddDeleteDeviceBackListener(this));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                getApplicationContext(),
                0);
        int colorFrom = ContextCompat.getColor(getApplicationContext(), R.color.white_60);
        Drawable drawable = dividerItemDecoration.divider;
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(colorFrom, PorterDuff.Mode.SRC_ATOP));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, a screen opened from the device list relaunches
        // MainActivity with NEW_TASK and CLEAR_TASK, so it starts in a fresh task and the earlier
        // activities are cleared instead of returning to that list.
        if (fromDevicesScreen) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 124 is the code checkCameraPermission passes to requestPermissions.
        switch (requestCode) {
            case 124:
                boolean cameraGranted = true;
                // An empty grantResults array (request interrupted) leaves cameraGranted true.
                // startQrScan then checks the permission again and re-requests it if it is still
                // missing.
                if (grantResults.length > 0) {
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            cameraGranted = false;
                            break;
                        }
                    }
                }
                if (cameraGranted) {
                    startQrScan();
                } else {
                    // Not cancelable, so the user must pick OK or CANCEL; those buttons are
                    // handled by AddEmailAction and DeleteDeviceDialogListener with this activity.
                    permissionDialog = new AlertDialog.Builder(this)
                            .setMessage(R.string.qr_code_camera_permission)
                            .setCancelable(false).setPositiveButton("OK", new AddEmailAction(this))
                            .setNegativeButton("CANCEL", new DeleteDeviceDialogListener(this))
                            .create();
                    permissionDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the button and the scanner path. Without a network it only shows a toast and sends
     * nothing, so no progress dialog is opened.
     */
    public void activate(String details) {
        if (!DateUtils.isNetworkAvailable(activity)) {
            DialogUtils.showToast(activity.getString(R.string.error_network_not_available));
            return;
        }
        // showProgress toggles: if the startup dialog is still showing, this call closes it and
        // the activation runs with no dialog.
        showProgress();
        ActivationRequest activateRequest = new ActivationRequest(this, details, new ResponseCallback<BaseResponseData>() {
            @Override
            public void onResponse(ApiResponse<BaseResponseData> response) {
                // Closes the dialog opened before the request, if it is still showing.
                hideProgress();
                // Success means a response whose body code is 200. Clearing the field fires the
                // text watcher with length 0, so codeComplete becomes false and a fresh code is
                // needed.
                if (response != null && response.body.code == 200) {
                    activationCodeEdit.setText("");
                    // A server message is preferred over the fixed text; the alert callbacks are
                    // empty, so OK only closes the alert.
                    if (response.message != null && !response.message.isEmpty()) {
                        DialogUtils.showAlertWithCallback(activity,
                                response.message, "",
                                activity.getString(R.string.dialog_ok), new DialogUtils.StringCallback() {
                                    @Override
                                    public void onResult(String name) {

                                    }
                                });
                    } else {
                        DialogUtils.showAlertWithCallback(activity,
                                "Device Activated successful", "", activity.getString(R.string.dialog_ok),
                                new DialogUtils.StringCallback() {
                                    @Override
                                    public void onResult(String name) {
                                    }
                                });
                    }
                } else {
                    if (response != null && response.message != null && !response.message.isEmpty()) {
                        DialogUtils.showAlertWithCallback(activity,
                                response.message, "", activity.getString(R.string.dialog_ok),
                                new DialogUtils.StringCallback() {
                                    @Override
                                    public void onResult(String name) {

                                    }
                                });
                    } else {
                        DialogUtils.showAlertWithCallback(activity,
                                "Device Activated Failed", "",
                                activity.getString(R.string.dialog_ok), new DialogUtils.StringCallback() {
                                    @Override
                                    public void onResult(String name) {

                                    }
                                });
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, int errorCode) {
                hideProgress();
                // Only host, connection and timeout errors produce a toast; any other failure just
                // closes the dialog.
                if (error instanceof UnknownHostException || error instanceof ConnectException || error instanceof SocketTimeoutException) {
                    Toast.makeText(activity, activity.getString(R.string.error_network_not_available), Toast.LENGTH_SHORT).show();
                }
            }
        });
        ApiManager.getInstance().performRequest(activateRequest);
    }

    /**
     * Below Android 6.0 camera access is granted at install, so this returns true. Otherwise,
     * without the permission it starts a request with code 124 on this activity and returns false,
     * and scanning resumes from onRequestPermissionsResult.
     */
    public final boolean checkCameraPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int camera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            if (camera != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 124);
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Closes the soft keyboard for the given view's window; the activate button calls it on both
     * of its outcomes.
     */
    public void hideKeyboard(View view) {
        if (view != null && activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public final void startQrScan() {
        try {
            if (checkCameraPermission(this.getApplicationContext())) {
                // 123 ties the scanner's result to onActivityResult.
                Intent intent = new Intent(this, BarcodeZxing.class);
                startActivityForResult(intent, 123);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String msg = "onClickQRCode: " + e;
        }
    }

    /**
     * Wraps the label in a CustomFontSpan for Roboto-Medium.ttf over its whole length; the
     * inclusive flags also extend the span to text inserted at either end.
     */
    public Spannable makeStatusText(String normalText) {
        Spannable result = new SpannableString(normalText);
        result.setSpan(new CustomFontSpan(this, "Roboto-Medium.ttf"), 0, result.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return result;
    }

    // closes the loading dialog if it is showing
    public void hideProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    // toggles the loading dialog: dismisses it when shown, shows it otherwise
    public void showProgress() {
        if (activity == null) {
            return;
        }
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
            return;
        }
        // Indeterminate and cancelable, so back can close it early; its content is replaced by
        // layout_progress_dialog right after showing.
        progress = ProgressDialog.show(activity, "", "Loading...", true, true, null);
        progress.setContentView(R.layout.layout_progress_dialog);
        ProgressBar progressImage = (ProgressBar) progress.findViewById(R.id.imageView1);
    }
}
