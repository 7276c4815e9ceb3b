/*
 * Stores the subscribed-packs result in ApplicationController globals. If the CardDetailFragment
 * is visible and has a loader, it also posts a visibility event and refreshes the loader. Results
 * present set hasSubscriptions, the packs and the expiry. A null response, body or result list
 * clears the flag and leaves an empty id list. A failure only clears the flag.
 */
package app.carddetail.adapter;

import com.obtevik.obtevik.events.ScopedBus;
import com.obtevik.model.CardDataPackages;
import com.obtevik.model.MySubscribedPacksResponseData;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.events.MediaPageVisibilityEvent;

import java.util.ArrayList;
import java.util.List;

import api.ApiResponse;
import api.ResponseCallback;

public class SubscribedPacksRefreshCallback implements ResponseCallback<MySubscribedPacksResponseData> {
    public final CardDetailFragment owner;

    public SubscribedPacksRefreshCallback(CardDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(ApiResponse<MySubscribedPacksResponseData> response) {
		if (response != null && response.body != null) {
			List<CardDataPackages> resultList = response.body.results;
			if (resultList != null) {
				ApplicationController.hasSubscriptions = true;
				ApplicationController.setSubscribedPacks(resultList);
				ApplicationController.isPackExpired = response.body.isExpired;
				if (owner.loader != null && owner.isVisible) {
					ScopedBus.getInstance().post(new MediaPageVisibilityEvent(true));
					owner.loader.refresh();
				}
				// The return stops a successful result from falling through to the reset below.
				return;
			}
		}
		ApplicationController.hasSubscriptions = false;
		// The list is cleared in place when present and created when null, so after this path the
		// ids list is non-null and empty.
		if (ApplicationController.subscribedPackageIds != null) {
			ApplicationController.subscribedPackageIds.clear();
		}
		if (ApplicationController.subscribedPackageIds == null) {
			ApplicationController.subscribedPackageIds = new ArrayList<>();
		}
		if (owner.loader != null && owner.isVisible) {
			ScopedBus.getInstance().post(new MediaPageVisibilityEvent(true));
			owner.loader.refresh();
		}
	}

    @Override
    public void onFailure(Throwable error, int errorCode) {
		ApplicationController.hasSubscriptions = false;
    }
}
