/*
 * Applies the language chosen in a LanguageFragment when its control is clicked. With a network
 * available, it stores the selected index and code in AppConfig preferences and reports the code
 * to EventTracker as both an event and a super property. It then finishes the current activity and
 * starts MainActivity as a fresh task. Without a network it shows an error toast and changes
 * nothing.
 */
package app.carddetail.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mmtv.manoramamax.android.R;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.util.HashMap;

import app.analytics.EventTracker;
import app.login.DateUtils;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;

/**
 * Saves the selected app language and restarts MainActivity.
 */
public class LanguageClickListener implements View.OnClickListener {

    public final LanguageFragment fragment;

    public LanguageClickListener(LanguageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!DateUtils.isNetworkAvailable(fragment.context)) {
            DialogUtils.showToast(fragment.context.getString(R.string.network_error));
            return;
        }
        // An index of -1 or less means nothing was picked, so the stored index is left alone. The
        // code is checked separately, so either value may be saved without the other.
        if (fragment.selectedIndex>-1) {
            AppConfig.getInstance();
            AppConfig.preferences.putInt("app_language_selected", fragment.selectedIndex);
        }

        if (fragment.selectedCode!=null && !fragment.selectedCode.isEmpty()) {
            AppConfig.getInstance();
            AppConfig.preferences.putString("app language_string", fragment.selectedCode);

            String value = fragment.selectedCode;

            HashMap<String,Object> data = new HashMap();
            data.put("app language",value);
            EventTracker.sendEvent(1, "app language", data);
            HashMap<String, Object> superData = new HashMap();
            superData.put("app language", value);
            EventTracker.setSuperProperties(superData);
        }
        Toast.makeText(fragment.context, "App language changed successfully", Toast.LENGTH_LONG).show();
        LanguageFragment languageFragment= fragment;
        // The current activity is finished only while the fragment is still attached. The intent
        // below is built afterwards from the same getActivity() reference.
        if (languageFragment.getActivity() != null && languageFragment.isAdded()) {
            languageFragment.getActivity().finish();
        }
        Intent intent = new Intent(languageFragment.getActivity(), MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so MainActivity
        // starts as the only one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        languageFragment.startActivity(intent);
    }


}
