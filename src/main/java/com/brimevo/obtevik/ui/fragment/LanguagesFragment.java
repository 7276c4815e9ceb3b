/*
 * The language tiles and the session share one view of the selection. On creation each stored
 * language is marked by whether its name is among the saved selected names. Each click flips one
 * tile and writes the full set of picked names back at once. The languages list and the row's
 * adapter hold the same objects, so the flag a click changes is the one that storeSelection and
 * hasValidSelection read.
 */
package com.brimevo.obtevik.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.brimevo.obtevik.model.CustomLanguages;
import com.brimevo.obtevik.ui.views.CarouselRowPresenter;
import com.mmtv.manoramamax.android.R;
import com.obtevik.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's languages panel: the languages the home screen stored, each a tile that a
 * click picks or drops. The picked names are kept in SessionManager as the selected languages,
 * which the host saves.
 */
public class LanguagesFragment extends RowsFragment {

    /** The screen hosting the panel. */
    public interface LanguagesListener {
    }

    /**
     * Holds the same objects as languagesAdapter, in the order of the stored list.
     */
    private final List<CustomLanguages> languages = new ArrayList<>();
    private final ArrayObjectAdapter languagesAdapter = new ArrayObjectAdapter(new LanguagePresenter());
    private LanguagesListener listener;

    public void setListener(LanguagesListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<CustomLanguages> stored = SessionManager.getInstance().getLanguagesList();
        List<String> selected = SessionManager.getInstance().getSelectedLanguages();
        // Both are cleared first, so a second onActivityCreated does not add the languages twice.
        languages.clear();
        languagesAdapter.clear();
        if (stored != null) {
            for (CustomLanguages language : stored) {
                // A null selected list marks no language. A saved name that is no longer among the
                // stored languages gets no tile, and the next storeSelection leaves it out.
                language.selected = selected != null && selected.contains(language.language);
                languages.add(language);
            }
        }
        languagesAdapter.addAll(0, languages);
        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new CarouselRowPresenter());
        rowsAdapter.add(new ListRow(new HeaderItem(0, ""), languagesAdapter));
        setAdapter(rowsAdapter);
        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                CustomLanguages language = (CustomLanguages) item;
                language.selected = !language.selected;
                // The tile's activated state is set here directly and matches what
                // LanguagePresenter shows on a later bind.
                itemViewHolder.view.setActivated(language.selected);
                storeSelection();
            }
        });
    }

    /** True when at least one language is picked. */
    public boolean hasValidSelection() {
        // Returns false when the stored list was empty or missing, since nothing can be picked
        // then.
        for (CustomLanguages language : languages) {
            if (language.selected) {
                return true;
            }
        }
        return false;
    }

    private void storeSelection() {
        // Names follow the stored order, not the click order. With English, Hindi and Tamil stored
        // and Hindi picked, a click on English stores [English, Hindi].
        List<String> names = new ArrayList<>();
        for (CustomLanguages language : languages) {
            if (language.selected) {
                names.add(language.language);
            }
        }
        SessionManager.getInstance().setSelectedLanguages(names);
    }

    /** A language tile, lit while picked. */
    private static class LanguagePresenter extends Presenter {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.language_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            CustomLanguages language = (CustomLanguages) item;
            ((TextView) viewHolder.view).setText(language.language);
            // Reads the flag on each bind, so a rebound tile shows the current pick.
            viewHolder.view.setActivated(language.selected);
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
        }
    }
}
