package app.player.controls;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that keeps the URI it was given, so its metadata can be read (MetadataRetrieverTask).
 */
public class CustomVideoView extends VideoView {

    public Uri videoUri;

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVideoURI(Uri uri) {
        videoUri = uri;
        super.setVideoURI(uri);
    }
}
