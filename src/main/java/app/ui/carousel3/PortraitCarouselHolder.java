/*
 * Binds one carousel row as a square, auto-playing banner pager and routes taps on its cards. If
 * the row's CarouselInfoData already holds cards, bindPosition builds or reuses a
 * PortraitBannerAdapter and configures the pager. Otherwise it shows a preview and starts
 * PortraitFetchTask, whose result reaches onCarouselDataLoaded; that method stores the cards and
 * calls dispatchClick. requestState on each row is the shared guard: a fetch starts only from
 * NOT_LOADED, IN_PROGRESS blocks repeats, and SUCCESS or ERROR records the outcome. Taps end in
 * openCardDetails, which sends a Bundle to the CardNavigator context.
 */
package app.ui.carousel3;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.RequestState;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.LiveScoreWebView;
import com.obtevik.obtevik.ui.views.AutoPlayRecyclerViewSquare;
import com.obtevik.obtevik.utils.CustomHorizontalScroll;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import api.ApiUrls;
import app.content.cards.SelectionHolder;
import app.login.DateUtils;
import app.msisdn.AppConfig;
import app.partner.signup.PartnerContentLauncher;
import app.ui.callbacks.CardNavigator;
import app.util.StringUtils;

/**
 * bindPosition indexes carouselData by row position. context must implement CardNavigator, because
 * openCardDetails casts it.
 */
public class PortraitCarouselHolder extends CarouselRowHolder {
    public static final String TAG = PortraitCarouselHolder.class.getSimpleName();
    public List<CarouselInfoData> carouselData;
    public Context context;
    public String sectionId;
    public String listName;

    public RecyclerView recyclerView;
    public CarouselRowHolder baseHolder = this;

    /**
     * Keeps the references only; views are configured and data is fetched in bindPosition.
     */
    public PortraitCarouselHolder(Context context, View view, List<CarouselInfoData> carouselData, RecyclerView recyclerView, String sectionId,
                                  String listName, CarouselInfoData carouselInfoData) {
        super(view);
        int bannerHeight = 4 * ApplicationController.getInstance().screenWidth / 3;
        this.context = context;
        this.carouselData = carouselData;
        this.recyclerView = recyclerView;
        this.sectionId = sectionId;
        this.listName = listName;
    }

    /**
     * Fills a Bundle for the tapped card and gives it, with the card, to the context's
     * handleCardAction, after setting SelectionHolder.selectedCard. A context that is not a
     * CardNavigator makes the cast throw ClassCastException. Clicks from this row pass dataType
     * -1, so source stays carousel, and the row title goes under source details.
     */
    public static void openCardDetails(PortraitCarouselHolder thiz, CardData cardData, int dataType, String CarouselPosition,int position) {
        SelectionHolder.selectedCard = (CardData) cardData;
        Bundle bundle = new Bundle();
        String selectedId = cardData._id;
        bundle.putString("selected_card_id", selectedId);
        bundle.putBoolean("auto_play", true);
        // For these five types the card itself is also stored, serialized, under
        // related_card_data.
        if (cardData.generalInfo != null && cardData.generalInfo.type != null
                && ("vodcategory".equalsIgnoreCase(cardData.generalInfo.type)
                || "vodchannel".equalsIgnoreCase(cardData.generalInfo.type)
                || "vodyoutubechannel".equalsIgnoreCase(cardData.generalInfo.type)
                || "tvseason".equalsIgnoreCase(cardData.generalInfo.type)
                || "tvseries".equalsIgnoreCase(cardData.generalInfo.type))) {
            String title = cardData.generalInfo.type;
            bundle.putSerializable("related_card_data", cardData);
        }
        if (cardData.generalInfo != null) {
            bundle.putString("card_data_type", cardData.generalInfo.type);
            // A program is launched by its globalServiceId rather than _id. Both dates must be
            // present for the auto play keys to be rewritten, and that happens when now lies
            // between start and end or after end. With a window of 20:00 to 21:00, times of 20:15
            // or 22:00 match, while 19:00 keeps only the earlier auto_play true.
            if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                bundle.putString("selected_card_id", cardData.globalServiceId);
                bundle.putString("card_data_type", "program");
                String startDate = cardData.startDate;
                String endDate = cardData.endDate;
                if (startDate != null && endDate != null) {
                    Date startDateObj = DateUtils.parseDate(startDate);
                    Date endDateobj = DateUtils.parseDate(endDate);
                    Date currentDate = new Date();
                    if ((currentDate.after(startDateObj) && currentDate.before(endDateobj))
                            || currentDate.after(endDateobj)) {
                        bundle.putBoolean("auto_play", true);
                        bundle.putBoolean("auto_play_minimized", false);
                    }
                }
            }
        }
        // Written before the search check so that dataType -222 can overwrite it.
        bundle.putString("source", "carousel");
        bundle.putString("source details", CarouselPosition);
        // -222 marks a launch from search
        if (dataType == -222) {
            bundle.putString("source", "search");
        }
        StringUtils.putDataBundle(cardData, bundle, "partner_content_type", "carousel position", position);
        CardNavigator mCallback = (CardNavigator) thiz.context;
        mCallback.handleCardAction(bundle, ((CardData) cardData));
    }

    /**
     * Handles one row's fetch result. A null list becomes ERROR, and a row in ERROR is never
     * refetched by bindPosition, which needs NOT_LOADED. A non-null list, including an empty one,
     * is stored with SUCCESS before dispatchClick; an empty list leaves the preview showing with
     * no further fetch.
     */
    public static void onCarouselDataLoaded(PortraitCarouselHolder thiz, List<CardData> carouselData, CarouselInfoData carouselInfoData) {
        if (carouselData == null) {
            String name = carouselInfoData.title;
            carouselInfoData.requestState = RequestState.ERROR;
        } else {
            try {
                String name = carouselInfoData.title;
                carouselInfoData.requestState = RequestState.SUCCESS;
                carouselInfoData.listCarouselData = carouselData;
                thiz.dispatchClick();
            } catch (IllegalStateException e) {
                if (thiz.recyclerView != null) {
                    thiz.recyclerView.post(new PortraitRebindRunnable(thiz));
                }
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the first page of this row's cards off the main thread. Results come back through
     * CarouselCacheCallback.
     */
    public class PortraitFetchTask extends AsyncTask<Void, Void, Void> {
        /**
         * Public handle to the outer holder for whoever holds this task, including the callback
         * built below.
         */
        public final PortraitCarouselHolder holder = PortraitCarouselHolder.this;
        public final CarouselInfoData carouselInfo;

        public PortraitFetchTask(CarouselInfoData carouselInfo){
            super();
            this.carouselInfo = carouselInfo;
        }

        @Override
        public Void doInBackground(Void... params) {
            MenuDataModel requester = new MenuDataModel().setPortraitBannerRequest(ApiUrls.isBannerLayout(carouselInfo));

            requester.fetchCarouseldata(context, carouselInfo.name, 1,carouselInfo.pageSize>0?carouselInfo.pageSize:10 ,true,
                    carouselInfo.modified_on, new CarouselCacheCallback(this));
            return null;
        }

    }

    @Override
    public void bindPosition(int position) {
        this.position = position;
        if (carouselData == null) {
            return;
        }
        final CarouselInfoData carouselInfo = carouselData.get(position);
        if (carouselInfo.listCarouselData != null && !carouselInfo.listCarouselData.isEmpty()) {
            PortraitBannerAdapter portraitBannerAdapter;
            // A PortraitBannerAdapter kept in the pager's tag from a previous bind is refreshed
            // with the new list. Only a first bind creates one and consults the stored list.
            if (baseHolder.autoPlaySquareRecycler.getTag() != null && baseHolder.autoPlaySquareRecycler.getTag() instanceof PortraitBannerAdapter) {
                portraitBannerAdapter = (PortraitBannerAdapter) baseHolder.autoPlaySquareRecycler.getTag();
                portraitBannerAdapter.setItems(carouselInfo.listCarouselData, carouselInfo.layoutType);

            } else {
                portraitBannerAdapter = new PortraitBannerAdapter(context);

                // With the banner cache on and the update flag off, the loaded list is saved
                // first, so the lookup below finds it. In other cases the lookup can return an
                // older list saved under this sectionId, which then wins over the loaded list.
                if(AppConfig.getInstance().isBannerCacheEnabled() && !AppConfig.getInstance().getBoolean("update portrait banner",false)) {
                    AppConfig.getInstance().saveCarouselList(carouselInfo.listCarouselData, sectionId);
                }

                // Prefer the list stored for this section, else store and show the loaded one
                List<CardData> storedList = AppConfig.getInstance().getCarouselList(sectionId);
                if (storedList != null && storedList.size() > 0){
                    // Assigning items directly bypasses setItems, which is why bannerType and
                    // title are filled in by hand.
                    portraitBannerAdapter.items = storedList;
                    storedList.size();
                    portraitBannerAdapter.bannerType = carouselInfo.layoutType;
                    portraitBannerAdapter.title= sectionId;
                }
                else  {
                    AppConfig.getInstance().saveCarouselList(carouselInfo.listCarouselData, sectionId);
                    portraitBannerAdapter.setItems(carouselInfo.listCarouselData, carouselInfo.layoutType);
                    portraitBannerAdapter.title= sectionId;
                }
            }
            portraitBannerAdapter.showTitles = carouselInfo.showTitle;
            baseHolder.autoPlaySquareRecycler.setTag(portraitBannerAdapter);
            // A new listener is set on each bind, capturing this bind's row and position. The
            // first match decides: a publishing house name starting with the tested prefix
            // (checked in lower case) goes to PartnerContentLauncher, a sports card with a deep
            // link opens the live-score web view, and all other cards reach openCardDetails.
            portraitBannerAdapter.listener = new PortraitBannerAdapter.ItemClickListener() {
                @Override
                public void onItemClick(CardData cardData) {
                    if (cardData == null) {
                        return;
                    }
                    String publishingHouseName = cardData.publishingHouse != null && !TextUtils.isEmpty(cardData.publishingHouse.publishingHouseName) ?
                            cardData.publishingHouse.publishingHouseName : null;
                    if(!TextUtils.isEmpty(publishingHouseName) && publishingHouseName.toLowerCase().startsWith("hungama")) {
                        PartnerContentLauncher.openSimilarContent(cardData, context, carouselInfo, null);
                        return;
                    }

                    //sports live score
                    if (null != cardData.generalInfo && "sports".equalsIgnoreCase(cardData.generalInfo.type)
                        && !TextUtils.isEmpty(cardData.generalInfo.deepLink)) {
                        context.startActivity(LiveScoreWebView.createIntent(context, cardData.generalInfo.deepLink, "sports", cardData.generalInfo.title));
                        return;
                    }

                    openCardDetails(PortraitCarouselHolder.this, cardData, -1, carouselInfo.title,position);
                }
            };
            // The wrapper lets the pager cycle past the last card. setSizeOfChildren below gets
            // the inner adapter's count.
            InfiniteCarouselAdapter infiniteCarouselAdapter = new InfiniteCarouselAdapter(portraitBannerAdapter);
            baseHolder.autoPlaySquareRecycler.setAdapter(infiniteCarouselAdapter);
            baseHolder.autoPlaySquareRecycler.setCycle(true);

            float pageMargin = context.getResources().getDimension(R.dimen.margin_gap_8);
            baseHolder.autoPlaySquareRecycler.setClipToPadding(false);
            CustomHorizontalScroll layoutManager = new CustomHorizontalScroll(context, RecyclerView.HORIZONTAL, false);
            layoutManager.setInitialPrefetchItemCount(8);
            layoutManager.setItemPrefetchEnabled(true);
            baseHolder.autoPlaySquareRecycler.setLayoutManager(layoutManager);
            androidx.recyclerview.widget.SnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
            // Cleared before attaching the new PagerSnapHelper, since
            // SnapHelper.attachToRecyclerView throws IllegalStateException if a fling listener,
            // such as one from an earlier bind, is still set.
            baseHolder.autoPlaySquareRecycler.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(baseHolder.autoPlaySquareRecycler);
            baseHolder.autoPlaySquareRecycler.setSizeOfChildren(portraitBannerAdapter.getItemCount());
            baseHolder.autoPlaySquareRecycler.setPageMargin((int) context.getResources().getDimension(R.dimen.margin_gap_16));
            int currWidth = baseHolder.autoPlaySquareRecycler.getLayoutParams().width;
            int currHeight = baseHolder.autoPlaySquareRecycler.getLayoutParams().height;
            baseHolder.offerDescriptionLayout.setVisibility(View.GONE);
            baseHolder.autoPlaySquareRecycler.setVisibility(View.VISIBLE);
            baseHolder.pagerLayout.setVisibility(View.VISIBLE);
            baseHolder.previewImage.setVisibility(View.GONE);
            // Auto scroll interval in milliseconds
            double FactorVal = AppConfig.getInstance().getCarouselInterval() != null ? Integer.parseInt(AppConfig.getInstance().getCarouselInterval()) * 1.5 * 1000.0 : 3000.0;
            // With two or more loaded cards the pager starts at half the adapter count, so 4 items
            // start at 2 and 5 items also start at 2.
            if (carouselInfo.listCarouselData != null)
                if (carouselInfo.listCarouselData.size() > 1)
                    baseHolder.autoPlaySquareRecycler.setCurrentItem(portraitBannerAdapter.getItemCount() / 2);
            baseHolder.autoPlaySquareRecycler.setAutoScrollDurationFactor(10);
            baseHolder.autoPlaySquareRecycler.setInterval((int) FactorVal);
            baseHolder.autoPlaySquareRecycler.setProgressBar(videoProgress);
            baseHolder.autoPlaySquareRecycler.setListCardData(carouselInfo.listCarouselData);

            String getCurrentTimeStamp = "TimeStamp " + Calendar.getInstance().getTime();

            baseHolder.autoPlaySquareRecycler.setStopScrollWhenTouch(true);
            final PortraitBannerAdapter finalBannerAdapter = portraitBannerAdapter;
            AutoPlayRecyclerViewSquare currentCarouselHolder = baseHolder.autoPlaySquareRecycler;

            baseHolder.rightArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            baseHolder.leftArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // The count comes from the adapter's items, which may be the stored list rather than
            // the list passed to setListCardData.
            baseHolder.pageIndicator.setCount(finalBannerAdapter.items.size());
            currentCarouselHolder.setPagerIndicator(baseHolder.pageIndicator);
        } else {
            // Without cards the preview replaces the pager.
            baseHolder.previewImage.setVisibility(View.VISIBLE);
            baseHolder.pagerLayout.setVisibility(View.GONE);
            baseHolder.autoPlaySquareRecycler.setVisibility(View.GONE);
            baseHolder.offerDescriptionLayout.setVisibility(View.GONE);
            // The name must be non-empty and the state NOT_LOADED. Moving to IN_PROGRESS before
            // executing stops a rebind during the fetch from starting another task.
            if (!TextUtils.isEmpty(carouselInfo.name) && carouselInfo.requestState == RequestState.NOT_LOADED) {
                carouselInfo.requestState = RequestState.IN_PROGRESS;
                new PortraitFetchTask(carouselInfo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }
}
