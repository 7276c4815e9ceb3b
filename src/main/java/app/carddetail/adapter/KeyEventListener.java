/*
 * Key listener for a LoginFragment view that reads the event's action but never consumes a key.
 * onKey always returns false, so normal key handling continues.
 */
package app.carddetail.adapter;

import android.view.KeyEvent;
import android.view.View;

public class KeyEventListener implements View.OnKeyListener {
    public KeyEventListener(LoginFragment loginFragment) {
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        keyEvent.getAction();
        String tag = LoginFragment.TAG;
        String debugTag = LoginFragment.TAG;
        return false;
    }
}
