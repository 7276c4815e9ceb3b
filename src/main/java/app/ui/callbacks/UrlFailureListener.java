package app.ui.callbacks;

import com.google.android.gms.tasks.OnFailureListener;
import com.obtevik.obtevik.ui.activities.UrlGatewayActivity;

public class UrlFailureListener implements OnFailureListener {
    /**
     * The activity argument is not kept.
     */
    public UrlFailureListener(UrlGatewayActivity activity) {
    }

    @Override
    public void onFailure(Exception e) {
        // The result of toString is discarded, so nothing is shown or logged.
        e.toString();
    }
}
