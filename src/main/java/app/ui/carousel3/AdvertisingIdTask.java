/*
 * Reads the device advertising ID off the main thread through Google Play services, stores the
 * info and the ID on the owning PlayerFragment, and then starts that fragment's stream with the
 * ID, or with null when none was obtained.
 */
package app.ui.carousel3;

import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdTask extends AsyncTask<Void, Void, String> {

        public final PlayerFragment owner;

        public AdvertisingIdTask(PlayerFragment fragment) {
            this.owner = fragment;
        }

        @Override
        public String doInBackground(Void... params) {
            try {
                // Play services failures are printed and swallowed, which leaves owner.adIdInfo as
                // it was, possibly null.
                owner.adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(owner.context);
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try{
                // A null adIdInfo throws here, and the catch keeps owner.adId at its previous
                // value, which is then returned.
                owner.adId = owner.adIdInfo.getId();
            }catch (NullPointerException np){
                np.printStackTrace();
            }
            return owner.adId;
        }

        @Override
        public void onPostExecute(String adId) {
            // Runs on the main thread, and an empty ID is handled the same way as a missing one.
            if(adId != null && !adId.isEmpty()) {
                owner.loadStream(null, adId);
            } else {
                owner.loadStream(null, null);
            }
        }
    }
