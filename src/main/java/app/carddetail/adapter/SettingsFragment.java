/*
 * Drives the app settings screen: playback quality, parental control, autoplay, notifications,
 * download on Wi-Fi and an About entry. onCreateView binds the views, sets each control from
 * AppConfig and only then attaches the change listeners, each a separate class given this
 * fragment. The quality and parental radio groups are shown and hidden by expand and collapse,
 * which animate the group's height and swap it with the summary text for that setting. onClick
 * routes taps by view id, and applyParentalControl both stores and displays a parental level.
 */
package app.carddetail.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.view.animation.Transformation;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.obtevik.ui.activities.LiveScoreWebView;
import com.obtevik.obtevik.ui.activities.SettingsActivity;

import api.ApiUrls;
import app.analytics.EventLogger;
import app.analytics.EventTracker;
import app.login.DateUtils;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;
import app.ui.carousel3.AboutDialog;

import java.util.Objects;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {
    public static final int DEFAULT_SECTION = 0;
    public RadioButton qualityAutoButton;
    public CheckBox autoPlayToggle;
    public LinearLayout playbackQualityLayout;

    public TextView playbackQualityText;

    public CheckBox notificationToggle;
    public RadioGroup qualityGroup;
    public TextView aboutText;
    public RadioButton qualityHighButton;
    public LinearLayout parentalControlLayout;
    public RadioGroup parentalGroup;
    public RadioButton parentalAdultButton;
    public RadioButton parentalAllButton;
    public RadioButton parentalOffButton;
    public TextView parentalControlText;
    public RadioButton qualitySdButton;
    public RadioButton qualityLowButton;
    public CheckBox downloadOnWifiToggle;

    /**
     * Ease curve shared by expand and collapse; with control points (0.77, 0) and (0.175, 1),
     * motion starts and ends slowly.
     */
    public Interpolator interpolator = new PathInterpolator(0.77f,0,0.175f,1f);

    /**
     * Expands the quality group when it is hidden and collapses it when it is visible, so each tap
     * on the quality row flips it.
     */
    public static void toggleQualityGroup(SettingsFragment settingsFragment) {
        if(settingsFragment.qualityGroup.getVisibility()== View.VISIBLE){
            settingsFragment.collapse(settingsFragment.qualityGroup);
        }else
            settingsFragment.expand(settingsFragment.qualityGroup);
    }

    /**
     * Converts measured pixels to dp for use as an animation length; at density 2.0, a 300 px
     * group gives 150, with any fraction truncated.
     */
    public static int heightInDp(View v){
        float density = v.getContext().getResources().getDisplayMetrics().density;
        int heightInPixels = v.getMeasuredHeight();
        return (int) ((float)heightInPixels/density);
    }

    public Animation expand(final View v) {
        // Measures at the parent's exact width and unbounded height, so targetHeight is the
        // group's full wrapped height even while the group is GONE.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View)v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Starts from a 1 px height so the group grows from almost nothing once it is made
        // visible.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        // Only the parental group is tested for; any other view passed in hides the quality
        // summary text.
        if(v.getId() == parentalGroup.getId()){
            parentalControlText.setVisibility(View.GONE);
        }else{
            playbackQualityText.setVisibility(View.GONE);
        }

        Animation a = new Animation()
        {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the height goes back to WRAP_CONTENT; before that it is
                // targetHeight scaled by progress, so 200 px at 0.5 gives 100.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setInterpolator(interpolator);
        // Uses the height just measured, so a 150 dp group expands over 150 ms.
        a.setDuration(heightInDp(v));
        v.startAnimation(a);
        return a;
    }

    public Animation collapse(final View v) {
        // Starts from the last measured height, so the group must have been laid out while
        // visible.
        final int initialHeight = v.getMeasuredHeight();

        Animation a =  new Animation()
        {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame hides the group and restores its summary text, leaving the layout
                // height at its last shrunk value; expand overwrites that height on the next open.
                if(interpolatedTime == 1){

                    v.setVisibility(View.GONE);
                    if(v.getId() == parentalGroup.getId()){
                        parentalControlText.setVisibility(View.VISIBLE);
                    }else{
                        playbackQualityText.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Shrinks linearly with progress: from 200 px, progress 0.25 leaves 150.
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setInterpolator(interpolator);
        // Same px-to-dp duration as expand, taken from the height before collapsing.
        a.setDuration(heightInDp(v));
        v.startAnimation(a);
        return a;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstances) {
        View rootView = inflater.inflate(R.layout.fragment_app_settings_section, container, false);

        /*
        Video Quality
         */
        playbackQualityLayout = (LinearLayout) rootView.findViewById(R.id.linear_video_playback_quality);
        playbackQualityText = (TextView) rootView.findViewById(R.id.text_video_playback_quality);
        qualityGroup = (RadioGroup) rootView.findViewById(R.id.radio_group_quality);
        qualityAutoButton = (RadioButton) rootView.findViewById(R.id.radio_button_quality_auto);
        qualityAutoButton.setText("Auto");
        qualityHighButton = (RadioButton) rootView.findViewById(R.id.radio_button_quality_hd);
        qualityHighButton.setText("High");
        qualitySdButton = (RadioButton) rootView.findViewById(R.id.radio_button_quality_sd);
        qualitySdButton.setText("Medium");
        qualityLowButton = (RadioButton) rootView.findViewById(R.id.radio_button_quality_low);
        qualityLowButton.setText("Low");

        notificationToggle = (CheckBox) rootView.findViewById(R.id.checkbox_notification_toggle);
        autoPlayToggle = (CheckBox) rootView.findViewById(R.id.checkbox_auto_play_toggle);
        downloadOnWifiToggle = (CheckBox) rootView.findViewById(R.id.checkbox_download_on_wifi_toggle);
        TextView downloadLocationText = (TextView) rootView.findViewById(R.id.text_download_location);
        playbackQualityLayout = (LinearLayout) rootView.findViewById(R.id.linear_video_playback_quality);

        playbackQualityLayout.setOnClickListener(this);

        /* Parental Control */
        parentalControlLayout = (LinearLayout) rootView.findViewById(R.id.linear_parental_control);
        parentalControlText = (TextView) rootView.findViewById(R.id.text_parental_control);
        parentalGroup = (RadioGroup) rootView.findViewById(R.id.radio_group_parental_control);
        parentalOffButton = (RadioButton) rootView.findViewById(R.id.radio_button_parental_off);
        parentalAllButton = (RadioButton) rootView.findViewById(R.id.radio_button_parental_all);
        parentalAdultButton = (RadioButton) rootView.findViewById(R.id.radio_button_parental_adult);

        parentalControlLayout.setOnClickListener(this);
        // Hidden by default and shown only when AppConfig enables parental control.
        parentalControlLayout.setVisibility(View.GONE);
        if(AppConfig.getInstance().isParentalControlEnabled()){
            parentalControlLayout.setVisibility(View.VISIBLE);
        }

        // A missing stored quality counts as Auto, and a logged-out user always sees Auto. A
        // stored value that matches none of the four names checks no button and leaves the summary
        // text as inflated.
        String playbackQuality = AppConfig.getInstance().getVideoQuality() != null ? AppConfig.getInstance().getVideoQuality() : "Auto";
        if (!DateUtils.isLoggedIn()) {
            playbackQuality = "auto";
        }
        if (playbackQuality.equalsIgnoreCase("Auto")) {
            qualityAutoButton.setChecked(true);
            String autoSetting = getResources().getString(R.string.auto);
            playbackQualityText.setText(autoSetting);
        } else if (playbackQuality.equalsIgnoreCase("high")) {
            String highSetting = getResources().getString(R.string.high_def);
            playbackQualityText.setText(highSetting);
            qualityHighButton.setChecked(true);
        } else if (playbackQuality.equalsIgnoreCase("medium")) {
            String standardSetting = getResources().getString(R.string.standard_def);
            playbackQualityText.setText(standardSetting);
            qualitySdButton.setChecked(true);
        } else if (playbackQuality.equalsIgnoreCase("low")) {
            String lowSetting = getResources().getString(R.string.low_def);
            playbackQualityText.setText(lowSetting);
            qualityLowButton.setChecked(true);
        }

        int level = AppConfig.getInstance().getParentalControlLevel();
        // Applying the stored level also writes it back to AppConfig and checks its button before
        // the parental listener is attached.
        applyParentalControl(level);

        if (AppConfig.getInstance().isAutoPlayEnabled()) {
            autoPlayToggle.setChecked(true);
        } else {
            autoPlayToggle.setChecked(false);
        }

        Objects.requireNonNull(AppConfig.getInstance());
        // Notifications count as on when the preference has never been written.
        if (AppConfig.preferences.getBoolean("pref_notification", true)) {
            notificationToggle.setChecked(true);
        } else {
            notificationToggle.setChecked(false);
        }

        if(AppConfig.getInstance().isDownloadOnWifiEnabled()){
            downloadOnWifiToggle.setChecked(true);
        } else {
            downloadOnWifiToggle.setChecked(false);
        }
        // Set up listener now, otherwise it gets invoked for the previous state
        qualityGroup.setOnCheckedChangeListener(new QualityChangeListener(this));
        autoPlayToggle.setOnCheckedChangeListener(new AutoplayCheckListener(this));
        notificationToggle.setOnCheckedChangeListener(new NotificationToggleListener(this));
        downloadOnWifiToggle.setOnCheckedChangeListener(new DownloadWifiToggleListener(this));
        parentalGroup.setOnCheckedChangeListener(new ParentalControlCheckedListener(this));

        aboutText = (TextView) rootView.findViewById(R.id.text_about);
        aboutText.setOnClickListener(this);

        return rootView;
    }

    // Accepts either a stored level (0, 1, 2) or the id of a parental control radio button
    public final void applyParentalControl(int level) {
        String message;
        // Stored levels and button ids share cases, so a value from AppConfig and a checked button
        // id lead to the same save, button check and summary text. For example, level 2 and the
        // adult button both store 2. Any other value stores nothing and clears the summary text.
        switch(level) {
            case 0:
            case R.id.radio_button_parental_off:
                message = activity.getString(R.string.parental_text_off);
                AppConfig.getInstance().setParentalControlLevel(0);
                parentalOffButton.setChecked(true);
                break;
            case 1:
            case R.id.radio_button_parental_all:
                message = activity.getString(R.string.parental_text_all_content);
                AppConfig.getInstance().setParentalControlLevel(1);
                parentalAllButton.setChecked(true);
                break;
            case 2:
            case R.id.radio_button_parental_adult:
                message = activity.getString(R.string.parental_text_adult_content);
                AppConfig.getInstance().setParentalControlLevel(2);
                parentalAdultButton.setChecked(true);
                break;
            default:
                message = null;
                break;
        }
        parentalControlText.setText(message);
    }

    @Override
    public void onClick(View v) {

        // In onCreateView, the quality row, the parental row and the About text are the views
        // registered with this listener.
        switch (v.getId()) {
            case R.id.linear_video_playback_quality:
                toggleQualityGroup(this);
                break;
            case R.id.text_tnc:
                final Intent tncWebView = new Intent(activity, LiveScoreWebView.class);
                EventTracker.trackEvent("terms and conditions");
                EventLogger.logEvent();
                // A configured terms URL is used when set; otherwise the FAQ URL with page=tnc
                // opens in the LiveScoreWebView screen.
                if (!TextUtils.isEmpty(AppConfig.getInstance().getTermsUrl())) {
                    tncWebView.putExtra("url", AppConfig.getInstance().getTermsUrl());
                } else {
                    tncWebView.putExtra("url", ApiUrls.getFaqUrl() + "?page=tnc");
                }
                tncWebView.putExtra("toolbar_title", getString(R.string.tnc));
                activity.startActivity(tncWebView);
                break;
            case R.id.text_privacy_policy:
                final Intent pvWebView = new Intent(activity, LiveScoreWebView.class);
                EventTracker.trackEvent("privacy policy");
                EventLogger.logEvent();
                pvWebView.putExtra("toolbar_title", getString(R.string.privacy_policy));
                // Same fallback as for terms: the configured privacy URL, or the FAQ URL with
                // page=privacy.
                if (!TextUtils.isEmpty(AppConfig.getInstance().getPrivacyPolicyUrl())) {
                    pvWebView.putExtra("url", AppConfig.getInstance().getPrivacyPolicyUrl());
                } else {
                    pvWebView.putExtra("url", ApiUrls.getFaqUrl() + "?page=privacy");
                }
                activity.startActivity(pvWebView);
                break;
            case R.id.text_about_app:
                new AboutDialog(activity).dialog.show();
                break;
            // Hides the settings action bar, then pushes AboutFragment; both casts require the
            // host activity to be SettingsActivity.
            case R.id.text_about:
                ((SettingsActivity)getActivity()).setActionBarVisible(false);
                AboutFragment aboutFragment = new AboutFragment();
                ((SettingsActivity)getActivity()).addFragment(aboutFragment);
                break;
            case R.id.linear_parental_control:
                // A logged-out user gets a toast, and the parental group stays as it was.
                if(!DateUtils.isLoggedIn()){
                    DialogUtils.showToast(activity.getString(R.string.parental_text_not_logged_in));
                    break;
                }
                // Flips the parental group the same way toggleQualityGroup flips the quality
                // group.
                if(parentalGroup.getVisibility() == View.VISIBLE){
                    collapse(parentalGroup);
                }else
                    expand(parentalGroup);
                break;
        }
    }
}
