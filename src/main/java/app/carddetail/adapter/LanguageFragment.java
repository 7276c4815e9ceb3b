/*
 * Screen for choosing the app language. onCreateView builds an empty item list, sends the language
 * request whose callback fills that list, and binds an adapter and click listeners over it.
 * selectedIndex and selectedCode hold the current choice; the adapter's constructor, its row tap
 * handler and the response callback write them. The save listener receives the fragment. Each item
 * keeps its own selected flag, and a tap on an unchecked row leaves exactly one flag set.
 */
package app.carddetail.adapter;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.obtevik.ApplicationController;

import java.util.ArrayList;

import api.ApiManager;
import app.msisdn.AppConfig;
import app.network.request2.LanguageRequest;

public class LanguageFragment extends BaseFragment {

    /**
     * One list object shared with the adapter and filled by LanguageCallback once the response
     * arrives.
     */
    public ArrayList<LanguageItem> items;
    public LanguageAdapter adapter;

    /**
     * Code and list position of the chosen language, written by the adapter and by the response
     * callback.
     */
    public String selectedCode;

    public int selectedIndex;

    /**
     * Not created in this class. The check in onCreateView and dismissProgress act only when it
     * has been assigned and is showing.
     */
    public ProgressDialog progressDialog;

    public LanguageFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_app_langugae, container, false);
        activity = getActivity();
        items = new ArrayList<LanguageItem>();
        ListView listview = (ListView) rootView.findViewById(R.id.listview);
        Button save_button = (Button) rootView.findViewById(R.id.save_button);
        if (activity != null && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The callback writes into items and adapter, and notifyDataSetChanged after filling makes
        // the new rows appear.
        LanguageRequest languageRequest = new LanguageRequest(new LanguageCallback(this));
        ApiManager.getInstance().performRequest(languageRequest);

        adapter = new LanguageAdapter(inflater, items);
        listview.setAdapter(adapter);
        AppConfig.getInstance();
        int language = AppConfig.prefs.getInt("app_language_selected", -1);
        listview.setOnItemClickListener(new LanguageItemClickListener(this));

        save_button.setOnClickListener(new LanguageClickListener(this));

        return rootView;
    }

    /**
     * code is the server term and label its readable text. selected marks the current choice and
     * isDefault the server's default language.
     */
    public class LanguageItem {
        public String code;
        public String label;
        public boolean selected;

        public boolean isDefault;

        public LanguageItem(String code, String label, boolean selected, boolean isDefault) {
            this.code = code;
            this.label = label;
            this.selected = selected;
            this.isDefault = isDefault;
        }

    }


    public class LanguageAdapter extends BaseAdapter {

        public LayoutInflater inflater;
        public ArrayList<LanguageItem> items;

        /**
         * Records the position and code of the last selected item in the fragment. With the empty
         * list passed from onCreateView, nothing is recorded here.
         */
        public LanguageAdapter(LayoutInflater inflater,
                               ArrayList<LanguageItem> items) {
            this.items = items;
            this.inflater = inflater;
            if (items != null)
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).selected) {
                        selectedIndex = i;
                        selectedCode = items.get(i).code;
                    }
                }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // Each call inflates a new row and does not use convertView, so a row's look comes
            // only from its item.
            final View view = inflater.inflate(R.layout.app_language_item, null);
            if (items == null || items.get(position) == null)
                return null;
            final CheckedTextView textView = (CheckedTextView) view
                    .findViewById(R.id.text1);
            textView.setText(items.get(position).label);
            textView.setChecked(items.get(position).selected);
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping an unchecked row clears every flag, selects this row and redraws the
                    // list, so only one row shows as checked. Tapping the checked row leaves the
                    // flags unchanged.
                    if (!textView.isChecked()) {

                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).selected = false;
                        }

                        items.get(position).selected = true;
                        textView.setChecked(true);
                        notifyDataSetChanged();
                    }

                    // The non-default setting is written on every tap, including a tap on the row
                    // that is already checked. The global flag changes only while no language has
                    // been saved.
                    if (items.get(position).isDefault) {
                        if ((TextUtils.isEmpty(AppConfig.getInstance().getSelectedLanguage()))) {
                            ApplicationController.nonDefaultLanguage = false;
                        }
                        AppConfig.getInstance().setNonDefaultLanguage(false);
                    } else {
                        if ((TextUtils.isEmpty(AppConfig.getInstance().getSelectedLanguage()))) {
                            ApplicationController.nonDefaultLanguage = true;
                        }
                        AppConfig.getInstance().setNonDefaultLanguage(true);
                    }

                    // Records the tapped row in the fragment. outer() returns the enclosing
                    // LanguageFragment instance.
                    outer().selectedIndex = position;
                    outer().selectedCode = items.get(position).code;
                }
            });
            return view;
        }

        final LanguageFragment outer() {
            return LanguageFragment.this;
        }
    }

    /**
     * Does nothing when the fragment is detached or no dialog is showing. The dialog is dismissed
     * only when showing is false, and any exception is printed instead of thrown.
     */
    public void dismissProgress(boolean showing) {
        try {
            if (!isAdded()) {
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                if (!showing) {
                    progressDialog.dismiss();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
