/*
 * Click handler for the barcode screen's back control: a click calls onBackPressed on the object
 * in that screen's activity field.
 */
package app.ui.callbacks;

import android.view.View;

import com.obtevik.obtevik.ui.activities.BarcodeZxing;

public class BarcodeBackListener implements View.OnClickListener {
    public final BarcodeZxing activity;

    public BarcodeBackListener(BarcodeZxing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.activity.onBackPressed();

    }
}
