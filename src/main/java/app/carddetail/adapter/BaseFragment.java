package app.carddetail.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.ui.callbacks.CardNavigator;

/**
 * Base of the phone program's screens shown as fragments. The hosting screen hands over itself
 * (hostActivity) and the navigator that shows further fragments; context and activity are the
 * screen the fragment is attached to.
 */
public class BaseFragment extends Fragment {

    public Context context;
    public Activity activity;
    public AppCompatActivity hostActivity;
    public CardNavigator navigator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    /**
     * Gives the fragment the back press first; true when it handled it, so the screen stays.
     */
    public boolean handleBackPressed() {
        return false;
    }
}
