package app.ui.callbacks;

import com.google.android.gms.tasks.OnFailureListener;
import com.obtevik.obtevik.ui.activities.UrlGatewayActivity;

public class UrlFailureListener implements OnFailureListener {
    public final UrlGatewayActivity activity;

    public UrlFailureListener(UrlGatewayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        // The pending dynamic link could not be read, so the launching intent's data is used, as
        // when there is none; that data can be null.
        activity.handleDeepLink(activity.getIntent().getData());
    }
}
