/*
 * Filters the country list as the user types in the search box. Each text change is lowercased and
 * passed to the adapter's filter. The result replaces the adapter's displayed items, and the list
 * is redrawn.
 */
package app.country.picker;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import sso.ui.CountryCodeAdapter;

public class SearchTextWatcher implements TextWatcher {

    public final CountryCodeAdapter adapter;

    public SearchTextWatcher(CountryCodeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence cs, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        if (cs != null) {
            String query = cs.toString();
            // The empty view is hidden first and shown again only when the filter returns nothing.
            // That way it does not stay visible after a query that matches.
            adapter.emptyView.setVisibility(View.GONE);
            String lowerQuery = query.toLowerCase();
            // A leading '+' is dropped so that dial codes can be searched as typed
            adapter.displayedItems = adapter.filterCountries(lowerQuery.length() > 0 && lowerQuery.charAt(0) == '+' ? lowerQuery.substring(1) : lowerQuery);
            if (adapter.displayedItems.size() == 0) {
                adapter.emptyView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable c) {
    }
}
