// Stand-in for Firebase Dynamic Links' link builder (see FirebaseDynamicLinks). There is no link
// service to shorten a link, so building a short link fails.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DynamicLink {

    public static class Builder {
        private Uri longLink;

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            return Tasks.forException(new IllegalStateException("no link service to shorten " + longLink));
        }
    }
}
