/*
 * Click handler on a carousel pager fragment that acts only when the host is MainActivity. It
 * hides the activity's current fragment in a committed transaction, opens the search fragment with
 * an empty query and expands the search view.
 */
package app.carddetail.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obtevik.obtevik.ui.activities.MainActivity;

public class OpenSearchClickListener implements View.OnClickListener {

    public final CarouselPagerFragment owner;

    public OpenSearchClickListener(CarouselPagerFragment c2) {
        this.owner = c2;
    }

    @Override
    public void onClick(View view) {
        if (owner.getActivity() != null && (owner.getActivity() instanceof MainActivity)) {
            MainActivity activity = (MainActivity) owner.getActivity();
            // shortDesc is read from the carousel data but not passed on.
            String shortDesc = owner.carouselData.shortDesc;
            // Hides the fragment currently shown before the search opens
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            Fragment currentFragment = activity.currentFragment;
            // hide throws IllegalStateException for a current fragment attached to some other
            // manager. A detached one passes.
            transaction.hide(currentFragment);
            // commit only schedules the transaction, so the hide is applied after this handler
            // returns rather than before showSearchFragment runs.
            transaction.commit();
            activity.showSearchFragment("", true);
            // setIconified(false) expands the SearchView so its text field is open for typing
            // right away.
            activity.searchView.setIconified(false);
        }

    }
}
