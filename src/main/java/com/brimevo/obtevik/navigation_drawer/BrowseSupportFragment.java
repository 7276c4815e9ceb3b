/*
 * Keeps one ItemBridgeAdapter for the fragment's lifetime and attaches it to the grid once the
 * view exists, so rows handed in before or after that are shown. setAdapter and
 * setPresenterSelector each rebuild the bridge from both kept values and then call setupListeners.
 * A selection requested early is stored and applied in onViewCreated, and the grid reference is
 * dropped in onDestroyView.
 */
package com.brimevo.obtevik.navigation_drawer;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of rows in a vertical grid, presented through a bridge adapter. The subclass names its
 * layout and the grid in it, hears which row is selected, and sets the bridge adapter's listeners
 * each time rows or presenters are handed in.
 */
public abstract class BrowseSupportFragment extends Fragment {

    private final ItemBridgeAdapter bridgeAdapter = new ItemBridgeAdapter();
    private ObjectAdapter adapter;
    private PresenterSelector presenterSelector;
    private VerticalGridView gridView;
    /**
     * -1 means no row was requested; onViewCreated applies only values of 0 or more.
     */
    private int selectedPosition = -1;

    abstract int getLayoutResourceId();

    abstract VerticalGridView findVerticalGrid(View view);

    void onRowSelected(RecyclerView parent, RecyclerView.ViewHolder selectedViewHolder, int position, int subposition) {
    }

    void setupListeners() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResourceId(), container, false);
        // If this returns null, onViewCreated leaves the view without an adapter or selection
        // listener.
        gridView = findVerticalGrid(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (gridView == null) {
            return;
        }
        gridView.setAdapter(bridgeAdapter);
        gridView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                onRowSelected(parent, child, position, subposition);
            }
        });
        // Applies a selection requested before the grid existed: setSelectedPosition(3) called
        // early selects row 3 here, once the adapter is attached.
        if (selectedPosition >= 0) {
            gridView.setSelectedPosition(selectedPosition);
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing this makes a later setSelectedPosition only store the position until a new view
        // is created.
        gridView = null;
        super.onDestroyView();
    }

    public void setPresenterSelector(PresenterSelector presenterSelector) {
        this.presenterSelector = presenterSelector;
        updateAdapter();
    }

    public void setAdapter(ObjectAdapter adapter) {
        this.adapter = adapter;
        updateAdapter();
    }

    public ItemBridgeAdapter getBridgeAdapter() {
        return bridgeAdapter;
    }

    public VerticalGridView getVerticalGridView() {
        return gridView;
    }

    /** Selects the row now when the grid exists, else once it is created. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // The adapter check matters because onCreateView sets gridView before onViewCreated
        // attaches the adapter; a call made between the two only stores the position.
        if (gridView != null && gridView.getAdapter() != null) {
            gridView.setSelectedPosition(position);
        }
    }

    /**
     * Both kept values are passed on every call, so either may still be null while the other is
     * set; listeners are re-set after each change.
     */
    private void updateAdapter() {
        bridgeAdapter.setAdapter(adapter);
        bridgeAdapter.setPresenter(presenterSelector);
        setupListeners();
    }
}
