/*
 * Handles the card lookup result in a subscription flow. On a non-empty result it copies the first
 * card's current user data into the shared card held by NetworkUtils, then requests the bundle for
 * the view's content. When that request ends, in success or failure, it calls
 * SubscriptionView.completeSubscription with the stored mode. In mode 5 an empty purchase list
 * first shows an in-progress alert, and completion waits until Ok is pressed.
 */
package app.subscription;

import app.msisdn.DialogUtils;
import app.msisdn.NetworkUtils;
import app.network.request2.BundleRequest;
import app.player.resources.StringResources;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;

import com.obtevik.model.Bundle;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataCurrentUserData;
import com.obtevik.model.CardDataPurchaseItem;
import com.obtevik.model.CardResponseData;
import com.obtevik.subscribe.SubscriptionView;

import java.util.ArrayList;
import java.util.List;

public class CardResponseCallback implements ResponseCallback<CardResponseData> {

	/**
	 * Passed unchanged to completeSubscription; the value 5 turns on the purchase check below.
	 */
	public final int mode;
	public final SubscriptionView subscriptionView;

	public CardResponseCallback(SubscriptionView subscriptionView, int mode) {
		this.subscriptionView = subscriptionView;
		this.mode = mode;
	}

	@Override
	public void onFailure(Throwable error, int errorCode) {
		new StringBuilder("Failed: ").append(error).toString();
		SubscriptionView.completeSubscription(subscriptionView, mode);
	}

	@Override
	public void onResponse(ApiResponse<CardResponseData> aCardResponse) {
		new StringBuilder("success: ").append(aCardResponse.body).toString();
		// A null body or an empty results list ends the flow at once, without the bundle request.
		if (aCardResponse.body == null) {
			SubscriptionView.completeSubscription(subscriptionView, mode);
		} else {
			final CardResponseData cardData = aCardResponse.body;
			if (cardData.results != null && cardData.results.size() > 0) {

				// card and cardDataToSubscribe are the same object, so the user data set here is
				// what the bundle callback reads back.
				CardData card = NetworkUtils.getInstance().cardDataToSubscribe;
				NetworkUtils.getInstance().cardDataToSubscribe.currentUserData = aCardResponse.body.results.get(0).currentUserData;

                card.currentUserData = aCardResponse.body.results.get(0).currentUserData;

				List<CardData> cardDataList = new ArrayList<>();
				cardDataList.add(card);

				BundleRequest.BundleParams params = new BundleRequest.BundleParams(subscriptionView.contentData);
				BundleRequest bundleRequest = new BundleRequest(params, new ResponseCallback<Bundle>() {

					@Override
					public void onResponse(ApiResponse<Bundle> aBundleResponse) {

						boolean isEntryCreated = true;

						if(mode == 5){
							CardDataCurrentUserData currentUserData = card.currentUserData;
							// isEntryCreated stays true when the user data or the purchase list is
							// null; only a non-null empty list clears it.
							if (currentUserData != null) {
								List<CardDataPurchaseItem> purchase = currentUserData.purchase;
								if (purchase != null
										&& (purchase.isEmpty() || card.currentUserData.purchase.size() == 0)) {
									isEntryCreated = false;
								}
							}
						}

						if (mode == 5 && !isEntryCreated) {
							DialogUtils.showAlertWithCallback(
									subscriptionView,
									"",
									subscriptionView.getResources().getString(StringResources.transaction_inprogress_message),
									"Ok", new DialogUtils.StringCallback() {
										@Override
										public void onResult(String result) {
											SubscriptionView.completeSubscription(subscriptionView, mode);
										}
									});

						} else {
							SubscriptionView.completeSubscription(subscriptionView, mode);
							DialogUtils.showToast("Subscription Info updated");
						}
					}

					@Override
					public void onFailure(Throwable error, int errorCode) {
						new StringBuilder("Failed: ").append(error).toString();
						SubscriptionView.completeSubscription(subscriptionView, mode);
					}
				});

				// The bundle response body is not read; its arrival alone leads to completion.
				ApiManager.getInstance().performRequest(bundleRequest);

			} else {
				SubscriptionView.completeSubscription(subscriptionView, mode);
			}
		}
	}

}
