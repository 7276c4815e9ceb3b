package app.player.resources;

import com.mmtv.manoramamax.android.R;

/**
 * View ids the progress dialog of app.msisdn.DialogUtils looks up in its layout.
 */
public final class IdResources {
    public static final int imageView1 = R.id.imageView1;
    public static final int textView1 = R.id.textView1;
}
