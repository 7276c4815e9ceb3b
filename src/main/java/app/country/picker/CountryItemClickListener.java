/*
 * Handles a tap on one row of the country list. It selects that row's country in the picker, then
 * hides the keyboard and closes the dialog.
 */
package app.country.picker;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import sso.ui.CountryCodeAdapter;

public class CountryItemClickListener implements View.OnClickListener {

    public final CountryCodeAdapter picker;
    /**
     * Index into the adapter's displayedItems, read at click time. Each search replaces that list,
     * so the same index can then point at a different country.
     */
    public final int position;

    public CountryItemClickListener(CountryCodeAdapter picker, int position) {
        this.picker = picker;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if ((picker.displayedItems != null) && (picker.displayedItems.size() > position)) {
            picker.countryPicker.setCountryForNameCode(picker.displayedItems.get(position).getNameCode());
        }
        if (v != null) {
            if ((picker.displayedItems.size() > position) && (picker.displayedItems.get(position) != null)) {
                InputMethodManager imm = (InputMethodManager) picker.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                picker.dialog.dismiss();
            }
        }
    }
}
