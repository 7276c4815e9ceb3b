/*
 * QR scanner screen: a ZXingScannerView limited to QR codes fills content_frame, the camera is
 * started on each resume and stopped on each pause, and the first decoded code ends the activity.
 * The custom toolbar's settings icon acts as back through BarcodeBackListener.
 */
package com.obtevik.obtevik.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ui.callbacks.BarcodeBackListener;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mmtv.manoramamax.android.R;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class BarcodeZxing extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    public ZXingScannerView scannerView;
    public Activity activity;
    public Toolbar toolbar;
    public View customToolbar;
    public ImageView settingsButton;
    public TextView titleText;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_barcode_zxing);
        activity = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        LayoutInflater inflator = LayoutInflater.from(this);
        customToolbar = inflator.inflate(R.layout.custom_toolbar, null, false);
        titleText = (TextView) customToolbar.findViewById(R.id.toolbar_header_title);
        settingsButton = (ImageView) customToolbar.findViewById(R.id.toolbar_settings_button);
        toolbar.addView(customToolbar);
        titleText.setText(R.string.activate_tv);
        settingsButton.setOnClickListener(new BarcodeBackListener(this));

        ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);

        scannerView = new ZXingScannerView(this);
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        // With only QR_CODE listed, other barcode types are not decoded.
        scannerView.setFormats(formats);
        contentFrame.addView(scannerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // stop the preview, release the camera and quit the camera thread
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, before the camera starts, so each camera session has this activity
        // as its handler.
        scannerView.setResultHandler(this);
        // use the first back-facing camera, else the last camera found
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Example: cameras 0 front and 1 back give 1; two front cameras also give 1, the last
        // index; with no cameras the loop never runs and -1 is passed on.
        int cameraId = -1;
        for (int index = 0; index < numberOfCameras; index++) {
            cameraId = index;
            Camera.getCameraInfo(index, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
        }
        // The camera opens on the scanner's own thread, off the main thread.
        scannerView.startCamera(cameraId);
    }

    /** A read code goes back to the screen that opened the scanner, in the "result" extra. */
    @Override
    public void handleResult(Result rawResult) {
        Intent intent = new Intent();
        intent.putExtra("result", rawResult.getText());
        // RESULT_CANCELED is used even for a successful scan; AddDeleteDeviceActivity looks for
        // the code under exactly that result code and request code 123.
        setResult(Activity.RESULT_CANCELED, intent);
        // Finishing right away means one scan per launch; onPause then stops the camera.
        finish();
    }
}
