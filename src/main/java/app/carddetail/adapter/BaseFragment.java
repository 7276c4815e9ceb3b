package app.carddetail.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obtevik.obtevik.events.MessageEvent;
import com.obtevik.obtevik.events.ScopedBus;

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

    /** On screen, the fragment gets the app's events in its onEventMainThread handlers. */
    @Override
    public void onStart() {
        super.onStart();
        ScopedBus.getInstance().register(this);
    }

    @Override
    public void onStop() {
        ScopedBus.getInstance().unregister(this);
        super.onStop();
    }

    /** A general refresh message; the fragments that show saved data reload it. */
    public void onEventMainThread(MessageEvent event) {
    }

    /**
     * Gives the fragment the back press first; true when it handled it, so the screen stays.
     */
    public boolean handleBackPressed() {
        return false;
    }
}
