/*
 * Shows one card's details inside a CardDetailFragment. onCreate first runs CardNavigator's setup,
 * which locks portrait. It then builds the fragment, copies the launch extras into its arguments,
 * links the fragment back to this activity and adds it to content_detail in a single back-stacked
 * transaction. A back press goes to the fragment first, and the activity closes only when the
 * fragment does not consume it. The action-bar and orientation methods are CardNavigator's hooks,
 * applied to this activity's own window.
 */
package app.ui.callbacks;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mmtv.manoramamax.android.R;

import java.util.Objects;

import app.carddetail.adapter.BaseFragment;
import app.carddetail.adapter.CardDetailFragment;

/**
 * Hosts a card's detail page (CardDetailFragment) in content_detail and passes selected extras
 * from the launching intent to it.
 */
public class CardDetailsActivity extends CardNavigator {

    public Context context;
    /**
     * The one fragment this screen hosts. onBackPressed dereferences it, so it must be set in
     * onCreate before any back press arrives.
     */
    public BaseFragment detailsFragment;
    /**
     * Null when the theme supplies no action bar, which is why both show and hide check it.
     */
    public ActionBar actionBar;

    @Override
    public void setOrientation(int orientation) {
        setRequestedOrientation(orientation);
    }

    @Override
    public void showActionBar() {


        if (actionBar != null)
            actionBar.show();
    }

    @Override
    public void hideActionBar() {

        if (actionBar != null)
            actionBar.hide();
    }

    @Override
    public void onBackPressed() {
        // A true result means the fragment consumed the press and the activity stays open; false
        // closes the screen.
        if (detailsFragment.handleBackPressed()) {

        } else {
            finish();
            super.onBackPressed();

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_card_details);

        context = this;

        actionBar = getSupportActionBar();


        detailsFragment = new CardDetailFragment();
        // Arguments are attached only when selected_card_id is present; without it, every other
        // extra is ignored and the fragment gets no arguments. Each remaining extra is copied only
        // if present, so absent keys stay absent rather than taking defaults.
        if (getIntent().hasExtra("selected_card_id")) {
            Bundle b = new Bundle();
            b.putString("selected_card_id", getIntent().getStringExtra("selected_card_id"));
            if (getIntent().hasExtra("card_data_type"))
                b.putString("card_data_type", getIntent().getStringExtra("card_data_type"));
            if (getIntent().hasExtra("auto_play"))
                b.putBoolean("auto_play", getIntent().getBooleanExtra("auto_play", false));
            if (getIntent().hasExtra("epg_date_position"))
                b.putInt("epg_date_position", getIntent().getIntExtra("epg_date_position", 0));
            if (getIntent().hasExtra("partner_content_type"))
                b.putInt("partner_content_type", getIntent().getIntExtra("partner_content_type", 1));
            if (getIntent().hasExtra("nid"))
                b.putString("nid", getIntent().getStringExtra("nid"));
            if (getIntent().hasExtra("title")) {
                b.putString("title", getIntent().getStringExtra("title"));
            }
            detailsFragment.setArguments(b);
        }
        Objects.requireNonNull(detailsFragment);
        detailsFragment.context = context;
        detailsFragment.hostActivity = this;
        detailsFragment.context = this;

        // Any failure while building or committing the transaction is only logged, leaving
        // content_detail empty while the activity stays open.
        try {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction trans = supportFragmentManager.beginTransaction();
            // The fragment is added only when it is a CardDetailFragment, which the assignment
            // above always makes true.
            if (detailsFragment instanceof CardDetailFragment) {

                trans.add(R.id.content_detail,
                        detailsFragment);
            }

            // The add is recorded on the back stack with no name.
            trans.addToBackStack(null);
            trans.commit();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

}
