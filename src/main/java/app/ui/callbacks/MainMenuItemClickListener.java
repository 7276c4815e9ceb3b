/*
 * Toolbar menu handler for MainActivity. Each click first applies the toolbar logo margin, then
 * dispatches on the item id. Depending on the id it opens the packs screen, a playback quality
 * picker, the feedback dialog, the filter, the about dialog, a web view for terms or help, the
 * profile screen for a result, or partner content; any other id opens SettingsActivity. Every
 * click returns true, so the toolbar treats it as handled.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import api.ApiUrls;
import app.analytics.AnalyticsTracker;
import app.analytics.EventLogger;
import app.analytics.EventTracker;
import app.login.DateUtils;
import app.media.util.MediaUtils;
import app.msisdn.DialogUtils;
import app.msisdn.AppConfig;
import app.partner.signup.PartnerContentLauncher;
import app.ui.carousel3.AboutDialog;
import app.ui.carousel3.WriteReviewDialog;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataGeneralInfo;
import com.obtevik.obtevik.ui.activities.ActivityMyPacks;
import com.obtevik.obtevik.ui.activities.LiveScoreWebView;
import com.obtevik.obtevik.ui.activities.MainActivity;
import com.obtevik.obtevik.ui.activities.ProfileActivity;
import com.obtevik.obtevik.ui.activities.SettingsActivity;

public class MainMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    private final MainActivity activity;

    public MainMenuItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        String from = activity.getResources().getString(R.string.app_name);
        activity.applyToolbarLogoMargin();
        String genre = AnalyticsTracker.lastGenre;
        // This intent is built once up front and shared by the terms and help cases, which differ
        // only in the url extra.
        Intent lintent = new Intent(activity.context, LiveScoreWebView.class);
        switch (item.getItemId()) {
            case R.id.action_my_packs:
                EventTracker.trackMenuClick("my packs");
                Intent intent = new Intent(activity.context, ActivityMyPacks.class);
                activity.context.startActivity(intent);
                break;
            // This id shows a picker of playback quality labels rather than opening the settings
            // screen; SettingsActivity is reached only through the default case.
            case R.id.action_settings:
                final CharSequence[] playbacktype;
                playbacktype = new CharSequence[]{"Auto", "VeryHigh", "High", "Low"};
                final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(activity.context, R.layout.alert_network_type, playbacktype);
                AlertDialog.Builder playbackDialog = new AlertDialog.Builder(activity.context, R.style.AppCompatAlertDialogStyle);
                LayoutInflater inflater = LayoutInflater.from(activity.context);
                View convertView = inflater.inflate(R.layout.playback_layout, null);
                ListView playbacklv = (ListView) convertView.findViewById(R.id.playback_listView);
                playbacklv.setAdapter(adapter);
                playbackDialog.setView(convertView);
                final AlertDialog dialog = playbackDialog.create();

                dialog.show();
                // The listener is attached after show, which still works because it only has to be
                // in place before the user taps a row.
                playbacklv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String adaptervalue = playbacktype[position].toString();
                        // Picking Auto at index 0 stores nothing and keeps the last saved quality.
                        // Any other row saves its label; for example, index 2 saves High. The
                        // dialog closes either way.
                        if (position == 0) {
                        } else {
                            AppConfig.getInstance().setPlaybackQuality(adaptervalue);

                        }
                        dialog.cancel();
                    }
                });
                break;

            case R.id.action_feedback:

                // A new card with id 0 is passed to the review dialog.
                CardData data = new CardData();
                data._id = "0";
                WriteReviewDialog writeReviewDialogFragment = new WriteReviewDialog(activity.context);
                writeReviewDialogFragment.showReviewDialog(data,
                        new WriteReviewDialog.ReviewListener() {
                            @Override
                            public void onReviewDone(boolean success) {
                                if (success) {
                                    DialogUtils.showToast("Thanks for your feedback.");
                                } else {
                                    // When the device is online and the user is not registered,
                                    // the failure toast asks them to register. Offline or
                                    // registered users see a generic failure message.
                                    DialogUtils.showToast(MediaUtils.isNetworkConnected(activity.context)
                                            && !DateUtils.isRegisteredUser() ? "Please register to share your feedback." : "Unable to post your review.");
                                }
                            }
                        });
                break;
            case R.id.action_filter:
                activity.showFilter();
                break;
            case R.id.action_about:
                new AboutDialog(activity.context).dialog.show();
                break;
            case R.id.action_termsncond:
                lintent.putExtra("url", ApiUrls.getFaqUrl());
                activity.context.startActivity(lintent);
                break;
            case R.id.action_help:
                lintent.putExtra("url", ApiUrls.getHelpUrl());
                activity.context.startActivity(lintent);
                EventLogger.logHelpOpened();
                break;

            case R.id.action_profile:
                // Request code 1001 routes the profile screen's result back to MainActivity's
                // onActivityResult.
                activity.startActivityForResult(ProfileActivity.createIntent(activity.context), 1001);
                break;
            case R.id.action_launch_player:
                // Builds a card that holds only a fixed partner id and title, and hands it to
                // PartnerContentLauncher with the last two arguments null.
                CardData cardData = new CardData();
                CardDataGeneralInfo info = new CardDataGeneralInfo();
                cardData.generalInfo = info;
                info.partnerId = "18261833";
                info.title = "Mastizaade";
                PartnerContentLauncher.openSimilarContent(cardData, activity.context, null,
                        null);
                break;
            default:
                Intent settingsIntent = new Intent(activity.context, SettingsActivity.class);
                activity.context.startActivity(settingsIntent);
        }
        return true;
    }
}
