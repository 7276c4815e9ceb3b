/*
 * Shows the packs on offer, or leaves for home when there is nothing to offer. onCreateView binds
 * the views and reads the launch flag. onActivityCreated then shows the progress and sends one
 * ApiRequest whose OfferPageCallback holds this fragment. That callback later calls the static
 * showOffers or showErrorMessage, or the instance methods onOfferAvailed and handleFailureMessage.
 * The views are fields set in onCreateView, so the request must not start before that method has
 * run.
 */
package app.carddetail.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardDataPackagePriceDetailsItem;
import com.obtevik.model.CardDataPackages;
import com.obtevik.model.OfferResponseData;

import api.ApiManager;
import app.analytics.EventTracker;
import app.media.util.MediaUtils;
import app.network.request3.ApiRequest;

/**
 * The native subscription page: the packs on offer, fetched when the page opens
 * (OfferPageCallback). With nothing to offer, or when the user skips, home opens. Opened with
 * "showPackagesDuringBrowse" it lists the packs even when the offer is already availed.
 */
public class OfferFragment extends BaseFragment {
    /**
     * OfferPageCallback reads this flag. When it is set, the packs are listed even when the result
     * is empty or has code 219 or 220. Code 216 is still handled first.
     */
    public boolean showOffersDirectly;
    public LinearLayout offerList;
    public TextView errorView;
    public ProgressBar progressBar;
    public Button skipButton;

    /**
     * The bundle becomes the arguments that onCreateView reads. A null bundle leaves
     * showOffersDirectly false.
     */
    public static OfferFragment newInstance(Bundle bundle) {
        OfferFragment fragment = new OfferFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offer, container, false);
        offerList = (LinearLayout) view.findViewById(R.id.offer_list);
        errorView = (TextView) view.findViewById(R.id.text_error);
        progressBar = (ProgressBar) view.findViewById(R.id.card_loading_progres_bar);
        skipButton = (Button) view.findViewById(R.id.button_skip);
        // The flag is false when there are no arguments or the key is absent.
        showOffersDirectly = getArguments() != null && getArguments().getBoolean("showPackagesDuringBrowse", false);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaUtils.loadMenu(getActivity());
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The progress stays visible until showOffers or showErrorMessage hides it.
        progressBar.setVisibility(View.VISIBLE);
        // The request runs asynchronously, and its outcome reaches this fragment only through
        // OfferPageCallback.
        ApiManager.getInstance().performRequest(new ApiRequest(new OfferPageCallback(this)));
    }

    /** One row per pack: its name and its prices. */
    public static void showOffers(OfferFragment fragment, OfferResponseData offers) {
        // A reply can arrive after the fragment is detached, and then its views and context must
        // not be touched.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        // Old rows are removed before the null check, so a null results list leaves the list
        // empty.
        fragment.offerList.removeAllViews();
        if (offers.results == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(fragment.context);
        for (CardDataPackages pack : offers.results) {
            View row = inflater.inflate(R.layout.listitem_offer, fragment.offerList, false);
            ((TextView) row.findViewById(R.id.text_offer_title)).setText(pack.displayName);
            // Each price goes on its own line as "name: price", with the duration last. For
            // example, prices Monthly 99 and Yearly 999 with duration "30 days" give "Monthly:
            // 99\nYearly: 999\n30 days".
            StringBuilder prices = new StringBuilder();
            if (pack.priceDetails != null) {
                for (CardDataPackagePriceDetailsItem price : pack.priceDetails) {
                    if (prices.length() > 0) {
                        prices.append('\n');
                    }
                    prices.append(price.name).append(": ").append(price.price);
                }
            }
            if (!TextUtils.isEmpty(pack.duration)) {
                // A newline is added only when some text comes before it. A pack with no prices
                // shows just its duration.
                prices.append(prices.length() > 0 ? "\n" : "").append(pack.duration);
            }
            ((TextView) row.findViewById(R.id.text_offer_price)).setText(prices);
            fragment.offerList.addView(row);
        }
    }

    /** A null message shows the default error text. */
    public static void showErrorMessage(OfferFragment fragment, String message) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        // OfferPageCallback passes AppConfig's default error message. The error_popup text is used
        // only when that message is null.
        fragment.errorView.setText(message != null ? message : fragment.context.getString(R.string.error_popup));
        fragment.errorView.setVisibility(View.VISIBLE);
    }

    /** The server's own reason for a failed offer request is recorded. */
    public void handleFailureMessage(String message) {
        // The server's message is logged under the "offer page" label.
        EventTracker.trackEvent("offer page", message);
    }

    /** Nothing is left to offer: home opens. */
    public void onOfferAvailed() {
        // The reply can come after the activity is gone or while it is finishing, so home opens
        // only when it is still running.
        if (getActivity() != null && !getActivity().isFinishing()) {
            MediaUtils.loadMenu(getActivity());
        }
    }
}
