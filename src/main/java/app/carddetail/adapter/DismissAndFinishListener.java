/*
 * Dialog button handler that dismisses the fragment's error dialog and then finishes its hosting
 * activity, ignoring which button was pressed.
 */
package app.carddetail.adapter;

import android.content.DialogInterface;

public class DismissAndFinishListener implements DialogInterface.OnClickListener {
	public final LoginFragment fragment;

	public DismissAndFinishListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.errorDialog.dismiss();
		fragment.getActivity().finish();
	}
}
