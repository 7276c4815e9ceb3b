/*
 * Runs when the short-link task finishes; on success with a short link, it shares the card's image
 * URL with text made of the title, a newline and the link.
 */
package app.ui.carousel3;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.obtevik.model.CardData;

import app.login.DateUtils;

/**
 * Shares an artist's short link once the link service made it. Without a short link nothing is
 * shared.
 */
public class ShareLinkCompleteListener implements OnCompleteListener<ShortDynamicLink> {
    public final ArtistCardHolder host;
    public final CardData artistData;

    public ShareLinkCompleteListener(ArtistCardHolder host, CardData artistData) {
        this.host = host;
        this.artistData = artistData;
    }

    @Override
    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
        // The checks run in this order so that getResult is only read after a successful task, and
        // a null result stops before getShortLink is called.
        if (!task.isSuccessful() || task.getResult() == null || task.getResult().getShortLink() == null) {
            return;
        }
        // If generalInfo or its title is missing, the title is empty, so the shared text is just a
        // newline followed by the link.
        String title = artistData.generalInfo != null && artistData.generalInfo.title != null ? artistData.generalInfo.title : "";
        DateUtils.shareContent(host.context, 1, DateUtils.getImageUrl(artistData, false),
                title + "\n" + task.getResult().getShortLink());
    }
}
