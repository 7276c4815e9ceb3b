/*
 * Binds one carousel row as a landscape, auto-playing banner pager and routes taps on its cards.
 * When the row already has cards, bindPosition configures the pager from them. Otherwise it shows
 * a preview image and starts LandscapeFetchTask, whose result reaches onCarouselDataLoaded; that
 * method stores the list on the row's CarouselInfoData and calls dispatchClick. The row's
 * requestState is the shared state that drives this: NOT_LOADED lets a fetch start, IN_PROGRESS
 * blocks a second one, and SUCCESS or ERROR is set when the result arrives. Card taps go through
 * the click listener to openCardDetails, which hands a Bundle to the CardNavigator context.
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
 * carouselData holds every row, and bindPosition reads the entry at its position. The context must
 * implement CardNavigator, because openCardDetails casts it to that type.
 */
public class LandscapeCarouselHolder extends CarouselRowHolder {
    public static final String TAG = LandscapeCarouselHolder.class.getSimpleName();
    public Context context;
    public List<CarouselInfoData> carouselData;
    public RecyclerView recyclerView;
    public String sectionId, listName;

    public CarouselRowHolder baseHolder = this;
    /**
     * Height for the pager, both gradients and their container: one and a half times the screen
     * width, using integer division. A 1080 px screen gives 1620, and a 1081 px screen gives 1621
     * (3243 / 2). The value is computed once, when the holder is created.
     */
    public int bannerHeight = 3 * ApplicationController.getInstance().screenWidth / 2;

    /**
     * Only stores references; nothing is fetched or bound until bindPosition runs.
     */
    public LandscapeCarouselHolder(Context context, View view, List<CarouselInfoData> carouselData, RecyclerView recyclerView, String sectionId
            , String listName, CarouselInfoData carouselInfoData) {
        super(view);
        this.context = context;
        this.carouselData = carouselData;
        this.recyclerView = recyclerView;
        this.sectionId = sectionId;
        this.listName = listName;
    }

    /**
     * Builds the launch Bundle for a tapped card and passes it, with the card, to handleCardAction
     * on the holder's context. The card is first published in SelectionHolder.selectedCard. If
     * thiz.context does not implement CardNavigator, the cast throws ClassCastException. The click
     * listener passes dataType -1, which leaves source as carousel; CarouselPosition is the row
     * title and is stored under source details.
     */
    public static void openCardDetails(LandscapeCarouselHolder thiz, CardData cardData, int dataType, String CarouselPosition,int position) {
        SelectionHolder.selectedCard = (CardData) cardData;
        Bundle bundle = new Bundle();
        String selectedId = cardData._id;
        bundle.putString("selected_card_id", selectedId);
        bundle.putBoolean("auto_play", true);
        // For these five types the whole card is also put in the bundle, serialized, under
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
            // For a program, the selected id is replaced by globalServiceId. The auto play keys
            // are rewritten only when both dates exist and now is inside the window or past its
            // end. With start 10:00 and end 11:00, a time of 10:30 or 12:00 matches; 09:00 does
            // not, so auto_play stays true from earlier and auto_play_minimized is never set.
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
        // Set after the type handling so that the search check below can overwrite it.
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
     * Receives the fetch result for one row. A null list marks the row ERROR, and because
     * bindPosition only fetches from NOT_LOADED, binding never fetches that row again. A non-null
     * list, even an empty one, is stored and marked SUCCESS before dispatchClick. An empty list
     * still makes bindPosition show the preview, and no new fetch starts.
     */
    public static void onCarouselDataLoaded(LandscapeCarouselHolder thiz, List<CardData> carouselData, CarouselInfoData carouselInfoData) {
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
                    thiz.recyclerView.post(new TaskRunnable(thiz));
                }
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads page 1 of this row's cards off the main thread. Results come back through
     * CarouselContentCallback.
     */
    public class LandscapeFetchTask extends AsyncTask<Void, Void, Void> {
        /**
         * Public, so that code holding the task, such as the callback it creates, can reach the
         * row's holder.
         */
        public final LandscapeCarouselHolder holder = LandscapeCarouselHolder.this;
        public final CarouselInfoData carouselInfo;

        public LandscapeFetchTask(CarouselInfoData carouselInfo) {
            super();
            this.carouselInfo = carouselInfo;
        }

        @Override
        public Void doInBackground(Void... params) {
            MenuDataModel requester = new MenuDataModel().setPortraitBannerRequest(ApiUrls.isBannerLayout(carouselInfo));

            requester.fetchCarouseldata(context, carouselInfo.name, 1, carouselInfo.pageSize > 0 ? carouselInfo.pageSize : 10, true,
                    carouselInfo.modified_on, new CarouselContentCallback(this));
            return null;
        }

    }

    @Override
    public void bindPosition(int position) {
        this.position = position;
        baseHolder.autoPlayRecycler.getLayoutParams().height = bannerHeight;
        baseHolder.leftGradient.getLayoutParams().height = bannerHeight;
        baseHolder.rightGradient.getLayoutParams().height = bannerHeight;
        baseHolder.gradientContainer.getLayoutParams().height = bannerHeight;
        if (carouselData == null) {
            return;
        }
        final CarouselInfoData carouselInfo = carouselData.get(position);
        if (carouselInfo.listCarouselData != null && !carouselInfo.listCarouselData.isEmpty()) {
            PortraitBannerAdapter portraitBannerAdapter;
            // An adapter stored in the pager's tag by an earlier bind is reused and only given the
            // new list. The stored-list lookup below therefore runs only when no adapter is
            // attached yet.
            if (baseHolder.autoPlayRecycler.getTag() != null && baseHolder.autoPlayRecycler.getTag() instanceof PortraitBannerAdapter) {
                portraitBannerAdapter = (PortraitBannerAdapter) baseHolder.autoPlayRecycler.getTag();
                portraitBannerAdapter.setItems(carouselInfo.listCarouselData, carouselInfo.layoutType);

            } else {
                portraitBannerAdapter = new PortraitBannerAdapter(context);

                // When the banner cache is enabled and the update flag is false, the loaded list
                // is saved for this section first, so the lookup below returns it. Otherwise the
                // lookup may return a list saved earlier under the same sectionId, and that list
                // replaces the loaded one.
                if(AppConfig.getInstance().isBannerCacheEnabled() && !AppConfig.getInstance().getBoolean("update portrait banner",false)) {
                    AppConfig.getInstance().saveCarouselList(carouselInfo.listCarouselData, sectionId);
                }

                // Prefer the list stored for this section, else store and show the loaded one
                List<CardData> storedList = AppConfig.getInstance().getCarouselList(sectionId);
                if (storedList != null && storedList.size() > 0){
                    // The stored list is assigned directly instead of through setItems, so
                    // bannerType and title are set by hand.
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
            baseHolder.autoPlayRecycler.setTag(portraitBannerAdapter);
            // The listener is replaced on every bind, so it captures this bind's carouselInfo and
            // position. The checks run in order and the first match wins. Cards whose publishing
            // house name starts with the tested prefix (compared in lower case) go to
            // PartnerContentLauncher. Sports cards with a deep link open the live-score web view.
            // Every other card goes to openCardDetails.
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

                    openCardDetails(LandscapeCarouselHolder.this, cardData, -1, carouselInfo.title,position);
                }
            };
            // The banner adapter is wrapped so the pager can cycle. setSizeOfChildren below
            // receives the unwrapped adapter's count.
            InfiniteCarouselAdapter infiniteCarouselAdapter = new InfiniteCarouselAdapter(portraitBannerAdapter);
            baseHolder.autoPlayRecycler.setAdapter(infiniteCarouselAdapter);
            baseHolder.autoPlayRecycler.setCycle(true);

            float pageMargin = context.getResources().getDimension(R.dimen.margin_gap_8);
            baseHolder.autoPlayRecycler.setClipToPadding(false);
            CustomHorizontalScroll layoutManager = new CustomHorizontalScroll(context, RecyclerView.HORIZONTAL, false);
            layoutManager.setInitialPrefetchItemCount(8);
            layoutManager.setItemPrefetchEnabled(true);
            baseHolder.autoPlayRecycler.setLayoutManager(layoutManager);
            androidx.recyclerview.widget.SnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
            // The fling listener is cleared first because SnapHelper.attachToRecyclerView throws
            // IllegalStateException when the recycler view already has one. That would be the case
            // after a previous bind attached its own snap helper.
            baseHolder.autoPlayRecycler.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(baseHolder.autoPlayRecycler);
            baseHolder.autoPlayRecycler.setSizeOfChildren(portraitBannerAdapter.getItemCount());
            baseHolder.autoPlayRecycler.setPageMargin((int) context.getResources().getDimension(R.dimen.margin_gap_16));


            // The pager starts at half the adapter's count only when more than one card was
            // loaded: 6 items start at index 3, and 7 also start at 3. A single card keeps the
            // default position.
            if (carouselInfo.listCarouselData != null)
                if (carouselInfo.listCarouselData.size() > 1)
                    baseHolder.autoPlayRecycler.setCurrentItem(portraitBannerAdapter.getItemCount() / 2);

            int currWidth = baseHolder.autoPlayRecycler.getLayoutParams().width;
            int currHeight = baseHolder.autoPlayRecycler.getLayoutParams().height;
            baseHolder.offerDescriptionLayout.setVisibility(View.GONE);
            baseHolder.autoPlayRecycler.setVisibility(View.VISIBLE);
            baseHolder.pagerLayout.setVisibility(View.VISIBLE);
            baseHolder.previewImage.setVisibility(View.GONE);
            // Auto scroll interval in milliseconds
            double FactorVal = AppConfig.getInstance().getCarouselInterval() != null ? Integer.parseInt(AppConfig.getInstance().getCarouselInterval()) * 1.5 * 1000.0 : 3000.0;
            baseHolder.autoPlayRecycler.setAutoScrollDurationFactor(10);
            baseHolder.autoPlayRecycler.setInterval((int) FactorVal);
            baseHolder.autoPlayRecycler.setProgressBar(videoProgress);
            baseHolder.autoPlayRecycler.setListCardData(carouselInfo.listCarouselData);
            // The indicator counts the adapter's items, which can be the stored list, while
            // setListCardData above receives the freshly loaded list.
            baseHolder.pageIndicator.setCount(portraitBannerAdapter.items.size());
            String getCurrentTimeStamp = "TimeStamp " + Calendar.getInstance().getTime();
            baseHolder.autoPlayRecycler.setStopScrollWhenTouch(true);
            final PortraitBannerAdapter finalBannerAdapter = portraitBannerAdapter;
            if (baseHolder.autoPlayRecycler != null) {
                // Auto play starts only after the adapter, layout manager, snap helper, interval
                // and progress bar are all in place.
                baseHolder.autoPlayRecycler.startAutoPlay();
            }
            baseHolder.leftArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            baseHolder.rightArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }

            });
            baseHolder.autoPlayRecycler.setPagerIndicator(baseHolder.pageIndicator);
        } else {
            // No cards are loaded yet, so the preview is shown in place of the pager.
            baseHolder.previewImage.setVisibility(View.VISIBLE);
            baseHolder.pagerLayout.setVisibility(View.GONE);
            baseHolder.autoPlayRecycler.setVisibility(View.GONE);
            baseHolder.offerDescriptionLayout.setVisibility(View.GONE);
            // A fetch starts only from NOT_LOADED and only for a row with a non-empty name.
            // Setting IN_PROGRESS before executing means a rebind while the task runs does not
            // launch a second fetch.
            if (!TextUtils.isEmpty(carouselInfo.name) && carouselInfo.requestState == RequestState.NOT_LOADED) {
                carouselInfo.requestState = RequestState.IN_PROGRESS;
                new LandscapeFetchTask(carouselInfo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }
}
