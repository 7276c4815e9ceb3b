/*
 * Handles a tap on an artist card's share icon by building a long Firebase dynamic link and asking
 * Firebase to shorten it. The link's "link" parameter points at the artist's detail path and its
 * "apn" parameter carries the app's package name. The shortened-link task reports to
 * ShareLinkCompleteListener along with the artist data. Meanwhile the icon is disabled for two
 * seconds and a share event goes to analytics.
 */
package app.ui.carousel3;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.ProfileAPIListAndroid;

import app.analytics.Analytics;

import java.util.Objects;

public class ArtistShareClickListener implements View.OnClickListener {

    public final ArtistCardHolder host;
    public final ProfileAPIListAndroid profile;

    public ArtistShareClickListener(ArtistCardHolder host, ProfileAPIListAndroid profile) {
        this.host = host;
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        {
            // Disabling the icon first stops repeated taps from starting several shortening
            // requests while one is still in flight.
            host.holder.artistShareImage.setEnabled(false);
            CardData artistData = profile.mArtistData;
            Objects.requireNonNull(host);
            // Build a long dynamic link to the artist detail page, then shorten it for sharing
            Uri baseUri = Uri.parse("https://www.streamapp.example/");
            String packageName = host.context.getPackageName();
            String longLink = new Uri.Builder().scheme("https").authority(host.context.getString(R.string.appcode_for_deeplink)).path("/")
                    .appendQueryParameter("link",
                    baseUri + artistData.generalInfo.type + "/detail/" + artistData._id + "/" + artistData.generalInfo.title)
                    .appendQueryParameter("apn", packageName).build().toString();
            // Passing the Activity scopes the listener to the activity's lifecycle; the cast
            // throws if the holder's context is not an Activity.
            FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(Uri.parse(longLink)).buildShortDynamicLink()
                    .addOnCompleteListener((Activity) host.context, new ShareLinkCompleteListener(host, artistData));
            // Re-enable the share button after two seconds
            host.holder.artistShareImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (host.holder.artistShareImage != null) {
                        host.holder.artistShareImage.setEnabled(true);
                    }
                }
            }, 2000);
            // The share is tracked at tap time, before the shortened link exists.
            Analytics.getInstance().trackShare(true, profile.mArtistData);
        }
    }
}
