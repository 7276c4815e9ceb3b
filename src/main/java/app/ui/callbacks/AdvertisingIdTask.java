/*
 * Fetches the device advertising ID through Google Play services on a background thread and, back
 * on the main thread, stores it in the static ApplicationController.advertisingId field for other
 * code to read. Any lookup failure is logged and yields null, which onPostExecute ignores, so a
 * previously stored ID is kept.
 */
package app.ui.callbacks;

import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.io.IOException;

public class AdvertisingIdTask extends AsyncTask<Void, Void, String> {
    public final MainActivity activity;

    public AdvertisingIdTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public String doInBackground(Void[] params) {
        String advertisingId = null;
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.activity.context);
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If any of the three exceptions above was thrown, adInfo is still null; getId() then
        // throws NullPointerException and the catch below returns null instead of an ID.
        try {
            advertisingId = adInfo.getId();
            return advertisingId;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return advertisingId;
        }
    }

    @Override
    public void onPostExecute(String advertisingId) {
        // A null or empty result leaves the stored ID unchanged rather than blanking it.
        if (advertisingId != null && !advertisingId.isEmpty()) {
            ApplicationController.advertisingId = advertisingId;
        }
    }
}
