/*
 * Screen where the user picks preferred languages from a list fetched from the server.
 * onCreateView builds the toolbar and list, marks the screen as shown, turns on MainActivity's
 * loading state, wires the skip and done buttons, and starts the languages request. A successful
 * response restores earlier checks on the fetched terms and appends them to items. Done compares
 * the default-or-checked selection with the saved list. If nothing changed it reports a skip;
 * otherwise it sends analytics, saves the selection and calls onLanguagesSelected. With no
 * listener set, neither button reaches the host.
 */
package app.carddetail.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.network.request2.PreferredLanguagesRequest;
import app.analytics.EventTracker;
import app.ui.carousel.PreferredLanguageAdapter;
import app.ui.carousel3.BottomSpacingItemDecoration;
import app.player.resources.BoolResources;
import app.msisdn.AppConfig;
import app.core.prefs.PreferredLanguagesTypeToken;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.PreferredLanguageData;
import com.obtevik.model.PreferredLanguageItem;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreferredLanguagesFragment extends BaseFragment {

    /**
     * Created over items in onCreateView. The response handler appends to items and then notifies
     * it, and done reads its languages list for the checked state.
     */
    public PreferredLanguageAdapter adapter;
    public Button doneButton;
    /**
     * Read once in onCreateView, so it must be set before the view is created. Null or empty hides
     * the title.
     */
    public String headerTitle;
    public LayoutInflater inflater;
    /**
     * Starts empty on each onCreateView and is filled only by a successful languages response.
     */
    public List<PreferredLanguageItem> items;
    public RecyclerView languageList;
    /**
     * May be null; every call site checks it first.
     */
    public LanguageSelectionListener listener;
    public Button skipButton;
    public Toolbar toolbar;
    public View toolbarView;
    public static final int defaultIndex = 0;

    /**
     * Host callbacks. onSkipped covers the skip button, an unchanged selection on done and a
     * failed request; onLanguagesSelected follows a changed selection.
     */
    public interface LanguageSelectionListener {
        void onLanguagesSelected();

        void onSkipped();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = LayoutInflater.from(this.activity = getActivity());
        View view = this.inflater.inflate(R.layout.fragment_preferred_languages, container, false);
        this.toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        this.toolbarView = this.inflater.inflate(R.layout.custom_toolbar_preferred_languages, null, false);
        TextView headerTitle = (TextView) this.toolbarView.findViewById(R.id.toolbar_header_title_lang);
        this.toolbar.addView(this.toolbarView);
        // The title shows only when language selection is enabled in config and a non-empty
        // headerTitle was given.
        if (AppConfig.getInstance().isLanguageSelectionEnabled()) {
            if (TextUtils.isEmpty(this.headerTitle)) {
                headerTitle.setVisibility(View.GONE);
            } else {
                headerTitle.setText(this.headerTitle);
                headerTitle.setVisibility(View.VISIBLE);
            }
        } else {
            headerTitle.setVisibility(View.GONE);
        }
        this.languageList = (RecyclerView) view.findViewById(R.id.preferred_languages_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.items = new ArrayList<>();
        this.languageList.setLayoutManager(layoutManager);
        // getDimension returns pixels as a float, and the cast truncates it to whole pixels for
        // the spacing below each item.
        this.languageList.addItemDecoration(new BottomSpacingItemDecoration(
                (int) this.activity.getResources().getDimension(R.dimen.margin_gap_8)));
        this.adapter = new PreferredLanguageAdapter(this.items);
        this.languageList.setAdapter(this.adapter);
        this.skipButton = (Button) view.findViewById(R.id.button_skip);
        this.doneButton = (Button) view.findViewById(R.id.button_done);
        AppConfig.getInstance();
        // The shown flag is written as soon as the view is built, before the user makes any
        // choice.
        AppConfig.preferences.putBoolean("is_preferred_language_fragment_shown", true);
        // Loading stays on until the languages request answers, whether it succeeds or fails.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setLoading(true);
        }
        this.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferredLanguagesFragment.this.listener != null) {
                    PreferredLanguagesFragment.this.listener.onSkipped();
                }
            }
        });
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Default languages always count as selected
                PreferredLanguageAdapter selectionAdapter = PreferredLanguagesFragment.this.adapter;
                List<PreferredLanguageItem> selectedLanguageItems = new ArrayList<>();
                // A null adapter list gives a null selection, which can never be judged unchanged.
                if (selectionAdapter.languages == null) {
                    selectedLanguageItems = null;
                } else {
                    for (int j = 0; j < selectionAdapter.languages.size(); j++) {
                        if (selectionAdapter.languages.get(j).isDefault() || selectionAdapter.languages.get(j).isChecked) {
                            selectedLanguageItems.add(selectionAdapter.languages.get(j));
                        }
                    }
                }
                List<PreferredLanguageItem> savedLanguageList = AppConfig.getInstance().getPreferredLanguages();
                boolean isLangListSame = false;
                // The lists count as the same only when they have equal size and the same
                // human-readable names in the same order, compared without case. For example,
                // [Hindi, Tamil] against a saved [Tamil, Hindi] breaks at the first pair and
                // counts as changed. A null item or name on either side also breaks the loop.
                if (selectedLanguageItems != null && savedLanguageList != null &&
                        selectedLanguageItems.size() == savedLanguageList.size()) {
                    int i = 0;
                    while (i < selectedLanguageItems.size()) {
                        if (selectedLanguageItems.get(i) == null || selectedLanguageItems.get(i).getHumanReadable() == null || savedLanguageList.get(i) == null || savedLanguageList.get(i).getHumanReadable() == null || !selectedLanguageItems.get(i).getHumanReadable().equalsIgnoreCase(savedLanguageList.get(i).getHumanReadable())) {
                            break;
                        }
                        i++;
                    }
                    // i reaches the size only when no pair broke the loop.
                    isLangListSame = i == selectedLanguageItems.size();
                }
                // An unchanged selection is reported as a skip, and nothing is saved or tracked.
                if (isLangListSame || PreferredLanguagesFragment.this.listener == null) {
                    if (PreferredLanguagesFragment.this.listener != null) {
                        PreferredLanguagesFragment.this.listener.onSkipped();
                    }
                } else {
                    int trackingMode = EventTracker.trackingMode;
                    HashMap<String, Object> languageInfo = new HashMap<>();
                    languageInfo.put("preferred language", EventTracker.getPreferredLanguage());
                    // The preferred-language event goes first, then the device-info map built
                    // below.
                    EventTracker.trackEvent(3, "preferred language", languageInfo);
                    Context context = PreferredLanguagesFragment.this.activity;
                    HashMap<String, Object> deviceInfo = new HashMap<>();
                    context.getResources().getBoolean(BoolResources.isTablet);
                    deviceInfo.put("device type", context.getResources().getString(R.string.osname));
                    deviceInfo.put("os", context.getResources().getString(R.string.osname));
                    // On tablets the device type entry is overwritten with Tablet, while os keeps
                    // the OS name.
                    if (context.getResources().getBoolean(R.bool.isTablet)) {
                        deviceInfo.put("device type", "Tablet");
                    }
                    deviceInfo.put("device model", Build.MODEL);
                    deviceInfo.put("preferred language", EventTracker.getPreferredLanguage());
                    // The service name is added only when it is non-empty.
                    if (!TextUtils.isEmpty(AppConfig.getInstance().getServiceName())) {
                        deviceInfo.put("service name", AppConfig.getInstance().getServiceName());
                    }
                    EventTracker.sendDeviceInfo(deviceInfo);
                    // The selection is rebuilt with the same default-or-checked rule used at the
                    // top of the handler.
                    PreferredLanguageAdapter languageAdapter = PreferredLanguagesFragment.this.adapter;
                    List<PreferredLanguageItem> selected = new ArrayList<>();
                    for (int j = 0; j < languageAdapter.languages.size(); j++) {
                        if (languageAdapter.languages.get(j).isDefault() || languageAdapter.languages.get(j).isChecked) {
                            selected.add(languageAdapter.languages.get(j));
                        }
                    }
                    // An empty selection is not written, so the stored list keeps its previous
                    // value, yet onLanguagesSelected is still called.
                    if (selected.size() > 0) {
                        AppConfig appConfig = AppConfig.getInstance();
                        // getType supplies the full generic list type, which the raw List class
                        // could not carry, for storing under preferred_languages_selected.
                        AppConfig.preferences.putObject("preferred_languages_selected", selected,
                                new PreferredLanguagesTypeToken(appConfig).getType());
                    }
                    PreferredLanguagesFragment.this.listener.onLanguagesSelected();
                }
            }
        });
        PreferredLanguagesRequest.PreferredLanguagesParams preferredLanguagesParams =
                new PreferredLanguagesRequest.PreferredLanguagesParams(String.valueOf(AppConfig.getInstance().getUserId()));
        ApiManager.getInstance().performRequest(new PreferredLanguagesRequest(preferredLanguagesParams, new ResponseCallback<PreferredLanguageData>() {
            @Override
            public void onResponse(ApiResponse<PreferredLanguageData> response) {
                // Loading is cleared before the body is checked, so it also ends for empty or
                // malformed responses.
                if (PreferredLanguagesFragment.this.getActivity() instanceof MainActivity) {
                    ((MainActivity) PreferredLanguagesFragment.this.getActivity()).setLoading(false);
                }
                // Only the first language group is used. With no groups or null terms, the list
                // stays empty and no listener is called.
                if (response != null && response.body != null && response.body.languages != null && !response.body.languages.isEmpty() && response.body.languages.get(0).terms != null) {
                    response.toString();
                    List<PreferredLanguageItem> savedLanguages = AppConfig.getInstance().getPreferredLanguages();
                    if (savedLanguages != null && savedLanguages.size() > 0) {
                        // Restore the user's earlier choices on the freshly loaded terms
                        for (int j = 0; j < savedLanguages.size(); j++) {
                            for (int k = 0; k < response.body.languages.get(0).terms.size(); k++) {
                                // A saved entry checks a fetched term only when the terms match
                                // without case, the saved entry was checked and it is not a
                                // default. Defaults need no restoring, since done counts them
                                // anyway. For example, a checked saved Tamil marks the fetched
                                // tamil term checked.
                                if (savedLanguages.get(j).getTerm().equalsIgnoreCase(response.body.languages.get(0).terms.get(k).getTerm()) && savedLanguages.get(j).isChecked && !savedLanguages.get(j).isDefault()) {
                                    response.body.languages.get(0).terms.get(k).isChecked = true;
                                }
                            }
                        }
                    }
                    PreferredLanguagesFragment fragment = PreferredLanguagesFragment.this;
                    List<PreferredLanguageItem> terms = response.body.languages.get(0).terms;
                    int index = PreferredLanguagesFragment.defaultIndex;
                    if (fragment.getActivity() instanceof MainActivity) {
                        ((MainActivity) fragment.getActivity()).setLoading(false);
                    }
                    // Terms are appended to items, and the adapter is notified so the new rows
                    // appear.
                    fragment.items.addAll(terms);
                    fragment.adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Throwable error, int errorCode) {
                if (PreferredLanguagesFragment.this.getActivity() instanceof MainActivity) {
                    ((MainActivity) PreferredLanguagesFragment.this.getActivity()).setLoading(false);
                }
                if (PreferredLanguagesFragment.this.listener != null) {
                    PreferredLanguagesFragment.this.listener.onSkipped();
                }
            }
        }));
        return view;
    }
}
