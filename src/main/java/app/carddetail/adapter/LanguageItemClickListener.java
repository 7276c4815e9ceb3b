package app.carddetail.adapter;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener holding a LanguageFragment. A clicked row selects its language, as tapping
 * it does.
 */
public class LanguageItemClickListener implements AdapterView.OnItemClickListener {

    public final LanguageFragment owner;

    public LanguageItemClickListener(LanguageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is the language's CheckedTextView, whose own click handler selects it.
        view.performClick();
    }
}
