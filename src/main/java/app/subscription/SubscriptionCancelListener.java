/*
 * Cancel listener for subscription dialogs; it closes the SubscriptionView only when its
 * finishOnCancel flag is set.
 */
package app.subscription;

import android.content.DialogInterface;

import com.obtevik.subscribe.SubscriptionView;

public class SubscriptionCancelListener implements DialogInterface.OnCancelListener {

	public final SubscriptionView view;

	public SubscriptionCancelListener(SubscriptionView view) {
		this.view = view;
	}

	@Override
	public void onCancel(final DialogInterface aDialog) {
		if(view.finishOnCancel){
			view.finish();
		}
	}
}
