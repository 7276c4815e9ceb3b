/*
 * Fragment that shows an offer page and starts offer activation. onCreateView inflates the layout,
 * hides the four text views and reads three flags from the arguments. onActivityCreated then takes
 * one of two paths: it shows the exit message for users flagged by the arguments, or it shows the
 * progress bar and sends an ApiRequest whose result goes to OfferPackagesCallback. As the
 * PaymentHelper subscription listener, the fragment receives activation success or failure, logs
 * analytics, and then either finishes the activity or refreshes config through dismissProgress.
 * The view, context and typeface fields are set during these lifecycle calls, and the other
 * methods expect them to be set already.
 */
package app.carddetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mmtv.manoramamax.android.R;
import api.ApiManager;
import app.analytics.Analytics;
import app.analytics.AnalyticsTracker;
import app.analytics.EventLogger;
import app.analytics.EventTracker;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;
import app.network.request3.ApiRequest;
import app.subscription.PaymentHelper;
import app.ui.callbacks.CardNavigator;
import app.media.util.MediaUtils;

import java.util.HashMap;

/**
 * A simple { @link Fragment } subclass. Use the { @link
 * OfferDescriptionFragment#newInstance} factory method to create an instance
 * of this fragment.
 */
public class OfferDescriptionFragment extends BaseFragment implements PaymentHelper.SubscriptionListener {
    public static final String TAG = OfferDescriptionFragment.class
            .getSimpleName();
    /**
     * Holds the host activity, set in onCreateView and again in onActivityCreated; showErrorDialog
     * and SubscribeClickListener read it.
     */
    public Context context;
    
    public TextView titleView;
    public TextView descriptionView;
    public TextView subscribeButton;
    public TextView noteView;
    /**
     * Set in onCreateView from the arguments; when true, onActivityCreated shows the exit message
     * instead of requesting offers.
     */
    public boolean nonVodafoneUser = false;
    /**
     * A successful activation finishes the host activity only when both fromPackages and
     * duringBrowse are true.
     */
    public boolean fromPackages=false;
    public ProgressBar progressBar;
    public boolean duringBrowse = false;

	/**
	 * Loaded from assets in onActivityCreated and null before that, so the message method must run
	 * after that assignment.
	 */
	public Typeface typeface;

    public OfferDescriptionFragment() {
        // Required empty public constructor
    }
    
    /**
     * SubscribeClickListener removes this runnable from subscribeButton's queue. When it does run,
     * it clicks the subscribe button only while the fragment is added and the button exists.
     */
    public Runnable subscribeRunnable = new Runnable() {

		public void run() {
			if(!isAdded()) 
				return;
			
			if(subscribeButton!=null){
				subscribeButton.performClick();
			}
		}
	};

    /**
     * Use this factory method to create a new instance of this fragment using
     * the provided parameters.
     *
     * @return A new instance of fragment OfferDescriptionFragment.
     */
    public static OfferDescriptionFragment newInstance(Bundle bundle) {
        OfferDescriptionFragment fragment = new OfferDescriptionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Switches the page to the message for flagged users. The title text is set but the title view
     * is hidden, the description and note are shown, and the subscribe button becomes an exit
     * button that finishes the activity. Needs context, typeface and all four views to be set.
     */
    public final void showNonVodafoneMessage() {
        titleView.setText(context.getString(R.string.hello));
        titleView.setTypeface(typeface, Typeface.BOLD);
        
        noteView.setTypeface(typeface, Typeface.ITALIC);

        String text = context.getString(R.string.msg_for_non_vodafone_user_wifi);
        // The bold span runs from the start of the marker phrase up to, but not including, the
        // next "Please" after it. For example, with the phrase at 0 and "Please" at 40, characters
        // 0 to 39 are bold. If "Please" is absent, end is -1 and the text is set without a span.
        // If the phrase itself is absent, descriptionView keeps its layout text.
        if (text.contains("We`ve detected")) {
            SpannableString spannableString = new SpannableString(text);

            int start = text.indexOf("We`ve detected");
            int end = text.indexOf("Please", start);

            if (start >= 0 && end > 0) {
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan, start, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            descriptionView.setText(spannableString);

        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        titleView.setVisibility(TextView.INVISIBLE);
        descriptionView.setVisibility(TextView.VISIBLE);
        noteView.setVisibility(TextView.VISIBLE);
        subscribeButton.setVisibility(TextView.VISIBLE);
        subscribeButton.setText(context.getString(R.string.exit_text));
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        AnalyticsTracker
                .sendScreenView("non vodafone user");
        EventLogger.logEvent(
                "non-vodafone page",
                new HashMap<String,String>(), 3);
        HashMap<String, String> eventParams = new HashMap<String, String>();
        AnalyticsTracker.logMixpanelEvent(
                1,
                AnalyticsTracker.nonVodafonePageEvent, eventParams);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		context = getActivity();
		typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/Vodafone-Regular.ttf");
		// This path returns before the offer request, so the progress bar is never shown for it.
		if (nonVodafoneUser) {
			showNonVodafoneMessage();
			return;
		}
        Bundle args = getArguments();

        // progressBar is assigned in onCreateView, which runs before this callback.
        progressBar.setVisibility(ProgressBar.VISIBLE);
        ApiRequest request = new ApiRequest(new OfferPackagesCallback(this));
        ApiManager.getInstance().performRequest(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result codes 5 and 2 lead to dismissProgress; all other codes are ignored here.
        if (resultCode == 5 || resultCode == 2) {
            dismissProgress();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
		hostActivity = (AppCompatActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(
                R.layout.fragment_offer_description, container, false);
 
        //	Analytics and Events API
        AnalyticsTracker.sendScreenView("offer");
        Analytics.getInstance().setCurrentScreen((Activity) context, "offer");
        EventTracker.setScreen("offer");
        context = getActivity();
        ((CardNavigator) context).setOrientation(1);

        Bundle args = getArguments();
        // Only the presence of this key matters, not its value.
        nonVodafoneUser = false;
        if((args !=null) && (args.containsKey("non_vodafone_user"))){
            
            nonVodafoneUser = true;
        }
        // fromPackages and duringBrowse fall back to false when the arguments or their keys are
        // missing.
        fromPackages = false;
        if((args !=null)){

            if((args.containsKey("packagesDuringBrowse"))){
                fromPackages  = args.getBoolean("packagesDuringBrowse");
            } else {
                fromPackages = false;
            }

        }
        duringBrowse = false;
        if((args !=null)){

            if((args.containsKey("during_browse"))){
                duringBrowse  = args.getBoolean("during_browse");
            } else {
                duringBrowse = false;
            }

        }

        titleView = (TextView) view.findViewById(R.id.pack_offer_title);
        descriptionView = (TextView) view
                .findViewById(R.id.pack_offer_description);
        subscribeButton = (TextView) view
                .findViewById(R.id.pack_offer_subscribe_btn);
        noteView = (TextView) view.findViewById(R.id.app_note);
        LinearLayout descLayout = (LinearLayout) view.findViewById(R.id.descLayout);

        progressBar =(ProgressBar) view.findViewById(R.id.card_loading_progres_bar);
        // All four text views start hidden; the flagged-user path reveals three of them.
        titleView.setVisibility(TextView.INVISIBLE);
        descriptionView.setVisibility(TextView.INVISIBLE);
        subscribeButton.setVisibility(TextView.INVISIBLE);
        noteView.setVisibility(TextView.INVISIBLE);
        // Resets the shared offer-shown flag each time the view is created.
        app.msisdn.AppConfig.getInstance().setOfferShown(false);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostActivity = null;
    }

	@Override
	public void onOfferActivated(String resultDescription, boolean showMsg) {
		// A non-empty description is toasted only when showMsg is true. Analytics are sent with
		// empty parameter maps in either case.
		if (showMsg) {
			if(resultDescription!=null && !resultDescription.equals("")){
				DialogUtils.showToast(resultDescription);
			}
		}
		HashMap<String, String> params = new HashMap<String, String>();

		AnalyticsTracker.sendOfferActivationSuccess(params);
		EventLogger.logEvent(
				"offer activated",
				new HashMap<String, String>(), 3);
		if (fromPackages && duringBrowse) {
			getActivity().finish();
		} else {
			dismissProgress();
		}

	}

    /**
     * Refreshes media config through MediaUtils with the host activity. It is skipped when
     * hostActivity is null after onDetach, or when the activity is finishing.
     */
    public final void dismissProgress() {
        final Activity activity = hostActivity;
        if(activity != null && !activity.isFinishing()) {
            MediaUtils.refreshConfig(activity);
        }
    }

	/**
	 * Shows an alert with a single OK button on the fragment's context and ErrorMessageListener as
	 * its callback. A null message falls back to the dev_auth_failed_message string. Requires
	 * context to be set.
	 */
	public static void showErrorDialog(final OfferDescriptionFragment pointerHolder,
			String msg) {
		if (msg == null) {
			msg = pointerHolder.context.getResources()
					.getString(R.string.dev_auth_failed_message);
		}

		DialogUtils.showAlertWithCallback(pointerHolder.context, msg, "",
				pointerHolder.context.getResources().getString(R.string.feedbackokbutton), new ErrorMessageListener(pointerHolder));
	}


	@Override
	public void onOfferActivationFailed(String resultDescription, int errorCode,
			boolean showMsg) {
		if (showMsg) {
			if (resultDescription != null && !resultDescription.equals("")) {
				DialogUtils.showToast(resultDescription);
			}
		}
		// The failure event carries the user id ("NA" when the id is 0), the reason ("NA" when
		// null) and the error code as text. For example, id 0, a null reason and code 7 give "NA",
		// "NA" and "7". The same entries are copied into a second map for EventTracker.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(AnalyticsTracker.userIdKey,
				AppConfig.getInstance().getUserId() == 0 ? "NA" : AppConfig
						.getInstance().getUserId() + "");
		params.put("reason for failure",
				resultDescription == null ? "NA" : resultDescription);
		params.put(AnalyticsTracker.errorCodeKey, String.valueOf(errorCode));

		AnalyticsTracker.logMixpanelEvent(
				3,
				AnalyticsTracker.offerActivationFailedEvent, params);

		HashMap<String, String> eventParams = new HashMap<String, String>();
		eventParams.putAll(params);
		EventTracker.track(3,
				AnalyticsTracker.offerActivationFailedEvent, eventParams);
	}

    @Override
    public boolean handleBackPressed() {
        return false;
    }

}
