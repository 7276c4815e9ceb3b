/*
 * Replaces the country list inside a CountryCodePicker's dialog with one that can be searched.
 * attach registers a dialog listener; on each open it loads the picker library's master country
 * list in the picker's language and sets a new adapter on the dialog's recycler view. The adapter
 * keeps the full list in countries and the rows on screen in displayedItems. The search watcher
 * and each row's click listener are handed the adapter itself.
 */
package sso.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hbb20.CCPCountry;
import com.hbb20.CountryCodePicker;

import java.util.ArrayList;
import java.util.List;

import app.country.picker.CountryItemClickListener;
import app.country.picker.SearchTextWatcher;

/**
 * The country list of an SSO country code picker's dialog: the rows shown (displayedItems) follow
 * the search field (SearchTextWatcher), and a tapped row becomes the picker's country
 * (CountryItemClickListener).
 */
public class CountryCodeAdapter extends RecyclerView.Adapter<CountryCodeAdapter.CountryViewHolder> {

    public final Context context;
    public final CountryCodePicker countryPicker;
    public final Dialog dialog;
    /** Shown when no country matches the search. */
    public final TextView emptyView;
    public final List<CCPCountry> countries;
    /**
     * This field is not final, so it can be replaced with a new filterCountries result. Row count
     * and row contents come only from this list, and a row position indexes it, not countries.
     */
    public List<CCPCountry> displayedItems;

    public CountryCodeAdapter(Context context, List<CCPCountry> countries, CountryCodePicker countryPicker,
                              EditText searchField, TextView emptyView, Dialog dialog) {
        this.context = context;
        this.countries = countries;
        this.countryPicker = countryPicker;
        this.emptyView = emptyView;
        this.dialog = dialog;
        // An empty query matches every country, so the list starts unfiltered.
        this.displayedItems = filterCountries("");
        // The watcher holds this adapter, so typing in the field acts on this instance.
        searchField.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Puts this list in the picker's dialog each time it opens, over the picker's own, with the
     * dialog's search field and its no-result text.
     */
    public static void attach(final CountryCodePicker countryPicker) {
        countryPicker.setDialogEventsListener(new CountryCodePicker.DialogEventsListener() {
            @Override
            public void onCcpDialogOpen(Dialog dialog) {
                // These ids belong to the picker library's own dialog layout, so finding the views
                // depends on that layout.
                RecyclerView list = dialog.findViewById(com.hbb20.R.id.recycler_countryDialog);
                EditText search = dialog.findViewById(com.hbb20.R.id.editText_search);
                TextView noResult = dialog.findViewById(com.hbb20.R.id.textView_noresult);
                // The list is fetched again on every open, in the language the picker applies at
                // that moment.
                List<CCPCountry> countries = CCPCountry.getLibraryMasterCountryList(
                        countryPicker.getContext(), countryPicker.getLanguageToApply());
                list.setAdapter(new CountryCodeAdapter(countryPicker.getContext(), countries, countryPicker,
                        search, noResult, dialog));
            }

            @Override
            public void onCcpDialogDismiss(DialogInterface dialogInterface) {
            }

            @Override
            public void onCcpDialogCancel(DialogInterface dialogInterface) {
            }
        });
    }

    /**
     * The countries whose name, name code or dial code contains the query (lowercase), in list
     * order; every country for an empty query.
     */
    public List<CCPCountry> filterCountries(String query) {
        List<CCPCountry> matches = new ArrayList<>();
        for (CCPCountry country : countries) {
            // Only the country's fields are lowercased, not the query. So "in" matches India by
            // name and by its "in" name code, while "IN" matches neither. Phone codes are compared
            // without a plus sign, so "91" matches but "+91" does not.
            if (query.isEmpty()
                    || country.getName().toLowerCase().contains(query)
                    || country.getNameCode().toLowerCase().contains(query)
                    || country.getPhoneCode().contains(query)) {
                matches.add(country);
            }
        }
        return matches;
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CountryViewHolder(LayoutInflater.from(context)
                .inflate(com.hbb20.R.layout.layout_recycler_country_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
        CCPCountry country = displayedItems.get(position);
        // For example, the name "India" and the code "in" produce "India (IN)".
        holder.name.setText(country.getName() + " (" + country.getNameCode().toUpperCase() + ")");
        holder.code.setText("+" + country.getPhoneCode());
        // The listener captures the position at bind time, which is an index into displayedItems.
        holder.itemView.setOnClickListener(new CountryItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    public static class CountryViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView code;

        public CountryViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(com.hbb20.R.id.textView_countryName);
            code = itemView.findViewById(com.hbb20.R.id.textView_code);
        }
    }
}
