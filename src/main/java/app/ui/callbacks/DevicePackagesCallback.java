/*
 * Stores the subscribed-packs reply in ApplicationController's static state. When the first pack
 * carries an end date, it shows that date on AddDeleteDeviceActivity as a valid-till line. The
 * formatted date is kept in the activity's pendingCode, which the status line then reads.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.view.View;

import api.ApiResponse;
import api.ResponseCallback;

import com.obtevik.model.MySubscribedPacksResponseData;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.AddDeleteDeviceActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DevicePackagesCallback implements ResponseCallback<MySubscribedPacksResponseData> {

    private final AddDeleteDeviceActivity activity;

    public DevicePackagesCallback(AddDeleteDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        ApplicationController.isSubscribedPacksLoaded = false;
    }

    @Override
    public void onResponse(ApiResponse<MySubscribedPacksResponseData> apiResponse) {
        // Any missing level marks the packs as not loaded and leaves both the screen and the
        // stored packs untouched.
        if (apiResponse == null || apiResponse.body == null || apiResponse.body.results == null) {
            ApplicationController.isSubscribedPacksLoaded = false;
            return;
        }

        ApplicationController.isSubscribedPacksLoaded = true;
        ApplicationController.setSubscribedPacks(apiResponse.body.results);
        ApplicationController.isSubscriptionExpired = apiResponse.body.isExpired;

        if (apiResponse.body != null && apiResponse.body.results != null
                && !apiResponse.body.results.isEmpty() && apiResponse.body.results.get(0).validityEndDate != null
                && !apiResponse.body.results.get(0).validityEndDate.isEmpty()) {
            // The end date must be a two-digit month and day, a four-digit year, then a 12-hour
            // time. It is parsed in the device's default time zone and locale.
            SimpleDateFormat dateFormatGmt = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss");
            try {

                Date validityDate = dateFormatGmt.parse(apiResponse.body.results.get(0).validityEndDate);
                // The date is reformatted as an abbreviated month name, the day, a comma and the
                // year.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy");
                activity.pendingCode = dateFormat.format(validityDate).toString();

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // This check runs even when no date was parsed, so an earlier pendingCode is still
        // displayed.
        if (!TextUtils.isEmpty(activity.pendingCode)) {
            activity.validDateText.setText(activity.makeStatusText(", Valid till " + activity.pendingCode));
            activity.validDateText.setVisibility(View.VISIBLE);
        }
    }
}
