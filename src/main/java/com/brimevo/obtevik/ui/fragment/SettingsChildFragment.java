/*
 * Builds the account panel each time its view is created. It inflates the account layout and fills
 * three text views from the session singleton: the full name, the plan name and the plan type. The
 * values are read only then, so a later session change shows only after the view is created again.
 */
package com.brimevo.obtevik.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.utils.SessionManager;

/**
 * The settings' account-details panel: the signed-in user's name, pack and plan, as the home
 * screen stored them from the profile and account answers.
 */
public class SettingsChildFragment extends Fragment {

    public static SettingsChildFragment newInstance() {
        return new SettingsChildFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_account_fragment, container, false);
        SessionManager session = SessionManager.getInstance();
        show(view, R.id.account_name, session.getFullName());
        show(view, R.id.account_pack, session.getPlanName());
        show(view, R.id.account_plan, session.getPlanType());
        return view;
    }

    /**
     * A null or empty value shows as "NA". The view is cast to TextView, so the id must name a
     * TextView in the inflated layout.
     */
    private static void show(View view, int id, String value) {
        ((TextView) view.findViewById(id)).setText(TextUtils.isEmpty(value) ? "NA" : value);
    }
}
