/*
 * Takes the result of a subscribed-packs request and uses it to fill the fragment's
 * PackagesAdapter and set which views show. A failure, or a response missing its body or result
 * list, only calls updateEmptyView with false. A usable list calls it with true, binds the list,
 * then decides whether to show the browse-all-packs layout and the no-packages image.
 */
package app.carddetail.adapter;

import android.text.TextUtils;
import android.view.View;

import app.ui.carousel.PackagesAdapter;
import api.ApiResponse;
import api.ResponseCallback;

import com.obtevik.model.CardDataPackages;
import com.obtevik.model.MySubscribedPacksResponseData;
import com.obtevik.obtevik.ApplicationController;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class SubscribedPacksCallback implements ResponseCallback<MySubscribedPacksResponseData> {
    public final SubscribedPacksFragment fragment;

    public SubscribedPacksCallback(SubscribedPacksFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse<MySubscribedPacksResponseData> response) {
        if (response == null || response.body == null || response.body.results == null) {
            SubscribedPacksFragment.updateEmptyView(fragment
                    , false);
            return;
        }
        SubscribedPacksFragment.updateEmptyView(fragment, true);
        PackagesAdapter adapter = fragment.adapter;
        List<CardDataPackages> results = response.body.results;
        // Throws NullPointerException if the fragment's adapter is not set before the response
        // arrives.
        Objects.requireNonNull(adapter);
        if (results != null) {
            adapter.items = results;
            adapter.notifyDataSetChanged();
        }
        fragment.recyclerView.setAdapter(fragment.adapter);
        // Hidden first so that the empty-list check at the end is the only thing that can show it
        // again.
        fragment.noPackagesImage.setVisibility(View.GONE);
        // Standard packs within the first 30 days show the browse-all-packs option
        if(!response.body.results.isEmpty() &&
                response.body.results.get(0).packType.equalsIgnoreCase("standard") ){
            HashMap<String, Long> contentPlayedInfo = ApplicationController.daysLeftToPlayConversionInfo;
            // The map must hold "elapsed_days", or unboxing throws. With 30 elapsed days the
            // layout shows; with 31 it does not.
            if ((contentPlayedInfo!= null) &&
                    contentPlayedInfo.get("elapsed_days").longValue() <= 30L  &&
                    !TextUtils.isEmpty(ApplicationController.packReactivatedValue) &&
                    ApplicationController.packReactivatedValue.equalsIgnoreCase("false")) {
                // This callback only ever makes the layout visible and never hides it.
                fragment.browseAllPacksLayout.setVisibility(View.VISIBLE);
            }
        }
        if (fragment.adapter.items != null  && fragment.adapter.items.isEmpty()) {
            fragment.noPackagesImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        SubscribedPacksFragment.updateEmptyView(fragment, false);
    }
}
