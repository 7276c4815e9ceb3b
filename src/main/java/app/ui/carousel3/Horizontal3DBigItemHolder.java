/*
 * Binds one large carousel row whose cards scroll by themselves in a snapping horizontal loop. On
 * bind, a carousel with no cards hides the scroller and, if it has a name and is NOT_LOADED,
 * starts CarouselDataLoader on the thread pool; onCarouselDataLoaded records a fetched list on the
 * CarouselInfoData and calls dispatchClick. Once cards exist, the bind sets the titles, reuses the
 * adapter cached in the scroller's tag, attaches a centring layout manager and a snap helper, and
 * restarts auto scrolling. A scroll listener uses two handlers to pause and then resume the loop
 * each time the first visible page changes.
 */
package app.ui.carousel3;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.RequestState;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.LiveScoreWebView;
import com.obtevik.obtevik.ui.views.AnimationViewPagerItemBigHorizontal.CenterLayoutManager;

import java.util.Date;
import java.util.List;

import api.ApiUrls;
import app.content.cards.SelectionHolder;
import app.login.DateUtils;
import app.media.util.MediaUtils;
import app.msisdn.VernacularLabels;
import app.partner.signup.PartnerContentLauncher;
import app.ui.callbacks.CardNavigator;
import app.ui.carousel.CardPagerAdapter;
import app.util.StringUtils;

/**
 * Carousel row that shows its cards in a looping auto-scrolling horizontal list. It loads its data
 * on the first bind and sends taps to a partner's content, a detail screen or a sports web view.
 */
public class Horizontal3DBigItemHolder extends CarouselRowHolder {
    public static final String TAG = Horizontal3DBigItemHolder.class.getSimpleName();
    /**
     * Both delays are static, so every instance shares them; they are milliseconds passed to
     * postDelayed, and the scroll listener overwrites them by device type on each page change.
     */
    public static int autoScrollDelay = 3000;
    public static int loopResumeDelay = 100;
    public Context context;
    public List<CarouselInfoData> carouselList;
    public RecyclerView recyclerView;
    public CardPagerAdapter adapter = null;
    /**
     * Refers to this object, so holder.x and this.x name the same inherited views.
     */
    public CarouselRowHolder holder = this;
    public String source, pageName;
    public String headingTheme = null;

    /**
     * Last first-visible adapter position seen while settling; -1 matches no real position, so the
     * first settle always counts as a page change.
     */
    public long lastFirstVisiblePosition  = -1;
    /**
     * Created on the thread that builds the holder and bound to its looper; the scroll listener
     * posts the pause and resume runs to these.
     */
    public Handler pauseHandler = new Handler();
    public Handler resumeHandler = new Handler();
    /**
     * Both listeners are kept so the next bind can remove the old one before adding its
     * replacement, leaving one of each on the scroller.
     */
    private RecyclerView.OnScrollListener loopScrollListener;
    private CarouselTouchListener carouselTouchListener;

    public Horizontal3DBigItemHolder(Context context, View view, List<CarouselInfoData> mItemList, RecyclerView listView, String source, String pageName, String theme) {
        super((view));
        this.context = context;
        this.carouselList = mItemList;
        this.recyclerView = listView;
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        this.source = source;
        this.pageName = pageName;
        this.headingTheme = theme;
    }

    /**
     * Opens sports cards that have a deep link in LiveScoreWebView and any other non-ad card
     * through openCardDetail with an empty source detail; null and ad cards are ignored.
     */
    public CardPagerAdapter.OnCardClickListener itemClickListener = new CardPagerAdapter.OnCardClickListener() {
        @Override
        public void onCardClick(CardData cardData, int innerPosition) {
            if (cardData != null && !cardData.isAdType()) {
                if (cardData.generalInfo != null  && "sports".equalsIgnoreCase(cardData.generalInfo.type) && !TextUtils.isEmpty(cardData.generalInfo.deepLink)){
                    context.startActivity(LiveScoreWebView.createIntent(context, cardData.generalInfo.deepLink, "sports", cardData.generalInfo.title));
                    return;
                }
                openCardDetail(Horizontal3DBigItemHolder.this, cardData, -1, "", position, innerPosition);
            }
        }
    };
    /**
     * Stores the card in SelectionHolder.selectedCardData, builds the Bundle for the card screen
     * and hands it to the holder's context, which must implement CardNavigator or the cast throws
     * ClassCastException. Later puts replace earlier ones under the same key, so a program card's
     * id is swapped for its globalServiceId.
     */
    public static void openCardDetail(Horizontal3DBigItemHolder holder, CardData cardData, int isAdvertisement, String source_details, int position, int innerPosition){
        SelectionHolder.selectedCardData = cardData;
        Bundle bundle = new Bundle();
        bundle.putString("selected_card_id", cardData._id);
        bundle.putBoolean("auto_play", true);
        if (cardData.generalInfo != null && cardData.generalInfo.type != null) {
            // Collection types (category, channel, YouTube channel, season and series) also carry
            // the whole card under related_card_data.
            if ("vodcategory".equalsIgnoreCase(cardData.generalInfo.type) ||
                    "vodchannel".equalsIgnoreCase(cardData.generalInfo.type) ||
                    "vodyoutubechannel".equalsIgnoreCase(cardData.generalInfo.type) ||
                    "tvseason".equalsIgnoreCase(cardData.generalInfo.type) ||
                    "tvseries".equalsIgnoreCase(cardData.generalInfo.type)) {
                bundle.putSerializable("related_card_data", cardData);
            }
        }
        if (cardData.generalInfo != null) {
            bundle.putString("card_data_type", cardData.generalInfo.type);
            if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                bundle.putString("selected_card_id", cardData.globalServiceId);
                bundle.putString("card_data_type", "program");
                // Both dates are parsed by DateUtils; the auto_play flags are set when the current
                // time is inside the start-to-end window or after it, and auto_play_minimized is
                // otherwise left out of the bundle.
                if (cardData.startDate != null && cardData.endDate != null) {
                    Date startDate = DateUtils.parseDate(cardData.startDate);
                    Date endDate = DateUtils.parseDate(cardData.endDate);
                    Date currentDate = new Date();
                    if (currentDate.after(startDate) && currentDate.before(endDate) || currentDate.after(endDate)) {
                        bundle.putBoolean("auto_play", true);
                        bundle.putBoolean("auto_play_minimized", false);
                    }
                }
            }
        }
        bundle.putString("source", "carousel");
        bundle.putString("source details", source_details);

        // An isAdvertisement value of -222 switches the source to search; every call in this class
        // passes -1.
        if (isAdvertisement == -222) {
            bundle.putString("source", "search");
        }
        StringUtils.putDataBundle(cardData, bundle, "partner_content_type", "carousel position", position);
        // innerPosition is the card's index within the row, while position is the row's index in
        // the page list.
        bundle.putInt("content position", innerPosition);

        ((CardNavigator) holder.context).handleCardAction(bundle, cardData);
    }

    /**
     * A null list marks the carousel ERROR; otherwise it becomes SUCCESS, takes the new cards and
     * calls dispatchClick. The state is set before dispatchClick, so it stays SUCCESS if that call
     * fails. On IllegalStateException a ContentRefreshTask is posted to the recyclerView to run
     * later; other exceptions are only printed.
     */
    public static void onCarouselDataLoaded(Horizontal3DBigItemHolder holder, List listCarouselData, CarouselInfoData carouselInfo) {
        if (listCarouselData == null) {
            String title = carouselInfo.title;
            carouselInfo.requestState = RequestState.ERROR;
        } else {
            try {
                String title = carouselInfo.title;
                carouselInfo.requestState = RequestState.SUCCESS;
                carouselInfo.listCarouselData = listCarouselData;
                holder.dispatchClick();
            } catch (IllegalStateException ise) {
                if (holder.recyclerView != null){
                    holder.recyclerView.post(new ContentRefreshTask(holder));
                }
                ise.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void bindPosition(int position) {
        // Stored before the early returns so the click listeners built below report this row's
        // index.
        this.position = position;
        if (carouselList == null) {
            return;
        }
        final CarouselInfoData carousel = carouselList.get(position);
        // With no cards, the scroller is hidden and loading starts at most once: moving the state
        // from NOT_LOADED to IN_PROGRESS before starting the task keeps a rebind of the same
        // carousel from sending a second request, and a nameless carousel is not requested.
        if ((carousel.listCarouselData == null || carousel.listCarouselData
                .isEmpty())) {
            holder.autoScrollRecycler.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(carousel.name) && carousel.requestState == RequestState.NOT_LOADED) {
                carousel.requestState = RequestState.IN_PROGRESS;
                new CarouselDataLoader(carousel).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            return;
        }

        holder.viewAllLayout.setVisibility(View.GONE);
        holder.arrowViewAll.setVisibility(View.GONE);
        if (carousel.showTitle) {
            holder.carouselTitleLayout.setVisibility(View.GONE);
        } else {
            holder.carouselTitleLayout.setVisibility(View.GONE);
        }

        if (carousel.enableShowAll) {
            holder.carouselTitleLayout.setTag(carousel);
            holder.arrowViewAll.setVisibility(View.VISIBLE);
            holder.viewAllLayout.setVisibility(View.VISIBLE);
            holder.viewAllOtherLang.setVisibility(View.VISIBLE);

            // The localized "more" label, when present, is used for the other-language view-all
            // text; without it, the default view-all text is shown instead.
            if (!TextUtils.isEmpty((String) VernacularLabels.getInstance().localizedStrings.get("more"))) {
                holder.viewAllOtherLang.setText((String) VernacularLabels.getInstance().localizedStrings.get("more"));
            } else {
                holder.viewAllOtherLang.setVisibility(View.GONE);
            }

            if (ApplicationController.nonDefaultLanguage) {
                holder.viewAllText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty((String) VernacularLabels.getInstance().localizedStrings.get("more"))) {
                    holder.viewAllOtherLang.setVisibility(View.VISIBLE);
                } else {
                    holder.viewAllText.setVisibility(View.VISIBLE);
                }
            } else {
                if (!TextUtils.isEmpty((String) VernacularLabels.getInstance().localizedStrings.get("more"))) {
                    holder.viewAllOtherLang.setVisibility(View.VISIBLE);
                } else {
                    holder.viewAllText.setVisibility(View.VISIBLE);
                    holder.viewAllOtherLang.setVisibility(View.GONE);
                }
                holder.viewAllText.setVisibility(View.VISIBLE);
            }

            // A non-empty showAll replaces the default view-all text.
            if (!TextUtils.isEmpty(carousel.showAll)) {
                holder.viewAllText.setText(carousel.showAll);
            }
        }

        holder.viewAllText.setVisibility(View.GONE);
        holder.viewAllOtherLang.setVisibility(View.GONE);
        holder.genreTitle.setText(carousel.title == null ? "" : carousel.title);

        // The alternate title is shown when present; the branches below then decide which title is
        // visible, and in a non-default language the gray alternate title replaces the main one,
        // falling back to the main title when there is none.
        if ((carousel.altTitle != null) && (!carousel.altTitle.isEmpty())) {
            holder.otherLangTitle.setVisibility(View.VISIBLE);
            holder.otherLangTitle.setText(carousel.altTitle);
        }

        if (ApplicationController.nonDefaultLanguage) {
            holder.genreTitle.setVisibility(View.GONE);
            if ((carousel.altTitle == null) || (carousel.altTitle.isEmpty())) {
                holder.otherLangTitle.setVisibility(View.GONE);
                holder.genreTitle.setVisibility(View.VISIBLE);
            } else {
                StringUtils.setTextColorRes(context, R.color.gray_text, holder.otherLangTitle);
                holder.otherLangTitle.setVisibility(View.VISIBLE);
            }
        } else {
            holder.genreTitle.setVisibility(View.VISIBLE);
            if ((carousel.altTitle == null) || (carousel.altTitle.isEmpty())) {
                holder.otherLangTitle.setVisibility(View.GONE);
                holder.viewAllOtherLang.setVisibility(View.GONE);
            } else {
                holder.otherLangTitle.setVisibility(View.VISIBLE);
            }
        }
        // Any non-empty theme gives both titles the light-theme heading colour, overriding the
        // gray set above.
        if (!TextUtils.isEmpty(headingTheme)) {
            StringUtils.setTextColorRes(context, R.color.light_theme_carousel_heading_text_color, holder.otherLangTitle);
            StringUtils.setTextColorRes(context, R.color.light_theme_carousel_heading_text_color, holder.genreTitle);
        }

        adapter = null;
        // The scroller's tag caches the adapter across rebinds. The cards are set on every bind.
        if (holder.autoScrollRecycler.getTag() != null && holder.autoScrollRecycler.getTag() instanceof CardPagerAdapter) {
            adapter = (CardPagerAdapter) holder.autoScrollRecycler.getTag();
        } else {
            adapter = new CardPagerAdapter(context);
        }
        adapter.cards = carousel.listCarouselData;
        holder.autoScrollRecycler.setTag(adapter);

        // Replaced on each bind so taps use this bind's carousel. Cards whose publishing house
        // name starts with the prefix below go to PartnerContentLauncher, sports cards that have a
        // deep link open LiveScoreWebView, and other non-ad cards go to openCardDetail with the
        // carousel title as source detail.
        adapter.listener = new CardPagerAdapter.OnCardClickListener() {
            @Override
            public void onCardClick(CardData cardData, int innerPosition) {
                if (cardData != null && !cardData.isAdType()) {
                    String publisherHouse = null;
                    if (cardData.publishingHouse != null && !TextUtils.isEmpty(cardData.publishingHouse.publishingHouseName)) {
                        publisherHouse = cardData.publishingHouse.publishingHouseName;
                    }
                    if (!TextUtils.isEmpty(publisherHouse) && publisherHouse.toLowerCase().startsWith("hungama")) {
                        PartnerContentLauncher.openCarouselContent(cardData, context, carousel, null, innerPosition);
                        return;
                    }
                    if (cardData.generalInfo != null  && "sports".equalsIgnoreCase(cardData.generalInfo.type) && !TextUtils.isEmpty(cardData.generalInfo.deepLink)){
                        context.startActivity(LiveScoreWebView.createIntent(context, cardData.generalInfo.deepLink, "sports", cardData.generalInfo.title));
                        return;
                    }
                    openCardDetail(Horizontal3DBigItemHolder.this, cardData, -1, carousel.title, position, innerPosition);
                }
            }
        };


        CenterLayoutManager layoutManager = new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.autoScrollRecycler.setLayoutManager(layoutManager);

        SnapHelper to = new androidx.recyclerview.widget.LinearSnapHelper();
        // Clearing the fling listener removes the previous snap helper's hook;
        // attachToRecyclerView throws IllegalStateException when a fling listener is already set,
        // which would happen on every rebind.
        holder.autoScrollRecycler.setOnFlingListener(null);
        to.attachToRecyclerView(holder.autoScrollRecycler);

        holder.autoScrollRecycler.setAdapter(adapter);
        holder.autoScrollRecycler.setVisibility(View.VISIBLE);
        holder.pageIndicator.setCount(adapter.getItemCount());

        // Removing the previous listener first keeps a single loop listener after repeated binds
        // of a recycled holder.
        if (loopScrollListener != null) {
            holder.autoScrollRecycler.removeOnScrollListener(loopScrollListener);
        }
        loopScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Pause the loop shortly after a page change, then restart auto scrolling
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    final LinearLayoutManager layoutManager = (LinearLayoutManager) holder.autoScrollRecycler.getLayoutManager();
                    long firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                    // Only a change in the first visible position counts, so one settle that
                    // produces many onScrolled calls schedules one pause and one resume. Example
                    // on a phone: a page change at time t pauses the loop at t+400 ms and resumes
                    // it with a fresh auto scroll at t+3400 ms.
                    if (lastFirstVisiblePosition != firstVisiblePosition) {
                        lastFirstVisiblePosition = firstVisiblePosition;
                        // Tablets use shorter delays, 100 ms to pause and 3100 ms to resume.
                        if (MediaUtils.isTablet(context)) {
                            loopResumeDelay = 100;
                            autoScrollDelay = 3100;
                        } else {
                            loopResumeDelay = 400;
                            autoScrollDelay = 3400;
                        }

                        if (pauseHandler != null) {
                            pauseHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    holder.autoScrollRecycler.loopPaused = true;
                                }
                            }, loopResumeDelay);
                        }
                        if (resumeHandler != null) {
                            resumeHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    holder.autoScrollRecycler.loopPaused = false;
                                    int prevPos = holder.autoScrollRecycler.currentPosition;
                                    holder.autoScrollRecycler.scrollPaused = false;
                                    holder.autoScrollRecycler.currentPosition = prevPos;
                                    holder.autoScrollRecycler.running = true;
                                    holder.autoScrollRecycler.cancelAutoScroll();
                                    holder.autoScrollRecycler.scheduleAutoScroll();
                                }
                            }, autoScrollDelay);
                        }
                    }
                }
            }
        };
        holder.autoScrollRecycler.addOnScrollListener(loopScrollListener);

        // Each bind clears the pause flags and restarts auto scrolling from the scroller's current
        // position, so a rebound row picks the loop up again.
        holder.autoScrollRecycler.loopPaused = false;
        holder.autoScrollRecycler.currentPosition = (holder.autoScrollRecycler.currentPosition);
        holder.autoScrollRecycler.scrollPaused = false;
        holder.autoScrollRecycler.running = true;
        holder.autoScrollRecycler.cancelAutoScroll();
        holder.autoScrollRecycler.scheduleAutoScroll();

        holder.autoScrollRecycler.setLoopEnabled(true);
        holder.autoScrollRecycler.setCanTouch(true);

        adapter.pageIndicator = holder.pageIndicator;
        // A tap on a card's image reaches the adapter's listener set above. CarouselTouchListener
        // also reports taps and long presses on the row's items.
        if (carouselTouchListener != null) {
            holder.autoScrollRecycler.removeOnItemTouchListener(carouselTouchListener);
        }
        carouselTouchListener = new CarouselTouchListener(context,
                holder.autoScrollRecycler, new OnCarouselItemClickListener() {
            @Override
            public void onItemClick(View view, int position1) {
                // Positions past the end of the list wrap around by modulo: with 5 cards, position
                // 7 opens card 2. NO_POSITION and empty lists are ignored.
                if (carousel.listCarouselData == null || carousel.listCarouselData.isEmpty() || position1 == RecyclerView.NO_POSITION) {
                    return;
                }
                int ListSize = carousel.listCarouselData.size();
                int positionToPass = (position1 >= ListSize) ? (position1 % ListSize) : position1;
                CardData cardData = carousel.listCarouselData.get(positionToPass);
                if (cardData != null && !cardData.isAdType()) {
                    // The raw position1, not the wrapped index, is sent as the content position.
                    openCardDetail(Horizontal3DBigItemHolder.this, cardData, -1, carousel.title, position, position1);

                }
            }
        });
        holder.autoScrollRecycler.addOnItemTouchListener(carouselTouchListener);
    }

    /**
     * Fetches the first page of the carousel in the background. The result is delivered to
     * Horizontal3DBigItemContentCallback.
     */
    public class CarouselDataLoader extends AsyncTask<Void, Void, Void> {
        /**
         * The outer holder, kept on the task so the callback can reach the row it loads for.
         */
        public final Horizontal3DBigItemHolder viewHolder = Horizontal3DBigItemHolder.this;
        public final CarouselInfoData carouselInfo;

        public CarouselDataLoader(CarouselInfoData carouselInfo) {
            this.carouselInfo = carouselInfo;
        }

        @Override
        public Void doInBackground(Void... params) {
            // Requests page 1 with the carousel's page size, or 10 when that size is zero or
            // negative, together with modified_on and the banner-layout flag, using the outer
            // holder's context. Example: pageSize 0 becomes 10, and pageSize 20 stays 20.
            String modified_on = carouselInfo.modified_on;
            int pageSize = carouselInfo.pageSize;
            pageSize = pageSize > 0 ? pageSize : 10;
            new MenuDataModel()
                    .setPortraitBannerRequest(ApiUrls.isBannerLayout(carouselInfo))
                    .fetchCarouseldata(context, carouselInfo.name, 1, pageSize, true, modified_on,
                            new Horizontal3DBigItemContentCallback(this));
            // The fetch is started from the background thread and the task itself has no result;
            // the data comes back through the callback.
            return null;
        }
    }

    public interface OnCarouselItemClickListener {
        /**
         * Receives the touched child view and its adapter position, which can be
         * RecyclerView.NO_POSITION.
         */
        void onItemClick(View view, int position);
    }

    /**
     * Turns gestures on the scroller into item clicks without taking the touch stream from the
     * RecyclerView.
     */
    public class CarouselTouchListener implements RecyclerView.OnItemTouchListener {
        public GestureDetector gestureDetector;
        public Horizontal3DBigItemHolder.OnCarouselItemClickListener listener;

        public CarouselTouchListener(Context context, final RecyclerView recyclerView, final Horizontal3DBigItemHolder.OnCarouselItemClickListener listener) {
            this.listener = listener;
            // onSingleTapUp returns true, so gestureDetector.onTouchEvent returns true for the up
            // event of a single tap, and onInterceptTouchEvent then reports the child under it.
            this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press reports the child under the press directly through the
                    // listener, since it is not tied to the intercept's return value.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemClick(child, rv.getChildAdapterPosition(child));
            }

            // Returning false never intercepts, so the RecyclerView keeps scrolling and its
            // children still get their own clicks.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
