/*
 * Each click flips the checked flag of the language stored at a fixed position in the adapter's
 * list, then rebinds that row; default items ignore the click.
 */
package app.ui.carousel;

import android.view.View;

import com.obtevik.model.PreferredLanguageItem;

/**
 * Ticks or unticks the language of one row. A default language stays ticked.
 */
public class PreferredLanguageClickListener implements View.OnClickListener {
    public final PreferredLanguageAdapter adapter;
    public final int position;

    public PreferredLanguageClickListener(PreferredLanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PreferredLanguageItem item = adapter.languages.get(position);
        if (!item.isDefault()) {
            item.isChecked = !item.isChecked;
            // Only this row is rebound, so the new tick shows without redrawing the rest of the
            // list.
            adapter.notifyItemChanged(position);
        }
    }
}
