/*
 * Binds one row of a list whose entries are themselves carousels. bindPosition reads the
 * CarouselInfoData at its position, fills the title, alternate-language labels, logo and view-all
 * link, then attaches a horizontal CarouselAdapter over the entry's nested list. A nested list
 * that has not arrived is shown as shared placeholder entries. The entry's requestState then
 * decides whether the row shows content, shows a retry view, is dropped through removeItem, or
 * starts CarouselDataTask on a thread-pool executor. updateNestedData records a fetched list or an
 * error state on the entry and refreshes the adapter only while the holder is still bound to that
 * same entry.
 */
package app.ui.carousel3;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.analytics.EventLogger;
import app.analytics.EventTracker;
import app.carddetail.adapter.BrowseListFragment;
import app.carddetail.adapter.CarouselGridFragment;
import app.carddetail.adapter.MenuGroupFragment;
import app.carddetail.adapter.NestedCarouselFragment;
import app.content.cards.SelectionHolder;
import app.login.DateUtils;
import app.login.DeviceUtils;
import app.login.ImageLoader;
import app.media.util.MediaUtils;
import app.msisdn.VernacularLabels;
import app.ui.carousel.CarouselAdapter;
import app.ui.carousel.PositionListener;
import app.util.StringUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.RequestState;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class NestedCarouselHolder extends CarouselRowHolder {
    /**
     * Always this holder, set in the constructor; the bind code reads every view through it.
     */
    public CarouselRowHolder viewHolder;
    /**
     * Reset to null in each bind that gets past the early returns, then reused from the recycler's
     * tag or newly built.
     */
    public CarouselAdapter nestedAdapter;
    /**
     * One shared instance, so bindPosition can remove it before adding it and rebinding never
     * stacks a second copy of the spacing.
     */
    public final RecyclerView.ItemDecoration spacingDecoration;

    public static final String TAG = HorizontalBigItemHolder.class.getSimpleName();
    /**
     * Chooses the analytics labels and the menu_group_type passed to view-all screens; for
     * browseListBig layouts, Kids and KidsMenu are passed on as movie.
     */
    public String menuGroupType;
    /**
     * Used, lowercased, for analytics only when menuGroupType matches none of the known groups; a
     * null value skips that logging.
     */
    public String sectionName;
    public View rootView;

    /**
     * Requests the menu list for carouselInfo.name with the fixed arguments 1 and 24 on a
     * background thread. The result arrives through NestedCarouselDataCallback.
     */
    public class CarouselDataTask extends AsyncTask<Void, Void, Void> {
        /**
         * The callback is built with this task, so through this field and carouselInfo it can
         * reach both the holder and the entry that started the fetch.
         */
        public final NestedCarouselHolder viewHolder = NestedCarouselHolder.this;
        public final CarouselInfoData carouselInfo;

        public CarouselDataTask(final CarouselInfoData outer) {
            carouselInfo = outer;
        }

        @Override
        public Void doInBackground(final Void... params) {
            final MenuDataModel dataModel = new MenuDataModel();
            // doInBackground returns null as soon as fetchMenuList returns, so the result reaches
            // the app only through the callback.
            dataModel.fetchMenuList(carouselInfo.name, 1, 24, new NestedCarouselDataCallback(this));
            return null;
        }

    }

    public NestedCarouselHolder(final Context context, final View itemView,
                                final List<CarouselInfoData> carouselInfoList,
                                final RecyclerView recyclerView, final String menuGroupType, final String sectionName) {
        super(itemView);
        rootView = itemView;
        viewHolder = this;
        this.context = context;
        this.carouselList = carouselInfoList;
        final int horizontalSpacingItem = (int) context.getResources().getDimension(R.dimen.margin_gap_4);
        new SideSpacingItemDecoration(horizontalSpacingItem);
        // 4.0F goes through dpToPx, and the int cast drops any fractional pixel.
        final int spacing = (int) StringUtils.dpToPx(context, 1, 4.0F);
        this.nestedAdapter = null;
        this.spacingDecoration = new SideSpacingItemDecoration(spacing);
        this.menuGroupType = menuGroupType;
        this.sectionName = sectionName;
    }

    /**
     * Set as the nested adapter's parent. A reported position is looked up in the outer
     * carouselList, and removeItem then notifies the listener with this holder's own position, not
     * with the reported one.
     */
    public PositionListener itemClickListener = new PositionListener() {

        @Override
        public void onPositionChanged(int position) {
            if (carouselList == null) {
                return;
            }
            // There is no bounds check here, so the position must be a valid index into
            // carouselList.
            CarouselInfoData info = carouselList.get(position);
            removeItem(info);
        }
    };

    public final View.OnClickListener viewAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // bindPosition sets the tag to the bound CarouselInfoData; any other tag, null
            // included, ends the click here.
            if (!(view.getTag() instanceof CarouselInfoData)) {
                return;
            }
            EventTracker.setSource("view all");
            final CarouselInfoData carouselData = (CarouselInfoData) view.getTag();
            if (carouselData == null || carouselData.name == null) {
                return;
            }
            // Names are compared ignoring case, and the last match wins if several entries share a
            // name. The index stays -1 when nothing matches, and that -1 is still passed on in the
            // bundles below.
            int carouselPositionInt = -1;
            if (carouselList != null && carouselList.size() > 0) {
                for (int i = 0; i < carouselList.size(); i++) {
                    if (carouselList.get(i) != null && !TextUtils.isEmpty(carouselList.get(i).name)) {
                        if (carouselList.get(i).name.equalsIgnoreCase(carouselData.name)) {
                            carouselPositionInt = i;
                        }
                    }
                }
            }
            final int finalCarouselPosition = carouselPositionInt;
            // Block repeated taps for a short while
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, 500);
            // The view is disabled after the re-enable is posted, and taps work again 500 ms
            // later; the action below still runs for this tap.
            view.setEnabled(false);
            // The first matching group wins. Kids and KidsMenu share one label, and any other
            // group falls back to sectionName.
            if ("androidTvShows".equalsIgnoreCase(menuGroupType)) {
                AnalyticsTracker.trackCarouselBrowse("browsed tv shows", carouselData);
                EventLogger.logBrowse("tv shows", carouselData.title, true);
            } else if ("androidVideos".equalsIgnoreCase(menuGroupType)) {
                AnalyticsTracker.trackCarouselBrowse("browsed videos", carouselData);
                EventLogger.logBrowse("videos", carouselData.title, true);
            } else if ("MusicVideos".equalsIgnoreCase(menuGroupType)) {
                AnalyticsTracker.trackCarouselBrowse("browsed music videos", carouselData);
                EventLogger.logBrowse("music videos", carouselData.title, true);
            } else if ("Kids".equalsIgnoreCase(menuGroupType) || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                AnalyticsTracker.trackCarouselBrowse("browsed kids", carouselData);
                EventLogger.logBrowse("Kids", carouselData.title, true);
            } else {
                if (sectionName != null) {
                    AnalyticsTracker.trackCarouselBrowse("browsed " + sectionName.toLowerCase(), carouselData);
                    EventLogger.logBrowse(sectionName.toLowerCase(), carouselData.title, true);
                }
            }
            // showAllLayoutType picks the target, compared ignoring case. A null type fails every
            // equalsIgnoreCase and the contains check, so it ends in openShowAll.
            if ("browseList".equalsIgnoreCase(carouselData.showAllLayoutType)) {
                Bundle bundle = new Bundle();
                // For browseList the selection comes from the index found above, so an entry with
                // no name match leaves SelectionHolder.selectedCarousel unchanged. The bundle
                // stays empty.
                if (finalCarouselPosition >= 0
                        && carouselList != null && !carouselList.isEmpty()) {
                    SelectionHolder.selectedCarousel = carouselList.get(finalCarouselPosition);
                }
                ((MainActivity) context).showFragment(BrowseListFragment.newInstance(bundle));
            } else if ("browseListBig".equalsIgnoreCase(carouselData.showAllLayoutType) || "browseListBigWithoutFilter".equalsIgnoreCase(carouselData.showAllLayoutType)) {
                Bundle bundle = new Bundle();
                SelectionHolder.selectedCarousel = carouselData;
                bundle.putInt("carousel position", finalCarouselPosition);
                bundle.putString("menu_group_type", menuGroupType);
                // This overrides the value put just above, so Kids groups open the menu group
                // screen with movie.
                if ("Kids".equalsIgnoreCase(menuGroupType) || "KidsMenu".equalsIgnoreCase(menuGroupType)) {
                    bundle.putString("menu_group_type", "movie");
                }
                ((MainActivity) context).showFragment(MenuGroupFragment.newInstance(bundle));
            } else if ("browseSmallSquareGrid".equalsIgnoreCase(carouselData.showAllLayoutType) && "nestedCarousel".equalsIgnoreCase(carouselData.layoutType)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("carousel_info_data", carouselData);
                bundle.putInt("carousel position", finalCarouselPosition);
                ((MainActivity) context).showFragment(NestedCarouselFragment.newInstance(bundle));
            } else if ("browseSmallSquareGrid".equalsIgnoreCase(carouselData.showAllLayoutType)) {
                openShowAll(NestedCarouselHolder.this, carouselData, finalCarouselPosition);
            } else if (carouselData.showAllLayoutType != null && carouselData.showAllLayoutType.contains("launchTab#")) {
                    try {
                        // The tab title is the text between the first and second #, for example
                        // launchTab#Movies selects Movies. A bare launchTab# yields no second
                        // element, and the resulting exception is caught and printed.
                        final String tabName = carouselData.showAllLayoutType.split("#")[1];
                        ((MainActivity) context).selectTabByTitle(tabName);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
            } else {
                openShowAll(NestedCarouselHolder.this, carouselData, finalCarouselPosition);
            }
        }

    };
    /**
     * Set in the constructor and cast to MainActivity whenever a view-all screen or tab is opened.
     */
    public Context context;
    /**
     * The outer list of entries; position indexes it, and the click, retry and update paths all
     * read from it.
     */
    public List<CarouselInfoData> carouselList;

    /**
     * Builds the bundle from the entry's name with _1 appended and from its listCarouselData, so a
     * name movies gives movies_1. It then records the entry as the selected carousel and opens
     * CarouselGridFragment. The partner-logo flag is false only for horizontalListSmallItem,
     * carousel_grid is set for every show-all type except browseListBig, and menu_group_type is
     * added only when non-empty.
     */
    public static void openShowAll(final NestedCarouselHolder holder, final CarouselInfoData carouselData, final int finalCarouselPosition) {
        final Bundle carouselLargeBundle = StringUtils.setSelectedMoviesAndBundle(new StringBuilder().append(carouselData.name).append("_").append(1).toString(),
                carouselData.listCarouselData);
        SelectionHolder.selectedCarousel = carouselData;
        carouselLargeBundle.putInt("carousel position", finalCarouselPosition);
        boolean bottomVisibility = true;
        if ("horizontalListSmallItem".equalsIgnoreCase(carouselData.layoutType)) {
            bottomVisibility = false;
        }
        carouselLargeBundle.putBoolean("bottomParnterLogoVisibility", bottomVisibility);
        if (!"browseListBig".equalsIgnoreCase(carouselData.showAllLayoutType)) {
            carouselLargeBundle.putBoolean("carousel_grid", true);
        }
        if (!TextUtils.isEmpty(holder.menuGroupType)) {
            carouselLargeBundle.putString("menu_group_type", holder.menuGroupType);
        }
        ((MainActivity) holder.context).showFragment(CarouselGridFragment.newInstance(carouselLargeBundle));
    }

    /**
     * A non-null entry is passed to the row listener together with this holder's position, and
     * nothing happens when no listener is set. A null entry only goes to concatCarouselData.
     */
    public final void removeItem(final CarouselInfoData carouselInfoData) {
        if (carouselInfoData == null) {
            StringUtils.concatCarouselData("removeItem: invalid operation of removal ", carouselInfoData);
        } else {
            if (listener != null) {
                listener.onCarouselSelected(carouselInfoData, position);
            }
        }
    }

    @Override
    public void bindPosition(int position) {
        int carouselPosition = position;
        // Stored before the empty checks, so the still-bound test in updateNestedData sees the new
        // position even when the bind stops early.
        this.position = position;
        if (carouselList == null || carouselList.isEmpty()) {
            return;
        }
        final CarouselInfoData carouselData = carouselList.get(carouselPosition);
        if (carouselData == null) {
            return;
        }
        TextView genreTitle = viewHolder.genreTitle;
        // A null or empty title becomes an empty string, so a recycled view does not keep the
        // previous row's title.
        genreTitle.setText(TextUtils.isEmpty(carouselData.title) ? "" : carouselData.title);
        viewHolder.viewAllLayout.setTag(carouselData);
        viewHolder.viewAllLayout.setOnClickListener(viewAllClickListener);
        // Hidden first and shown only when enableShowAll is set, so a recycled view starts from a
        // known state.
        viewHolder.viewAllLayout.setVisibility(View.GONE);
        if (carouselData.enableShowAll) {
            viewHolder.viewAllLayout.setVisibility(View.VISIBLE);
            if (ApplicationController.nonDefaultLanguage) {
                viewHolder.viewAllOtherLang.setVisibility(View.VISIBLE);
                // A missing or empty translation for the more key hides the alternate-language
                // view-all label.
                String tempstr = (String) VernacularLabels.getInstance().translations.get("more");
                if (!TextUtils.isEmpty(tempstr)) {
                    viewHolder.viewAllOtherLang.setText((String) VernacularLabels.getInstance().translations.get("more"));
                } else {
                    viewHolder.viewAllOtherLang.setVisibility(View.GONE);
                }

            } else {
                viewHolder.viewAllOtherLang.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(carouselData.showAll)) {
                // An empty showAll leaves viewAllText with the text it already had.
                viewHolder.viewAllText.setText(carouselData.showAll);
            }
        }
        if (ApplicationController.nonDefaultLanguage
                && !TextUtils.isEmpty(carouselData.altTitle)) {
            viewHolder.otherLangTitle.setVisibility(View.VISIBLE);
            viewHolder.otherLangTitle.setText(carouselData.altTitle);
        } else {
            // This branch also hides viewAllOtherLang. The translated view-all label therefore
            // stays visible only when the language is non-default and an alternate title exists,
            // even if the show-all step above made it visible.
            viewHolder.otherLangTitle.setVisibility(View.GONE);
            viewHolder.viewAllOtherLang.setVisibility(View.GONE);
        }
        // The logo URL depends on tablet and orientation; a null URL or exactly Images/NoImage.jpg
        // leaves the image hidden.
        String url = carouselData.getLogoUrl(MediaUtils.isTablet(context), DeviceUtils.isPortrait(context));
        viewHolder.channelImage.setVisibility(View.GONE);
        if (url != null && "Images/NoImage.jpg".compareTo(url) != 0) {
            viewHolder.channelImage.setVisibility(View.VISIBLE);
            // A scale=wrap URL, or any tablet, sizes the logo to its content; phones otherwise use
            // the fixed margin_gap_42 width.
            if (url.contains("scale=wrap")) {
                viewHolder.channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                if (MediaUtils.isTablet(context)) {
                    viewHolder.channelImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    viewHolder.channelImage.getLayoutParams().width = (int) context.getResources().getDimension(R.dimen.margin_gap_42);
                }
            }
            ImageLoader.getInstance(context).loadImage(url, viewHolder.channelImage);
        } else {
            viewHolder.channelImage.setVisibility(View.GONE);
        }


        nestedAdapter = null;
        // Show placeholder items until the nested carousel is loaded
        if (carouselData.listNestedCarouselInfoData == null) {
            List<CarouselInfoData> defList = DateUtils.placeholderList;
            // The placeholder list is static and shared. It is filled with 10 empty entries only
            // once, every entry still without data points to that same list, and later code
            // recognises it by identity.
            if (defList.isEmpty()) {
                for (int i = 0; i < 10; i++) {
                    DateUtils.placeholderList.add(new CarouselInfoData());
                }
                defList = DateUtils.placeholderList;
            }
            carouselData.listNestedCarouselInfoData = defList;
        }
        // An adapter left in the recycler's tag by an earlier bind is reused with the new items;
        // otherwise a new one is built for this entry.
        if (viewHolder.movieRecycler.getTag() instanceof CarouselAdapter) {
            nestedAdapter = (CarouselAdapter) viewHolder.movieRecycler.getTag();
            nestedAdapter.updateItems(carouselData.listNestedCarouselInfoData);
        } else {
            nestedAdapter = new CarouselAdapter(context, carouselData, viewHolder.movieRecycler);
        }
        String dataLog = "carousel title- " + carouselData.title + " requestState- " + carouselData.requestState;
        // Item animations and prefetch are turned off, and each bind installs a fresh horizontal
        // LinearLayoutManager.
        viewHolder.movieRecycler.setItemAnimator(null);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setItemPrefetchEnabled(false);
        viewHolder.movieRecycler.setLayoutManager(layoutManager);
        viewHolder.movieRecycler.removeItemDecoration(spacingDecoration);
        viewHolder.movieRecycler.addItemDecoration(spacingDecoration);
        viewHolder.movieRecycler.setFocusableInTouchMode(false);
        // Tagging the recycler with its adapter lets the next bind of this view reuse it.
        viewHolder.movieRecycler.setTag(nestedAdapter);
        nestedAdapter.selectedPosition = carouselPosition;
        String carouselId = carouselData.name;
        // sectionKey is set only once per adapter, so a reused adapter keeps the name of the first
        // entry it was given.
        if (TextUtils.isEmpty(nestedAdapter.sectionKey)) {
            nestedAdapter.sectionKey = carouselId;
        }
        String layoutType = carouselData.layoutType;
        if (layoutType != null) {
            "continueWatching".equalsIgnoreCase(layoutType);
        }
        // Routes item events from the nested adapter to itemClickListener.
        nestedAdapter.parent = itemClickListener;
        viewHolder.movieRecycler.setAdapter(nestedAdapter);
        // An entry with no name skips the state handling, and errorRetry and movieRecycler keep
        // their current visibility.
        if (!TextUtils.isEmpty(carouselData.name)) {
            // Cases are the declaration order of RequestState
            switch (carouselData.requestState.ordinal()) {
                // For continueWatching, the shared placeholder is replaced by a new empty list
                // rather than cleared, because clearing it would empty the list every other
                // unloaded entry points to; a real list is cleared. The row is then removed. Other
                // layouts show the retry view, tagged with this position.
                case 2:
                    if ("continueWatching".equalsIgnoreCase(carouselData.layoutType)) {
                        if (carouselData.listNestedCarouselInfoData == DateUtils.placeholderList) {
                            carouselData.listNestedCarouselInfoData = new ArrayList<CarouselInfoData>();
                        } else if (carouselData.listNestedCarouselInfoData != null) {
                            carouselData.listNestedCarouselInfoData.clear();
                        }
                        removeItem(carouselData);
                    } else {
                        viewHolder.errorRetry.setVisibility(View.VISIBLE);
                        viewHolder.movieRecycler.setVisibility(View.INVISIBLE);
                        viewHolder.errorRetry.setTag(carouselPosition);
                        viewHolder.errorRetry.setOnClickListener(retryClickListener);
                    }
                    break;
                // A missing or empty nested list removes the row; otherwise the content is shown.
                case 1:
                    if (carouselData.listNestedCarouselInfoData == null || carouselData.listNestedCarouselInfoData.isEmpty()) {
                        removeItem(carouselData);
                    } else {
                        viewHolder.errorRetry.setVisibility(View.GONE);
                        viewHolder.movieRecycler.setVisibility(View.VISIBLE);
                    }
                    break;
                case 0:
                    viewHolder.errorRetry.setVisibility(View.GONE);
                    viewHolder.movieRecycler.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    viewHolder.errorRetry.setVisibility(View.GONE);
                    viewHolder.movieRecycler.setVisibility(View.VISIBLE);
                    // The state is set before the task starts, and the adapter keeps showing the
                    // current list, placeholders included, until the entry's list is replaced.
                    carouselData.requestState = RequestState.IN_PROGRESS;
                    // THREAD_POOL_EXECUTOR lets several rows fetch at once instead of queuing on
                    // AsyncTask's serial default executor.
                    new CarouselDataTask(carouselData).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
                default:
                    viewHolder.errorRetry.setVisibility(View.GONE);
                    viewHolder.movieRecycler.setVisibility(View.VISIBLE);
            }
        }
    }

    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The tag is the position set in bindPosition's error branch, and it must still index
            // carouselList.
            final int pos = (int) view.getTag();
            final CarouselInfoData data = carouselList.get(pos);
            // The entry is marked IN_PROGRESS and the recycler is shown again before the same
            // entry is fetched once more.
            data.requestState = RequestState.IN_PROGRESS;
            viewHolder.errorRetry.setVisibility(View.GONE);
            viewHolder.movieRecycler.setVisibility(View.VISIBLE);
            new CarouselDataTask(data).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    };

    /**
     * The result is always written to the entry. Views are touched only while this holder's
     * position still indexes that same entry object, compared by identity, since a recycled holder
     * may by then show another row.
     */
    public static void updateNestedData(NestedCarouselHolder viewHolder, List listNestedCarouselInfoData, CarouselInfoData nestedCarouselInfoData) {
        final boolean stillBound = viewHolder.carouselList != null && viewHolder.position >= 0
                && viewHolder.position < viewHolder.carouselList.size()
                && viewHolder.carouselList.get(viewHolder.position) == nestedCarouselInfoData;
        // A non-empty list becomes the entry's data with SUCCESS. A null or empty list sets ERROR
        // and keeps the old list, which may be the shared placeholder, and a still-bound row is
        // removed.
        if (listNestedCarouselInfoData != null && listNestedCarouselInfoData.size() != 0) {
            String data = nestedCarouselInfoData.title;
            nestedCarouselInfoData.requestState = RequestState.SUCCESS;
            nestedCarouselInfoData.listNestedCarouselInfoData = listNestedCarouselInfoData;
        } else {
            String data = nestedCarouselInfoData.title;
            nestedCarouselInfoData.requestState = RequestState.ERROR;
            if (stillBound) {
                viewHolder.removeItem(nestedCarouselInfoData);
            }
        }
        if (stillBound) {
            // This runs in both cases, so after an error the adapter shows whatever list the entry
            // already held.
            viewHolder.nestedAdapter.updateItems(nestedCarouselInfoData.listNestedCarouselInfoData);
        }
    }
}
