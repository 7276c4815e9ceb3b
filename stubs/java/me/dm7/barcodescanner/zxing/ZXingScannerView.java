package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.List;

/**
 * Stand-in for the camera QR scanner view of the dm7 barcode scanner library. Maven Central serves it
 * (me.dm7.barcodescanner:zxing and :core 1.9.8), but the build copies each AAR under its artifact name
 * only, so the library's core.aar would take androidx.core's place. This host has no camera: the view starts none, so it never reads a code and never calls
 * its result handler. Only the members the app calls.
 */
public class ZXingScannerView extends FrameLayout {

    /** Receives a decoded code. */
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private List<BarcodeFormat> formats;
    private ResultHandler resultHandler;

    public ZXingScannerView(Context context) {
        super(context);
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /** Would open the given camera and scan its preview; there is no camera here, so nothing starts. */
    public void startCamera(int cameraId) {
    }

    public void stopCamera() {
    }
}
