/*
 * Runs an Amazon in-app purchase screen: it fetches the user's store account, loads subscription
 * offers from the app's own API, checks their SKUs with the Amazon store, and shows them as a
 * horizontal list. Calls chain through the purchasing listener: onResume asks for user data, its
 * success triggers fetchOffers, and fetchOffers asks the store for product data and purchase
 * updates. Tapping a package calls startPurchase. Receipts from purchase updates go to server
 * verification, and success ends the activity with a subscribed result. The packagesShown flag and
 * the fields for the chosen SKU, price and marketplace are shared by all of these callbacks.
 */
package com.brimevo.obtevik.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.brimevo.obtevik.analytics.AnalyticsTracker;
import com.brimevo.obtevik.billing.ReceiptVerifier;
import com.brimevo.obtevik.ui.adapter.PackagesAdapter;
import com.brimevo.obtevik.ui.activity.AmazonInAppPurchaseActivity;
import com.brimevo.obtevik.utils.AppUtils;
import app.ui.carousel3.GridSpacingItemDecoration;
import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiResponse;
import com.obtevik.api.RequestManager;
import com.obtevik.api.core.requests.OfferRequest;
import com.obtevik.api.core.requests.billing.ReceiptRequest;
import com.obtevik.utils.SessionManager;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataPackages;
import com.obtevik.model.InAppResponseData;
import com.obtevik.model.OfferResponseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The host activity must be an AmazonInAppPurchaseActivity, because onCreate casts to it. As the
 * adapter's PackageClickListener, this fragment receives taps on packages through startPurchase.
 */
public class AmazonInAppPurchaseFragment extends Fragment implements PackagesAdapter.PackageClickListener {
    TextView titleText;
    TextView subtitleText;
    RecyclerView packagesRecycler;
    TextView visitText;
    TextView noDataText;
    /**
     * Holds the SKU of every offer from the last fetchOffers call; the store is asked for product
     * data on exactly this set.
     */
    Set<String> skus;
    /**
     * This class only ever sets this shared flag to false, when a purchase-updates response
     * arrives.
     */
    public static boolean updatesPending = false;
    public CardData cardData;
    /**
     * Fixed name and duration reported to analytics for every purchase, whichever package was
     * tapped.
     */
    public static String annualPlanName = "annual subscription plan";
    public static String annualPlanDuration = "365 days";/** The progress bar used while the page is loading */
    private ProgressBar progressBar;
    private String userId;
    private String marketplace;
    private String packagePrice;
    private String packageName;
    private String packageDuration;
    private String sku;
    private List<CardDataPackages> packages;
    private String receiptId;
    /**
     * Receipt ids from every purchase-updates response, in arrival order; nothing here clears the
     * list, so repeated syncs can add the same id again. findReceiptId looks up ids in it.
     */
    private List<String> receiptIds = new ArrayList<>();
    public String logTag = AmazonInAppPurchaseFragment.class.getSimpleName();
    /**
     * Spacing and edge flag passed to GridSpacingItemDecoration when the package list is first
     * built.
     */
    int spacing = 100;
    boolean includeEdge = false;
    /**
     * Set once the package list has been built. It stops later user-data responses from refetching
     * offers and stops the list from being built twice; onDestroy clears it.
     */
    boolean packagesShown = false;
    private ReceiptRequest receiptRequest = null;
    private ReceiptVerifier receiptVerifier = new ReceiptVerifier();
    boolean purchaseInProgress = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The card being bought for is read once here, and all analytics events draw their content
        // name, id and source from it.
        cardData = ((AmazonInAppPurchaseActivity) getActivity()).getCardData();
        // The listener is registered in onCreate, before onResume makes the first
        // PurchasingService request.
        registerPurchasingListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_amazon_inapppurchase, container, false);
        titleText = (TextView) view.findViewById(R.id.title);
        subtitleText = (TextView) view.findViewById(R.id.subtitle);
        if (SessionManager.getInstance().getInAppTitle() != null) {
            titleText.setText(SessionManager.getInstance().getInAppTitle());
        }
        if (SessionManager.getInstance().getInAppSubtitle() != null) {
            subtitleText.setText(SessionManager.getInstance().getInAppSubtitle());
        }
        packagesRecycler = (RecyclerView) view.findViewById(R.id.inappp_recyclerview);
        visitText = (TextView) view.findViewById(R.id.visit_text);
        noDataText = (TextView) view.findViewById(R.id.no_data_found);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_amazon_inapppurchase);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks again for the store user, so userId and marketplace are refreshed
        // before any purchase.
        PurchasingService.getUserData();
        showProgress();
        // On a later resume the offers are already loaded, so the code goes straight back to the
        // store. Passing false asks only for purchase changes since the last sync, and product
        // data is requested again for the stored SKU set.
        if (packagesShown) {
            PurchasingService.getPurchaseUpdates(false);
            PurchasingService.getProductData(skus);
        }
        Log.d(logTag, "validating SKU with amazon");

    }

    /**
     * Uses the host activity as the context for Amazon's purchasing service, and all responses
     * come back to purchasingListener below.
     */
    private void registerPurchasingListener() {
        PurchasingService.registerListener(getActivity(), purchasingListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the spinner when the screen leaves, so it is not left visible if no response comes
        // back.
        hideProgress();
    }

    /**
     * Each response type sets fragment state or moves the flow one step forward; the order is user
     * data, then offers, then product data and purchase updates, then a purchase.
     */
    PurchasingListener purchasingListener = new PurchasingListener() {
        @Override
        public void onUserDataResponse(UserDataResponse userDataResponse) {

            UserDataResponse.RequestStatus status = userDataResponse.getRequestStatus();
            switch (status) {
                case SUCCESSFUL:
                    // Later receipt requests and the analytics currency field both read this
                    // marketplace.
                    userId = userDataResponse.getUserData().getUserId();
                    marketplace = userDataResponse.getUserData().getMarketplace();
                    SessionManager.getInstance().setAmazonUserId(userId);
                    // Offers are fetched only on the first successful user-data response, because
                    // later ones come from onResume after the list exists.
                    if (!packagesShown) {
                        fetchOffers();
                    }
                    break;
                case FAILED:
                    Log.d(logTag, "onUserDataResponse failed");
                    // The dialog's OK button ends the activity, so a failed user lookup closes the
                    // purchase screen.
                    showErrorDialog("Cannot fetch userdata. Try again later");
                    break;
                case NOT_SUPPORTED:
                    Log.d(logTag, "onUserDataResponse NOT_SUPPORTED");

                    break;
            }

        }

        @Override
        public void onProductDataResponse(ProductDataResponse productDataResponse) {
            final ProductDataResponse.RequestStatus status = productDataResponse.getRequestStatus();
            switch (status) {

                case SUCCESSFUL:
                    final Map<String, Product> productData = productDataResponse.getProductData();
                    for (String key : productData.keySet()) {
                        Product product = productData.get(key);
                        Log.d("SKUData", String.format("Type: %s\n SKU: %s\n Price: %s\n Description:", product.getTitle(), product.getProductType(), product.getSku(), product.getPrice(), product.getDescription()));

                    }
                    hideProgress();
                    // An empty product map shows the no-data view and falls through to the
                    // unavailable-SKU logging. The no-data background colour is set differently in
                    // each case: white for no products, black for no packages, yellow for failure,
                    // red1 for not supported.
                    if (productData != null && productData.size() <= 0) {
                        noDataText.setVisibility(View.VISIBLE);
                        noDataText.setBackgroundColor(getResources().getColor(R.color.white));

                    } else if (!packagesShown) {

                        // The list is built from the offers API packages, not from the store's
                        // product map. The store response only acts as a gate that decides whether
                        // they are shown.
                        if (packages != null && packages.size() > 0) {
                            PackagesAdapter adapter = new PackagesAdapter(getActivity(), packages, AmazonInAppPurchaseFragment.this);
                            // Span count equals the number of packages; this decoration is added
                            // only once because the whole branch is guarded by packagesShown.
                            packagesRecycler.addItemDecoration(new GridSpacingItemDecoration(packages.size(), spacing, includeEdge));
                            packagesRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                            packagesRecycler.requestFocus();
                            packagesRecycler.setAdapter(adapter);
                            // Returning here skips the unavailable-SKU logging for the first
                            // successful build.
                            packagesShown = true;
                            return;
                        } else {
                            noDataText.setVisibility(View.VISIBLE);
                            noDataText.setBackgroundColor(getResources().getColor(R.color.black));

                        }


                    }
                    for (String sku : productDataResponse.getUnavailableSkus()) {
                        Log.d(logTag, "Unavailable SKU:" + sku);
                    }
                    break;

                case FAILED:
                    hideProgress();
                    noDataText.setVisibility(View.VISIBLE);
                    noDataText.setBackgroundColor(getResources().getColor(R.color.yellow));
                    Log.d(logTag, "onProductDataResponse failed");
                    break;
                case NOT_SUPPORTED:
                    hideProgress();
                    noDataText.setVisibility(View.VISIBLE);
                    noDataText.setBackgroundColor(getResources().getColor(R.color.red1));
                    Log.d(logTag, "onProductDataResponse  not supported");
                    break;
            }
        }

        @Override
        public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
            final PurchaseResponse.RequestStatus status = purchaseResponse.getRequestStatus();
            switch (status) {
                case SUCCESSFUL:
                    // The receipt id is kept in the field, and findReceiptId later compares and
                    // may replace it before notifyFulfillment uses it.
                    receiptId = purchaseResponse.getReceipt().getReceiptId();
                    boolean isToday = AppUtils.isToday(purchaseResponse.getReceipt().getPurchaseDate());
                    Log.d(logTag, "***** onPurchse response  is today date :" + isToday);
                    // Rewrites the stored price from the sign form to the INR form, so the
                    // analytics price field can be reduced to digits by extractPriceDigits.
                    normalizeCurrency(packagePrice);
                    Log.d(logTag, "***** onPurchse response sucdessfull :");
                    ReceiptRequest request = new ReceiptRequest(String.valueOf(purchaseResponse.getRequestStatus()), purchaseResponse.getUserData().getUserId(), purchaseResponse.getReceipt().getReceiptId(), sku, String.valueOf(purchaseResponse.getReceipt().getPurchaseDate()), packagePrice, marketplace);
                    Log.d("SKUPrice", "onPurchaseResponse: " + packagePrice);
                    break;
                case FAILED:
                    // The price is normalized before the failure event, so its price and package
                    // price fields match the success path.
                    normalizeCurrency(packagePrice);
                    trackPaymentStatus("failed");
                    break;
            }

        }


        @Override
        public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdatesResponse) {

            // For each receipt, its id is recorded and a ReceiptRequest is built from the current
            // sku, packagePrice and marketplace fields, not from the receipt itself. Each request
            // is then verified on the server.
            updatesPending = false;
            switch (purchaseUpdatesResponse.getRequestStatus()) {
                case SUCCESSFUL:

                    for (final Receipt receipt : purchaseUpdatesResponse.getReceipts()) {
                        receiptIds.add(receipt.getReceiptId());
                        boolean isToday = AppUtils.isToday(receipt.getPurchaseDate());
                        Log.d(logTag, "***** onPurchse update response  is today date :" + isToday);

                        ReceiptRequest request = new ReceiptRequest(String.valueOf(purchaseUpdatesResponse.getRequestStatus()), purchaseUpdatesResponse.getUserData().getUserId(), receipt.getReceiptId(), sku, String.valueOf(receipt.getPurchaseDate()), packagePrice, marketplace);
                        verifyReceipt(request, receipt.getReceiptId());

                    }
                    // Results arrive in pages, and another sync with false is requested while the
                    // store says more remain.
                    if (purchaseUpdatesResponse.hasMore()) {
                        PurchasingService.getPurchaseUpdates(false);
                    }
                    break;
                case FAILED:
                    Log.d(logTag, "onPurchaseUpdatesResponse Failed");
                    break;
            }
        }
    };

    /**
     * Calls the app's offers API. A non-empty result list becomes the package list and SKU set,
     * which then starts the store sync and product lookup. An empty or missing list, or a request
     * failure, shows the closing error dialog.
     */
    private void fetchOffers() {
        OfferRequest offersRequest = new OfferRequest(new ApiCallback<OfferResponseData>() {
            @Override
            public void onResponse(ApiResponse<OfferResponseData> result) {
                if (result != null && result.body() != null && result.body().results != null) {
                    if (result.body().results != null && result.body().results.size() > 0) {
                        // A late or duplicate offers response is ignored once the list is shown,
                        // so it cannot replace the packages behind the adapter.
                        if (!packagesShown) {
                            packages = result.body().results;
                            if (packages != null && packages.size() > 0) {
                                skus = new HashSet<>();
                                for (int i = 0; i < packages.size(); i++) {
                                    skus.add(packages.get(i).sku);
                                }
                            }
                            Log.d(logTag, "onResponse: sku size :" + skus.size());
                            // Purchase updates are requested before product data, so receipts from
                            // earlier purchases are verified even if no package is tapped.
                            PurchasingService.getPurchaseUpdates(false);
                            PurchasingService.getProductData(skus);
                        }
                    } else if (result.body().results == null) {
                        showErrorDialog("Sorry cannot process the request now. Try again later");
                        return;
                    } else {
                        showErrorDialog("Sorry cannot process the request now. Try again later");
                        return;
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                showErrorDialog("Sorry cannot process the request now. Try again later");
            }
        });
        RequestManager.getInstance().execute(offersRequest);
    }

    /**
     * Called by the adapter when a package is tapped. Price and SKU are stored before the purchase
     * call, because onPurchaseResponse and the receipt requests read them from the fields.
     */
    @Override
    public void startPurchase(int position, String sku, String packagePrice) {

        showProgress();
        this.packagePrice = packagePrice;
        this.sku = sku;
        Log.d(logTag, "onItemClick: " + this.packagePrice + " name of sku :" + this.sku);
        PurchasingService.purchase(this.sku);
        // The name and duration are always the annual constants, and they are set before
        // trackPaymentInitiated reads them.
        packageName = annualPlanName;
        packageDuration = annualPlanDuration;
        trackPaymentInitiated();
    }

    /**
     * Shows a non-cancelable dialog whose only way out is OK, which finishes the activity. When
     * AppUtils.launchedForResult is set, it first returns RESULT_CANCELED with subscriptionStatus
     * "false". Nothing is shown if the fragment is already detached.
     */
    private void showErrorDialog(String msg) {
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            if (AppUtils.launchedForResult) {
                                Intent intent = new Intent();
                                intent.putExtra("subscriptionStatus", "false");
                                getActivity().setResult(Activity.RESULT_CANCELED, intent);
                            }
                            getActivity().finish();
                        }
                    });
            final AlertDialog alert = builder.create();
            // Focus is moved to OK when the dialog appears, so key navigation starts on the only
            // button.
            alert.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    Button b = alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
                    b.setFocusable(true);
                    b.setFocusableInTouchMode(true);
                    b.requestFocus();
                }
            });
            alert.show();
        }
    }

    /**
     * Shows the progress UI.
     */
    private void showProgress() {
        // The null check covers calls made before onCreateView has found the bar. The colour
        // filter uses getActivity(), so the fragment must be attached.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setIndeterminate(true);
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.mmtv_selectecd_color), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Hides the progress UI.
     */
    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void normalizeCurrency(String packagePrice) {

        if (packagePrice.contains("\u20b9")) {
            this.packagePrice = this.packagePrice.replace("\u20b9", "INR");
        }
    }

    /**
     * Builds the "payment initiated" event. Pack type is lowercased, or "na" if empty. Coupon
     * fields are fixed to "na", and currency is the store marketplace or the formatted "NULL" when
     * none is known yet.
     */
    public void trackPaymentInitiated() {
        Map<String, String> props = new HashMap<String, String>();
        String packType = SessionManager.getInstance().getPackType();
        if (packType != null && !packType.isEmpty()) {
            props.put("pack type", packType.toLowerCase());
        } else {
            props.put("pack type", "na");
        }
        props.put("payment details", "amazon");
        props.put("package name", AnalyticsTracker.formatValue(packageName));
        props.put("package price", packagePrice);
        props.put("package duration", AnalyticsTracker.formatValue(packageDuration));
        props.put("coupons", "na");
        // The price field holds only digits for INR prices. For example, "INR1,499.00" gives
        // "1499"; other prices are passed through unchanged.
        props.put("price", extractPriceDigits(packagePrice));
        props.put("coupon details", "na");
        props.put("source", cardData.getSource() != null ? cardData.getSource() : AnalyticsTracker.formatValue(SessionManager.getInstance().getSource()));
        // Live cards with a carousel name prefer the session's source details and fall back to the
        // carousel name; all other cards fall back to the card's own source details.
        if (cardData != null && cardData.getLiveCarouselName() != null && cardData.generalInfo.type.equalsIgnoreCase("live")) {
            props.put("source details", SessionManager.getInstance().getSourceDetails() != null ?
                    AnalyticsTracker.formatValue(SessionManager.getInstance().getSourceDetails()) :
                    cardData.getLiveCarouselName().toString());
        } else {
            props.put("source details",
                    AnalyticsTracker.formatValue(SessionManager.getInstance().getSourceDetails() != null ? SessionManager.getInstance().getSourceDetails(): cardData.getSourceDetails()));
        }
        props.put("content name", cardData.getTitle());
        props.put("series name", AppUtils.getSeriesName(cardData));
        props.put("content id", String.valueOf(cardData._id));
        if (marketplace != null && !marketplace.isEmpty()) {
            props.put("currency", AnalyticsTracker.formatValue(marketplace));
        } else {
            props.put("currency", AnalyticsTracker.formatValue("NULL"));
        }
        AnalyticsTracker.trackEvent(3, "payment initiated", props);
    }

    /**
     * Builds the "payment status" event with the same fields as the initiated event, plus status,
     * a fixed failure reason and fixed "na" module and position fields. It is called with "failed"
     * after a failed purchase or verification, and with "success" after verification.
     */
    public void trackPaymentStatus(String Status) {
        Map<String, String> props = new HashMap<String, String>();
        String packType = SessionManager.getInstance().getPackType();
        if (packType != null && !packType.isEmpty()) {
            props.put("pack type", packType.toLowerCase());
        } else {
            props.put("pack type", "na");
        }
        props.put("status", Status);
        props.put("payment details", "amazon");
        props.put("reason for failure", "na");
        props.put("package name", AnalyticsTracker.formatValue(packageName));
        props.put("package price", packagePrice);
        props.put("coupons", "na");
        props.put("price", extractPriceDigits(packagePrice));
        props.put("coupon details", "na");
        props.put("package duration", AnalyticsTracker.formatValue(packageDuration));
        props.put("source", cardData.getSource() != null ? cardData.getSource() : AnalyticsTracker.formatValue(SessionManager.getInstance().getSource()));
        if (cardData != null && cardData.getLiveCarouselName() != null && cardData.generalInfo.type.equalsIgnoreCase("live")) {
            props.put("source details",
                    AnalyticsTracker.formatValue(SessionManager.getInstance().getSourceDetails() != null ?
                            SessionManager.getInstance().getSourceDetails() : cardData.getLiveCarouselName().toString()));
        } else {
            props.put("source details",
                    AnalyticsTracker.formatValue(SessionManager.getInstance().getSourceDetails() != null ? SessionManager.getInstance().getSourceDetails(): cardData.getSourceDetails()));
        }
        props.put("content name", cardData.getTitle());
        props.put("series name", AppUtils.getSeriesName(cardData));
        props.put("content id", String.valueOf(cardData._id));
        props.put("module name", "na");
        props.put("module tracking id", "na");
        props.put("carousel position", "na");
        props.put("content position", "na");
        if (marketplace != null && !marketplace.isEmpty()) {
            props.put("currency", AnalyticsTracker.formatValue(marketplace));
        } else {
            props.put("currency", AnalyticsTracker.formatValue("NULL"));
        }
        AnalyticsTracker.trackEvent(3, "payment status", props);
    }

    /**
     * Expects a non-null price. The first regex drops everything from the first dot onward, and
     * the second removes every non-digit. For example, "INR299.50" gives "INR299" and then "299".
     */
    public String extractPriceDigits(String packgePrice) {
        if (packgePrice.contains("INR")) {
            String newString = packgePrice.replaceAll("\\..*", "");
            newString = newString.replaceAll("\\D+", "");
            return newString;
        } else {
            return packgePrice;
        }
    }

    /**
     * Shows the spinner, then sends the receipt to the app server through ReceiptVerifier;
     * verification is started once per receipt from the purchase-updates loop.
     */
    private void verifyReceipt(ReceiptRequest request, String receiptId) {
        Log.d(logTag, "***** onPurchse update checkReceiptsCall");
        showProgress();
        receiptVerifier.verifyReceipt(request, receiptId, new ReceiptVerifier.ReceiptVerifyCallback() {
            @Override
            public void onSuccess(ApiResponse<InAppResponseData> result, String receiptID) {
                // findReceiptId also sets the receiptId field when the returned id is in
                // receiptIds, and that field is what the next line reports as fulfilled.
                if (!TextUtils.isEmpty(findReceiptId(receiptID))) {
                    PurchasingService.notifyFulfillment(AmazonInAppPurchaseFragment.this.receiptId, FulfillmentResult.FULFILLED);
                    trackPaymentStatus("success");
                    SessionManager.getInstance().setSubscribed(true);
                    // A caller that started this screen for a result gets RESULT_OK with
                    // subscriptionStatus "true", and the activity closes in either case.
                    if (AppUtils.launchedForResult) {
                        Intent intent = new Intent();
                        intent.putExtra("subscriptionStatus", "true");
                        getActivity().setResult(Activity.RESULT_OK, intent);
                    }
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                hideProgress();
                trackPaymentStatus("failed");
                showErrorDialog("Sorry cannot process the request now. Try again later");
            }
        });
    }

    /**
     * Scans the whole list and sets the receiptId field to the last entry equal to id. If nothing
     * matches, it returns whatever receiptId already held, such as the id from the latest purchase
     * response, or null.
     */
    public String findReceiptId(String id) {
        for (int i = 0; i < receiptIds.size(); i++) {
            String recepitIdStore = receiptIds.get(i);
            if (recepitIdStore.equals(id)) {
                receiptId = receiptIds.get(i);
            }
        }
        return receiptId;
    }

    /**
     * Both flags are reset, so a new instance of the screen starts again from the offers fetch.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        packagesShown = false;
        purchaseInProgress = false;
    }
}
