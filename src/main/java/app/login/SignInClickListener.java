/*
 * Starts Google sign-in with the fragment's API client when the sign_in_button1 view is clicked.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.Auth;
import com.mmtv.manoramamax.android.R;

public class SignInClickListener implements View.OnClickListener {
    public final EmailSignInFragment fragment;

    public SignInClickListener(EmailSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sign_in_button1) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(this.fragment.apiClient);
            if (this.fragment.getActivity() != null) {
                // Request code 111 identifies this result in the activity's onActivityResult; a
                // fragment with no activity starts nothing.
                this.fragment.getActivity().startActivityForResult(signInIntent, 111);
            }
        }
    }
}
