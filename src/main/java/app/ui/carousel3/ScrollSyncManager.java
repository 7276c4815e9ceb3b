/*
 * Keeps several SyncScrollListView lists at the same scroll position. register stores a weak
 * reference to a list and adds the one shared scrollListener to it. When a registered list
 * scrolls, the listener copies that list's first visible position and top offset to every other
 * live list through setSelectionFromTop. Because both casts are unchecked, registered targets must
 * be SyncScrollListView and ListView instances.
 */
package app.ui.carousel3;

import android.widget.AbsListView;
import android.widget.ListView;

import com.obtevik.obtevik.ui.views.SyncScrollListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ScrollSyncManager {

	/**
	 * The instance is created eagerly, so the null check in getInstance matters only if this
	 * public field is set to null.
	 */
	public static ScrollSyncManager instance = new ScrollSyncManager();
	public static ScrollSyncManager getInstance() {
		if (instance == null) {
			instance = new ScrollSyncManager();
		}
		
		return instance;
	}

	public interface SyncScrollTarget {
		 
	}
	
	/**
	 * Weak references let lists be garbage-collected without unregister. Cleared entries stay in
	 * this list and are skipped during sync.
	 */
	public ArrayList<WeakReference<SyncScrollTarget>> views = new ArrayList<WeakReference<SyncScrollTarget>>(10);
	
	public ScrollSyncManager() {
		
	}
	
	public void register(SyncScrollTarget listViewTarget)
	{
		// The duplicate check compares identity, so registering the same list twice adds the
		// listener only once.
		boolean found = false;
		for (WeakReference<SyncScrollTarget> view : views) {
			if (view.get() == listViewTarget) {
				found = true;
				
				break;
			}
		}
		
		
		if (found) {
			return;
		}
		if (listViewTarget == null)
			return;
		
		views.add(new WeakReference<ScrollSyncManager.SyncScrollTarget>(listViewTarget));
		((SyncScrollListView)listViewTarget).scrollListeners.add(scrollListener);
	}
	
	public void unregister(SyncScrollTarget listViewExt)
	{
		for (WeakReference<SyncScrollTarget> view : views) {
			if (view.get() == listViewExt) {
				// break follows the removal at once, so the for-each iterator never advances over
				// the changed list. The clear() that follows removes every scroll listener on that
				// list, not just this manager's.
				views.remove(view);
				((SyncScrollListView)listViewExt).scrollListeners.clear();
				
				break;
			}
		}
	}
	
	public volatile boolean scrolling = false;
	
	public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		// A single listener instance serves all lists, so this last synced top offset is shared
		// between them.
		int lastTop = 0;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (ScrollSyncManager.this.scrolling) {
				// don't do anything as we are already processing event
				return;
			}

			// sync other list only if there is scrolling
			if ((view != null) && view.getChildCount() > 0
					&& (lastTop != view.getChildAt(0).getTop() || firstVisibleItem != view.getFirstVisiblePosition())) {

				// Set before the loop so that any onScroll calls triggered by the
				// setSelectionFromTop calls below hit the early return instead of syncing back.
				ScrollSyncManager.this.scrolling = true;
				final int itemPosition = view.getFirstVisiblePosition();
				// Example: if a list is scrolled so that item 5 is first with its top at -40 px,
				// every other list is moved to item 5 at -40 px.
				lastTop = view.getChildAt(0).getTop();

				for (WeakReference<SyncScrollTarget> scrollingViewWR : views) {
					SyncScrollTarget scrollingView = scrollingViewWR.get();
					if (scrollingView == null)
						continue;
					// skip the list that is being scrolled
					if (scrollingView == view) {
						continue;
					}
					((ListView)scrollingView).setSelectionFromTop(
							itemPosition, lastTop);
				}

				ScrollSyncManager.this.scrolling = false;
			}
		}
	};
	
}
