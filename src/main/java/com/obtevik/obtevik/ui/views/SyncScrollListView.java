/*
 * Lets a list view have several scroll listeners at once. Each constructor registers a single
 * forwarding listener with the underlying ListView. The overridden setOnScrollListener only adds
 * to a list, and the forwarder replays every onScroll and onScrollStateChanged call to each listed
 * listener in the order they were added.
 */
package com.obtevik.obtevik.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import app.ui.carousel3.ScrollSyncManager;

import java.util.ArrayList;
import java.util.List;

public class SyncScrollListView extends ListView implements ScrollSyncManager.SyncScrollTarget {

    /**
     * Keeps insertion order and duplicates, so a listener added twice is called twice; nothing
     * here removes entries.
     */
    public List<AbsListView.OnScrollListener> scrollListeners = new ArrayList<>(2);
    public AbsListView.OnScrollListener forwardingListener;

    public SyncScrollListView(
            Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Calling super.setOnScrollListener bypasses the override below, so the forwarder goes to
        // ListView itself rather than into its own list.
        super.setOnScrollListener(forwardingListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                for (AbsListView.OnScrollListener listener : scrollListeners) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (AbsListView.OnScrollListener listener : scrollListeners) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Appends instead of replacing, so a later caller never displaces the forwarder or
        // listeners added earlier.
        scrollListeners.add(listener);
    }

    public AbsListView.OnScrollListener getScrollListener() {
        return null;
    }

    public SyncScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same forwarding setup as the three-argument constructor, so both construction paths
        // behave alike.
        super.setOnScrollListener(forwardingListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                for (AbsListView.OnScrollListener listener : scrollListeners) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (AbsListView.OnScrollListener listener : scrollListeners) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }
        });
    }
}
