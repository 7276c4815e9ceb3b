/*
 * Receives a broadcast, logs its action and, if the intent carries extras, logs DEVICE_TYPE and
 * checks TOKEN; when TOKEN is missing or empty it shows a long toast asking the user to log in.
 */
package com.brimevo.obtevik.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

public class BroadcastReceiverForSilentLogin extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("BroadcastReceiver",intent.getAction());
        // Without any extras the method ends here, so no toast appears even though no token
        // arrived.
        if(intent.getExtras()!=null){

            // TextUtils.isEmpty treats a missing key (null) and an empty string alike, so neither
            // is logged.
            if(!TextUtils.isEmpty( intent.getExtras().getString("DEVICE_TYPE"))){
                Log.e("BroadcastReceiver", intent.getExtras().getString("DEVICE_TYPE"));
            }
            if(!TextUtils.isEmpty( intent.getExtras().getString("TOKEN"))){
                // The token itself is a secret and is not written to the log
                Log.e("BroadcastReceiver", "TOKEN received");
            }else{
                Toast.makeText(context,"Please login to StreamNest app to continue",Toast.LENGTH_LONG).show();
            }
        }
    }
}
