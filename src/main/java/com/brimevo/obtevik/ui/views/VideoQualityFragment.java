/*
 * A leanback rows screen with a single row of four video quality cards, indexed 0 to 3. onCreate
 * builds the indexes, loads quality names from SessionManager and sets the click listener, then
 * builds the row 400 ms later on a Handler. Clicking a card stores its title and index in
 * SessionManager and goes back. A global focus listener, added by setupRows and removed in
 * onDestroyView, keeps focus inside the grid. Quality names are written back to SessionManager on
 * detach when the list is non-empty.
 */
package com.brimevo.obtevik.ui.views;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.cardview.widget.CardView;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridView;

import com.brimevo.obtevik.navigation_drawer.DrawerConstants;
import com.brimevo.obtevik.presenters.VideoQualityPresenter;
import com.obtevik.utils.SessionManager;
import com.mmtv.manoramamax.android.R;

import java.util.ArrayList;
import java.util.List;

public class VideoQualityFragment extends RowsFragment {
    private ArrayObjectAdapter rowsAdapter;
    /**
     * Row items are these integers; the click listener casts them back to pick a title from
     * DrawerConstants.videoQualityTitles, so each must be a valid index into that array.
     */
    private List<Integer> qualityIndexes = new ArrayList<>();
    private List<String> qualityNames = new ArrayList<>();
    private VerticalGridView gridView;
    private ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // one entry per quality option index
        for (int i = 0; i < 4; i++) {
            qualityIndexes.add(i);

        }
        qualityNames = SessionManager.getInstance().getVideoQualityList();
        // The library takes the click listener only before the rows' views exist.
        setOnItemViewClickedListener(new QualityClickListener());
        // The no-argument Handler uses the looper of the thread running onCreate, the main thread,
        // so setupRows also runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupRows();
            }
        }, 400);
    }

    @Override
    public void onDestroyView() {
        // The listener must be removed from this same grid's observer before the references are
        // cleared.
        if (gridView != null && focusChangeListener != null) {
            gridView.getViewTreeObserver().removeOnGlobalFocusChangeListener(focusChangeListener);
        }
        focusChangeListener = null;
        gridView = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only a non-empty list is saved back; a null or empty list leaves the stored one alone.
        if(qualityNames!= null && qualityNames.size() > 0) {
            SessionManager.getInstance().setVideoQualityList(qualityNames);
        }
    }

    private void setupRows() {
        // Can be null if the delayed run comes after the view is gone, which the later null check
        // covers.
        gridView = getVerticalGridView();

        CarouselRowPresenter listRowPresenter = new CarouselRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false);
        listRowPresenter.setShadowEnabled(true);
        rowsAdapter = new ArrayObjectAdapter(listRowPresenter);
        setAdapter(rowsAdapter);

        // Alignment needs the activity, so it is skipped once the fragment is detached; e.g. a
        // 1080 px high display aligns rows at 360 px.
        if (isAdded()) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels / 3;
            setAlignment(height);
        }
        rowsAdapter.notifyArrayItemRangeChanged(0, rowsAdapter.size());

        VideoQualityPresenter qualityPresenter = new VideoQualityPresenter();
        ArrayObjectAdapter qualityAdapter = new ArrayObjectAdapter(qualityPresenter);
        for (Integer qualityIndex : qualityIndexes) {
            qualityAdapter.add(qualityIndex);
        }
        if (qualityAdapter.size() > 0) {
            ListRow listRow = new ListRow(null, qualityAdapter);
            rowsAdapter.add(rowsAdapter.size(), listRow);
            rowsAdapter.notifyArrayItemRangeChanged(0, rowsAdapter.size());
        }

        if (gridView != null) {
            gridView.requestFocus();
            focusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    // Any focus change that leaves the grid pulls focus back, so focus cannot stay
                    // outside the grid while this listener is attached.
                    if (gridView != null && !gridView.hasFocus()) {
                        gridView.requestFocus();
                    }
                }
            };
            gridView.getViewTreeObserver().addOnGlobalFocusChangeListener(focusChangeListener);
        }
    }


    private final class QualityClickListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {
            CardView qualityCardView = ((CardView) itemViewHolder.view.findViewById(R.id.imageCardView));
            SessionManager.getInstance().getVideoQuality();

            // Highlights the clicked card, then saves the title string resource chosen by the item
            // index, together with the index itself.
            qualityCardView.setCardBackgroundColor(getResources().getColor(R.color.mmtv_selectecd_color));
            SessionManager.getInstance().setVideoQuality(getResources().getString(DrawerConstants.videoQualityTitles[(int) item]));
            SessionManager.getInstance().setVideoQualityIndex((int) item);
            qualityCardView.requestFocus();
            // The quality row is the only row, at position 0; marking all its items changed makes
            // the adapter rebind each card before the screen closes.
            ListRow qualityRow = (ListRow) rowsAdapter.get(0);
            qualityRow.getAdapter().notifyItemRangeChanged(0, qualityRow.getAdapter().size());
            getActivity().onBackPressed();
        }
    }
}
