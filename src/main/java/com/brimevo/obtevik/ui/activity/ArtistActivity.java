/*
 * Hosts ArtistFragment and forwards the "person" string extra to it as a fragment argument under
 * personKey. The fragment is added only on first creation, because after recreation the fragment
 * manager restores the one already added. Back always closes the activity rather than popping the
 * back-stack entry pushed in showFragment.
 */
package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.brimevo.obtevik.ui.fragment.ArtistFragment;
import com.mmtv.manoramamax.android.R;

public class ArtistActivity extends Activity {
    /**
     * Argument key handed to the fragment; its value matches the extra name read in onCreate.
     */
    public static String personKey = "person";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.artist_activity);
        String stringExtra = getIntent().getStringExtra("person");
        ArtistFragment artistFragment = new ArtistFragment();
        if (savedInstanceState == null) {
            showFragment(artistFragment,stringExtra);
        }
    }
    public void showFragment(Fragment fragment, String person){
        try {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString(personKey,person);
            fragment.setArguments(bundle);
            fragmentTransaction.add(R.id.rowContainer,fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } catch (Throwable t){
            t.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        finish();
    }
}
