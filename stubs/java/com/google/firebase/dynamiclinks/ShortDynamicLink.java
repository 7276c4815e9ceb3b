// Stand-in for Firebase Dynamic Links' short link (see DynamicLink).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    Uri getShortLink();
}
