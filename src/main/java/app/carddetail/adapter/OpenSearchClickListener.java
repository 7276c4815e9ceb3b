package app.carddetail.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obtevik.obtevik.ui.activities.MainActivity;

/**
 * Opens search from the carousel toolbar. The activity must have a current fragment.
 */
public class OpenSearchClickListener implements View.OnClickListener {

    public final CarouselPagerFragment owner;

    public OpenSearchClickListener(CarouselPagerFragment c2) {
        this.owner = c2;
    }

    @Override
    public void onClick(View view) {
        if (owner.getActivity() != null && (owner.getActivity() instanceof MainActivity)) {
            MainActivity activity = (MainActivity) owner.getActivity();
            String shortDesc = owner.carouselData.shortDesc;
            // Hides the fragment currently shown before the search opens
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            d.o.d.a transaction = new d.o.d.a(supportFragmentManager);
            Fragment currentFragment = activity.currentFragment;
            FragmentManager fragmentManager = currentFragment.mFragmentManager;
            // A current fragment attached to some other manager throws IllegalStateException. A
            // detached one passes.
            if (fragmentManager != null && fragmentManager != transaction.q) {
                throw new IllegalStateException(new StringBuilder("Cannot hide Fragment attached to a different FragmentManager. Fragment ")
                        .append(currentFragment.toString()).append(" is already attached to a FragmentManager.").toString());
            }
            transaction.c(new d.o.d.f0.a(4, currentFragment));
            transaction.e();
            // Search opens with an empty query and the search view expanded, ready for typing.
            activity.showSearchFragment("", true);
            activity.searchView.setIconified(false);
        }

    }
}
