/*
 * Builds the About screen: it inflates the layout, shows the profile name from AppConfig, and
 * reveals the account number only for MSISDN logins. The fragment is the click listener for five
 * text rows, and onClick dispatches on the tapped view's id. The about row opens AboutDialog. Each
 * of the other rows starts LiveScoreWebView with a "url" extra, taken from AppConfig where a URL
 * is configured and otherwise built from ApiUrls.getFaqUrl().
 */
package app.carddetail.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.obtevik.ui.activities.LiveScoreWebView;

import app.analytics.EventLogger;
import app.analytics.EventTracker;
import app.login.DateUtils;
import app.msisdn.AppConfig;
import app.ui.carousel3.AboutDialog;
import api.ApiUrls;

public class AboutFragment extends BaseFragment implements View.OnClickListener {

    public TextView accountNameView;
    public TextView accountNumberView;
    public TextView aboutAppView;
    public TextView tncView;
    public TextView faqView;
    public TextView privacyPolicyView;
    public TextView contactUsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_section, container, false);
        TextView accountLabelView = view.findViewById(R.id.text_account);
        accountNameView = view.findViewById(R.id.text_account_name);
        accountNumberView = view.findViewById(R.id.text_account_number);
        aboutAppView = view.findViewById(R.id.text_about_app);
        tncView = view.findViewById(R.id.text_tnc);
        faqView = view.findViewById(R.id.text_faq);
        privacyPolicyView = view.findViewById(R.id.text_privacy_policy);
        contactUsView = view.findViewById(R.id.text_contact_us);
        final String profileName = AppConfig.getInstance().getProfileName();
        accountNameView.setText(profileName);
        // The name row stays hidden even after its text is set. The number row is hidden by
        // default and made visible only inside the MSISDN branch below.
        accountNameView.setVisibility(View.GONE);
        accountNumberView.setVisibility(View.GONE);
        if(DateUtils.isMsisdnLogin()){
            accountNumberView.setVisibility(View.VISIBLE);
            final String msisdn = AppConfig.getInstance().getMsisdn();
            accountNumberView.setText(msisdn);
        }
        // Registering this fragment for every row means one onClick handles all five taps, so each
        // row's id must have a case in the switch below.
        aboutAppView.setOnClickListener(this);
        tncView.setOnClickListener(this);
        faqView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        contactUsView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Intent webIntent;
        switch (v.getId()) {
            case R.id.text_about_app:
                AboutDialog dialog = new AboutDialog(context);
                dialog.dialog.show();
                break;
            case R.id.text_tnc:
                webIntent = new Intent(context, LiveScoreWebView.class);
                // setScreenName runs before logScreenView, which takes no name argument, so the
                // name is set first for each row that logs a view.
                EventTracker.setScreenName("terms and conditions");
                EventLogger.logScreenView();
                webIntent.putExtra("url", ApiUrls.getFaqUrl()+"?page=tnc");
                // A configured terms URL wins when it is non-empty. A null or empty value falls
                // back to the FAQ base URL with "?page=tnc". Unlike the FAQ and privacy rows, no
                // toolbar_title extra is added.
                if (!TextUtils.isEmpty(AppConfig.getInstance().getTncUrl())) {
                    webIntent.putExtra("url", AppConfig.getInstance().getTncUrl());
                } else
                    webIntent.putExtra("url", ApiUrls.getFaqUrl()+"?page=tnc");
                context.startActivity(webIntent);
                break;
            case R.id.text_faq:
                webIntent = new Intent(context, LiveScoreWebView.class);
                EventTracker.setScreenName("faq");
                EventLogger.logScreenView();
                webIntent.putExtra("toolbar_title", getString(R.string.faq));
                // The FAQ row always opens this fixed address and has no configured override.
                webIntent.putExtra("url", "https://assets.example/icons/faqV2_android.html");
                context.startActivity(webIntent);
                break;
            case R.id.text_privacy_policy:
                webIntent = new Intent(context, LiveScoreWebView.class);
                EventTracker.setScreenName("privacy policy");
                EventLogger.logScreenView();
                webIntent.putExtra("toolbar_title", getString(R.string.privacy_policy));
                // Same choice as the terms row: a non-empty configured privacy URL, else the FAQ
                // base URL with "?page=privacy".
                if (!TextUtils.isEmpty(AppConfig.getInstance().getPrivacyPolicyUrl())) {
                    webIntent.putExtra("url", AppConfig.getInstance().getPrivacyPolicyUrl());
                } else
                    webIntent.putExtra("url", ApiUrls.getFaqUrl()+"?page=privacy");
                context.startActivity(webIntent);
                break;
            case R.id.text_contact_us:
                webIntent = new Intent(context, LiveScoreWebView.class);
                webIntent.putExtra("toolbar_title", getString(R.string.contact_us));
                // The contact row has no fallback URL and logs no screen view. With an empty or
                // null configured URL, the tap returns without starting anything and the intent
                // built above is dropped.
                if (TextUtils.isEmpty(AppConfig.getInstance().getContactUsUrl()))
                    return;
                else
                    webIntent.putExtra("url", AppConfig.getInstance().getContactUsUrl());
                context.startActivity(webIntent);
                break;
            default:
                break;
        }
    }
}
