/*
 * Turns a page of cards from either the network or the cache into the host MenuGroupFragment's
 * lists, writing straight into the host's fields. Both result methods follow the same three paths,
 * chosen by host.loadingMore and by whether the page has cards: append to the existing adapter's
 * items, build both adapters for a first page, or show the empty state. hasMore is cleared on a
 * short page, and loadingMore is cleared on every non-empty page, which lets the host's scroll
 * listener ask for the next page again.
 */
package app.carddetail.adapter;

import android.view.View;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.ArrayList;
import java.util.List;

import app.ui.carousel.CardCarouselAdapter;
import app.ui.carousel.FavouriteController;

/**
 * Fills the carousel list and grid from online or cached results, one page at a time.
 */
public class MenuGroupContentCallback implements MenuDataModel.CarouselContentListCallback {
    /**
     * The fragment whose adapters, flags and views are read and replaced. progressBar and
     * emptyView are null-checked, but the first-page path uses cardList and favouriteList
     * directly.
     */
    public final MenuGroupFragment host;

    public MenuGroupContentCallback(MenuGroupFragment host, int pageSize) {
        this.host = host;
        this.pageSize = pageSize;
    }

    /**
     * A page shorter than this ends paging. For example, with pageSize 10, a page of 7 sets
     * hasMoreData to false. A full page of 10 leaves it true.
     */
    public final int pageSize;

    /**
     * Only the progress and empty views are hidden; loadingMore, hasMore and the adapters keep
     * their values.
     */
    @Override
    public void onOnlineError(Throwable error, int errorCode) {
        if (host.progressBar != null) {
            host.progressBar.setVisibility(View.GONE);
        }

        if (host.emptyView != null) {
            host.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOnlineResults(List<CardData> cardDatas) {
        // A null list and an empty list take the same branch.
        if (cardDatas != null && !cardDatas.isEmpty()) {
            if (cardDatas.size() < pageSize) {
                host.hasMore = false;
            }

            // When loading more, the page is appended to the existing list adapter and the footer
            // is hidden. The adapters are not rebuilt.
            if (host.loadingMore) {
                // loadingMore is cleared before the append, so the next time the list reaches its
                // end another page can be requested.
                host.loadingMore = false;
                if (host.adapter != null) {
                    // The page is appended in place to the adapter's own items list, and the whole
                    // adapter is redrawn. With no adapter or no items the page is dropped, though
                    // loadingMore is still cleared.
                    List<CardData> mData = host.adapter.items;
                    if (mData != null) {
                        mData.addAll(cardDatas);
                        host.adapter.notifyDataSetChanged();
                    }
                }

                if (host.progressBar != null) {
                    host.progressBar.setVisibility(View.GONE);
                }

                if (host.emptyView != null) {
                    host.emptyView.setVisibility(View.GONE);
                }
                return;
            }

            // On the first page, both adapters are built from this one new list.
            ArrayList<CardData> mediaCardDataList = new ArrayList<>(cardDatas);

            // A first-page result always builds new adapters, replacing any set before.
            host.adapter = new CardCarouselAdapter(host.context, mediaCardDataList);

            host.favouriteController = new FavouriteController(host.context, mediaCardDataList);

            host.favouriteController.setCarouselInfo(host.carousel);
            // Title visibility and background colour are copied only when the host has a carousel;
            // otherwise the new adapters keep their own defaults.
            if (host.carousel != null) {
                boolean showTitle = host.carousel.showTitle;
                host.adapter.showTitle = showTitle;
                host.favouriteController.showTitle = showTitle;
                host.favouriteController.bgColor = host.carousel.bgColor;
            }

            host.favouriteList.setAdapter(host.favouriteController);

            host.cardList.setAdapter(host.adapter);

            // Scroll listeners are attached only after both adapters are set.
            host.favouriteList.setOnScrollListener(host.scrollListener);
            host.cardList.setOnScrollListener(host.scrollListener);
        } else {
            // An empty first page shows the empty view. An empty load-more only hides the footer.
            if (!host.loadingMore) {
                // showEmptyState hides the progress bar and shows the empty view.
                MenuGroupFragment.showEmptyState(host);
            } else {
                if (host.progressBar != null) {
                    host.progressBar.setVisibility(View.GONE);
                }

                if (host.emptyView != null) {
                    host.emptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same steps as onOnlineResults, applied to cached cards. When a cached first page and then an
     * online first page both arrive with loadingMore false, the second call builds new adapters
     * that replace the first.
     */
    @Override
    public void onCacheResults(List<CardData> cardDatas) {
        if (cardDatas != null && !cardDatas.isEmpty()) {
            if (cardDatas.size() < pageSize) {
                host.hasMore = false;
            }

            if (host.loadingMore) {
                host.loadingMore = false;
                if (host.adapter != null) {
                    List<CardData> mData = host.adapter.items;
                    if (mData != null) {
                        mData.addAll(cardDatas);
                        host.adapter.notifyDataSetChanged();
                    }
                }

                if (host.progressBar != null) {
                    host.progressBar.setVisibility(View.GONE);
                }

                if (host.emptyView != null) {
                    host.emptyView.setVisibility(View.GONE);
                }
                return;
            }

            ArrayList<CardData> mediaCardDataList = new ArrayList<>(cardDatas);

            host.adapter = new CardCarouselAdapter(host.context, mediaCardDataList);

            host.favouriteController = new FavouriteController(host.context, mediaCardDataList);

            host.favouriteController.setCarouselInfo(host.carousel);
            if (host.carousel != null) {
                boolean showTitle = host.carousel.showTitle;
                host.adapter.showTitle = showTitle;
                host.favouriteController.showTitle = showTitle;
                String bgColor = host.carousel.bgColor;
                host.favouriteController.bgColor = host.carousel.bgColor;
            }

            host.favouriteList.setAdapter(host.favouriteController);

            host.cardList.setAdapter(host.adapter);

            host.favouriteList.setOnScrollListener(host.scrollListener);
            host.cardList.setOnScrollListener(host.scrollListener);
        } else {
            if (!host.loadingMore) {
                MenuGroupFragment.showEmptyState(host);
            } else {
                if (host.progressBar != null) {
                    host.progressBar.setVisibility(View.GONE);
                }

                if (host.emptyView != null) {
                    host.emptyView.setVisibility(View.GONE);
                }
            }
        }
    }
}
