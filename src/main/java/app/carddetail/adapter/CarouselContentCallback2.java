package app.carddetail.adapter;

import android.view.View;

import com.obtevik.model.CardData;
import com.obtevik.model.MenuDataModel;

import java.util.ArrayList;
import java.util.List;

import app.ui.carousel.CarouselListAdapter;
import app.ui.carousel.FavouriteController;

/**
 * Fills the carousel list and grid from online or cached results, one page at a time.
 */
public class CarouselContentCallback2 implements MenuDataModel.CarouselContentListCallback {
    public final CarouselMenu host;

    public CarouselContentCallback2(CarouselMenu host, int pageSize) {
        this.host = host;
        this.pageSize = pageSize;
    }

    /**
     * A page shorter than this ends paging. For example, with pageSize 10, a page of 7 sets
     * hasMoreData to false. A full page of 10 leaves it true.
     */
    public final int pageSize;

    @Override
    public void onOnlineError(Throwable error, int errorCode) {
        if (host.progressBar != null) {
            host.progressBar.setVisibility(View.GONE);
        }

        if (host.loadMoreText != null) {
            host.loadMoreText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOnlineResults(List<CardData> cardDatas) {
        if (cardDatas != null && !cardDatas.isEmpty()) {
            if (cardDatas.size() < pageSize) {
                host.hasMoreData = false;
            }

            // When loading more, the page is appended to the existing list adapter and the footer
            // is hidden. The adapters are not rebuilt.
            if (host.isLoadingMore) {
                host.isLoadingMore = false;
                if (host.listAdapter != null) {
                    List<CardData> mData = host.listAdapter.items;
                    if (mData != null) {
                        mData.addAll(cardDatas);
                        host.listAdapter.notifyDataSetChanged();
                    }
                }

                if (host.progressBar != null) {
                    host.progressBar.setVisibility(View.GONE);
                }

                if (host.loadMoreText != null) {
                    host.loadMoreText.setVisibility(View.GONE);
                }
                return;
            }

            // On the first page, both adapters are built from this one new list.
            ArrayList<CardData> mediaCardDataList = new ArrayList<>(cardDatas);

            host.listAdapter = new CarouselListAdapter(host.context, mediaCardDataList);

            host.gridAdapter = new FavouriteController(host.context, mediaCardDataList);

            host.gridAdapter.setCarouselInfo(host.carouselInfo);
            if (host.carouselInfo != null) {
                boolean showTitle = host.carouselInfo.showTitle;
                host.listAdapter.showTitle = showTitle;
                host.gridAdapter.showTitle = showTitle;
            }

            host.gridView.setAdapter(host.gridAdapter);

            host.listView.setAdapter(host.listAdapter);

            // Scroll listeners are attached only after both adapters are set.
            host.gridView.setOnScrollListener(host.scrollListener);
            host.listView.setOnScrollListener(host.scrollListener);
        } else {
            // An empty first page shows the empty view. An empty load-more only hides the footer.
            if (!host.isLoadingMore) {
                CarouselMenu.showEmptyView(host);
            } else {
                if (host.progressBar != null) {
                    host.progressBar.setVisibility(View.GONE);
                }

                if (host.loadMoreText != null) {
                    host.loadMoreText.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onCacheResults(List<CardData> cardDatas) {
        if (cardDatas != null && !cardDatas.isEmpty()) {
            if (cardDatas.size() < pageSize) {
                host.hasMoreData = false;
            }

            if (host.isLoadingMore) {
                host.isLoadingMore = false;
                if (host.listAdapter != null) {
                    List<CardData> mData = host.listAdapter.items;
                    if (mData != null) {
                        mData.addAll(cardDatas);
                        host.listAdapter.notifyDataSetChanged();
                    }
                }

                if (host.progressBar != null) {
                    host.progressBar.setVisibility(View.GONE);
                }

                if (host.loadMoreText != null) {
                    host.loadMoreText.setVisibility(View.GONE);
                }
                return;
            }

            ArrayList<CardData> mediaCardDataList = new ArrayList<>(cardDatas);

            host.listAdapter = new CarouselListAdapter(host.context, mediaCardDataList);

            host.gridAdapter = new FavouriteController(host.context, mediaCardDataList);

            host.gridAdapter.setCarouselInfo(host.carouselInfo);
            if (host.carouselInfo != null) {
                boolean showTitle = host.carouselInfo.showTitle;
                host.listAdapter.showTitle = showTitle;
                host.gridAdapter.showTitle = showTitle;
                String bgColor = host.carouselInfo.bgColor;
                host.gridAdapter.bgColor = host.carouselInfo.bgColor;
            }

            host.gridView.setAdapter(host.gridAdapter);

            host.listView.setAdapter(host.listAdapter);

            host.gridView.setOnScrollListener(host.scrollListener);
            host.listView.setOnScrollListener(host.scrollListener);
        } else {
            if (!host.isLoadingMore) {
                CarouselMenu.showEmptyView(host);
            } else {
                if (host.progressBar != null) {
                    host.progressBar.setVisibility(View.GONE);
                }

                if (host.loadMoreText != null) {
                    host.loadMoreText.setVisibility(View.GONE);
                }
            }
        }
    }
}
