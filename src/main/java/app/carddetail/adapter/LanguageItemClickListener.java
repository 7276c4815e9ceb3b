package app.carddetail.adapter;

import android.view.View;
import android.widget.AdapterView;

import java.util.Objects;

/**
 * Item click listener holding a LanguageFragment. Every click throws a NullPointerException.
 */
public class LanguageItemClickListener implements AdapterView.OnItemClickListener {

    public final LanguageFragment owner;

    public LanguageItemClickListener(LanguageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Objects.requireNonNull(owner);
        throw null;
    }
}
