/*
 * Binds one row of a list of carousels as a tall auto-scrolling portrait banner pager.
 * bindPosition shows a placeholder and starts one background fetch while the row has no cards;
 * CarouselFetchTask requests them, and onCarouselResult stores the list on the CarouselInfoData
 * and calls dispatchClick. Once cards exist, the pager's adapter is built once, kept in the
 * pager's tag and reused on later binds, with its items preferring the banner list cached in
 * AppConfig under the page title. Banner clicks are routed either to a partner launcher, to a live
 * score web view or through openCard to the CardNavigator context.
 */
package app.ui.carousel3;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.RequestState;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.LiveScoreWebView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import api.ApiUrls;
import app.msisdn.AppConfig;
import app.login.DateUtils;
import app.partner.signup.PartnerContentLauncher;
import app.content.cards.SelectionHolder;
import app.ui.callbacks.CardNavigator;
import app.ui.carousel.CarouselRowsAdapter;
import app.ui.carousel.PortraitBannerRowAdapter;
import app.util.StringUtils;

/**
 * Portrait carousel - AutoScroll pager
 */
public class CarouselViewHolder extends CarouselRowHolder
{
    public static final String TAG = HorizontalMediumItemHolder.class.getSimpleName();
    /**
     * Set to this holder itself, so the pager, arrows and other views are all reached through the
     * inherited fields.
     */
    public CarouselRowHolder carouselBinding;
    public Context context;
    public List<CarouselInfoData> carouselInfoDataList;
    public RecyclerView recyclerView;
    public String pageTitle;
    public String sourceName;
    public CarouselInfoData carouselInfoData;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public CarouselViewHolder(Context context,
                       View itemView,
                       List<CarouselInfoData> carouselInfoDataList,
                       RecyclerView recyclerView,
                       String pageTitle,
                       String sourceName,
                       CarouselRowsAdapter.PreviewChecker previewChecker,
                       CarouselInfoData carouselInfoData)
    {
        super(itemView);

        this.carouselBinding = this;
        this.context = context;
        this.carouselInfoDataList = carouselInfoDataList;
        this.recyclerView = recyclerView;
        this.pageTitle = pageTitle;
        this.sourceName = sourceName;
    }

    public PortraitBannerRowAdapter adapter = null;
    /**
     * Banners are one and a half times the screen width tall, using integer math: a 1080 px wide
     * screen gives 1620 px.
     */
    public int bannerHeight = (ApplicationController.getInstance().screenWidth * 3) / 2;

    @Override
    public void bindPosition(int position) {
        this.position = position;

        // Heights are applied before the null and empty checks, so even a placeholder row keeps
        // the full banner height.
        this.carouselBinding.autoScrollPager.getLayoutParams().height = bannerHeight;
        this.carouselBinding.pagerLayout.getLayoutParams().height = bannerHeight;
        this.carouselBinding.rightGradient.getLayoutParams().height = bannerHeight;
        this.carouselBinding.gradientContainer.getLayoutParams().height = bannerHeight;

        if(carouselInfoDataList == null){
            return;
        }
        // position must be a valid index into carouselInfoDataList.
        carouselInfoData = carouselInfoDataList.get(position);

        if (carouselInfoData.listCarouselData == null || carouselInfoData.listCarouselData.isEmpty())
        {
            carouselBinding.previewImage.setVisibility(View.VISIBLE);
            carouselBinding.pagerLayout.setVisibility(View.GONE);
            carouselBinding.autoScrollPager.setVisibility(View.GONE);
            carouselBinding.offerDescriptionLayout.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(carouselInfoData.name))
            {
                // Marking the request IN_PROGRESS before starting it means later binds of the same
                // carousel do not start a second fetch; only NOT_LOADED triggers one, so an ERROR
                // state is not retried here.
                if (carouselInfoData.requestState == RequestState.NOT_LOADED)
                {
                    carouselInfoData.requestState = RequestState.IN_PROGRESS;
                    // The thread pool executor lets several carousel fetches run in parallel
                    // instead of queuing on the serial default executor.
                    new CarouselFetchTask(carouselInfoData).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
        else
        {
            int size = carouselInfoData.listCarouselData.size();
            this.adapter = null;

            // The adapter stored in the pager's tag marks this pager as already set up, so the
            // cache save, interval, arrows and click listener below run only once per pager view.
            if (carouselBinding.autoScrollPager.getTag() != null
                    && carouselBinding.autoScrollPager.getTag() instanceof PortraitBannerRowAdapter)
            {
                this.adapter = (PortraitBannerRowAdapter) carouselBinding.autoScrollPager.getTag();
            }
            else
            {
                adapter = new PortraitBannerRowAdapter(context);

                // The fresh list is written to the cache only when banner caching is on and the
                // "update portrait banner" flag is false.
                if (AppConfig.getInstance().isPortraitBannerCacheEnabled() && !AppConfig.getInstance().getBoolean("update portrait banner", false)) {
                    AppConfig.getInstance().savePortraitBanners(carouselInfoData.listCarouselData, pageTitle);
                }

                // Cached banners for this page title win over the list just fetched; with no cache
                // the fetched list is saved and used instead.
                List<CardData> items = AppConfig.getInstance().getPortraitBanners(pageTitle);
                if (items != null && items.size() > 0)
                {
                    adapter.items = items;
                    adapter.realCount = items.size();
                }
                else
                {
                    AppConfig.getInstance().savePortraitBanners(carouselInfoData.listCarouselData, pageTitle);
                    adapter.setItems(carouselInfoData.listCarouselData);
                }



                adapter.pageTitle = pageTitle;
                adapter.infinite = false;
                adapter.showDetails = carouselInfoData.showTitle;
                // The start interval is the configured value in seconds times 1.5, in
                // milliseconds: "4" gives 6000 ms, and no setting gives 3000 ms. The setting must
                // parse as an integer or parseInt throws.
                double time = 3000;
                if (AppConfig.getInstance().getBannerInterval() != null) {
                    time = Integer.parseInt(AppConfig.getInstance().getBannerInterval()) * 1.5 * 1000;
                } else {
                    time = 3000;
                }
                carouselBinding.autoScrollPager.setAutoScrollDurationFactor(10);
                carouselBinding.autoScrollPager.setInterval((int) time);
                // Stores the adapter so the reuse check above finds it on the next bind.
                carouselBinding.autoScrollPager.setTag(adapter);

                String timeStamp = "TimeStamp " + Calendar.getInstance().getTime();
                carouselBinding.autoScrollPager.setStopScrollWhenTouch(true);
                if (carouselBinding.autoScrollPager != null) {
                    carouselBinding.autoScrollPager.startAutoScroll();
                }

                // Left Arrow
                carouselBinding.leftArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Steps back one page; the arrows move by one from the pager's current
                        // item.
                        carouselBinding.autoScrollPager.setCurrentItem(carouselBinding.autoScrollPager.getCurrentItem() - 1);
                    }
                });

                // Right Arrow
                carouselBinding.rightArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        carouselBinding.autoScrollPager.setCurrentItem(carouselBinding.autoScrollPager.getCurrentItem() + 1);
                    }
                });

                // Clicks are routed by card: a publishing house name with a fixed prefix, compared
                // in lower case, opens partner content; a "sports" card with a deep link opens the
                // live score web view; everything else goes through openCard.
                adapter.listener = new PortraitBannerRowAdapter.BannerListener()
                {
                    @Override
                    public void onBannerClick(CardData cardData) {

                        if (cardData == null)
                        {
                            return;
                        }

                        String publishingHouseName = null;
                        if (cardData.publishingHouse != null && !TextUtils.isEmpty(cardData.publishingHouse.publishingHouseName)) {
                            publishingHouseName = cardData.publishingHouse.publishingHouseName;
                        }
                        if (!TextUtils.isEmpty(publishingHouseName) && publishingHouseName.toLowerCase().startsWith("hungama")) {
                            PartnerContentLauncher.openSimilarContent(cardData, context, carouselInfoData, null);
                        } else {
                            if (cardData.generalInfo != null && ("sports".equalsIgnoreCase(cardData.generalInfo.type) && !TextUtils.isEmpty(cardData.generalInfo.deepLink))) {
                                context.startActivity(LiveScoreWebView.createIntent(context, cardData.generalInfo.deepLink, "sports", cardData.generalInfo.title));
                            } else {
                                // -1 as pos keeps the source as "carousel", since only -222
                                // switches it to "search".
                                openCard(CarouselViewHolder.this, cardData, -1, carouselInfoData.title, position);
                            }
                        }

                    }
                };
            }

            // Image position
            if (pageChangeListener != null) {
                carouselBinding.autoScrollPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {

                    // After each page change the interval drops to the plain configured value: "4"
                    // gives 4000 ms, so only the first slide waits the longer 1.5 times interval.
                    double time = 2000;
                    if (AppConfig.getInstance().getBannerInterval() != null) {
                        time = Integer.parseInt(AppConfig.getInstance().getBannerInterval()) * 1000;
                    } else {
                        time = 2000;
                    }

                    String timeStamp = "TimeStamp " + Calendar.getInstance().getTime()
                            + " , Position " + carouselBinding.autoScrollPager.getCurrentItem();
                    carouselBinding.autoScrollPager.setInterval((int) time);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            };
            carouselBinding.autoScrollPager.addOnPageChangeListener(pageChangeListener);

            // The cache is read again on every bind, so even a reused adapter is refreshed with
            // the cached banners for this page title.
            List<CardData> items = AppConfig.getInstance().getPortraitBanners(pageTitle);
            if (items != null && items.size() > 0)
            {
                adapter.items = items;
                adapter.realCount = items.size();
            }


            carouselBinding.autoScrollPager.setAdapter(adapter);

            carouselBinding.autoScrollPager.setCycle(true);

            context.getResources().getDimension(R.dimen.margin_gap_8);
            carouselBinding.autoScrollPager.setClipToPadding(false);

            int numPageItem = 1;

            if(carouselInfoData.listCarouselData != null){
                numPageItem = carouselInfoData.listCarouselData.size();
            }

            carouselBinding.offerDescriptionLayout.setVisibility(View.GONE);
            carouselBinding.autoScrollPager.setVisibility(View.VISIBLE);
            // Keeping as many offscreen pages as there are cards holds every banner page in memory
            // while the pager cycles.
            carouselBinding.autoScrollPager.setOffscreenPageLimit(carouselInfoData.listCarouselData.size());
            carouselBinding.pagerLayout.setVisibility(View.VISIBLE);
            carouselBinding.previewImage.setVisibility(View.GONE);

            // The dot count comes from adapter.items, which may be the cached list rather than
            // listCarouselData.
            carouselBinding.dotsIndicator.attachToPager(carouselBinding.autoScrollPager, adapter.items.size());
        }
    }

    /**
     * Runs the carousel request off the main thread; the result comes back through
     * PortraitBannerContentCallback, which is given this task and so its carouselInfo and outer
     * holder.
     */
    public class CarouselFetchTask extends AsyncTask<Void, Void, Void>
    {
        public final CarouselViewHolder outer = CarouselViewHolder.this;
        public final CarouselInfoData carouselInfo;
        public CarouselFetchTask(CarouselInfoData carouselInfoData)
        {
            this.carouselInfo = carouselInfoData;
        }

        @Override
        protected Void doInBackground(Void... params)
        {

            // Requests page 1 with the carousel's page size, or 10 when the size is zero or less,
            // and passes modified_on along with the request.
            new MenuDataModel().setPortraitBannerRequest(ApiUrls.isBannerLayout(carouselInfo))

                    .fetchCarouseldata(context,
                            carouselInfo.name,
                            1,
                            carouselInfo.pageSize > 0 ? carouselInfo.pageSize : 10, true,
                            carouselInfo.modified_on, new PortraitBannerContentCallback(this));

            return null;

        }
    }

    /**
     * A null list marks the carousel ERROR and stops; otherwise the list is stored with state
     * SUCCESS and dispatchClick is called on the holder. If that throws IllegalStateException and
     * the holder has a recycler view, a DeferredLoadRunnable for the holder is posted to that
     * view's queue; any other exception is only printed.
     */
    public static void onCarouselResult(CarouselViewHolder carouselViewHolder,
                                        List<CardData> carouselData,
                                        CarouselInfoData carouselInfoData)
    {
        if (carouselData == null) {
            String title = carouselInfoData.title;
            carouselInfoData.requestState = RequestState.ERROR;
            return;
        }

        try
        {
            String title = carouselInfoData.title;

            carouselInfoData.requestState = RequestState.SUCCESS;
            carouselInfoData.listCarouselData = carouselData;

            carouselViewHolder.dispatchClick();
        }
        catch (IllegalStateException e)
        {
            ViewGroup recyclerView = carouselViewHolder.recyclerView;

            if (recyclerView != null)
            {
                recyclerView.post(new DeferredLoadRunnable(carouselViewHolder));
            }

            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the card's launch bundle and passes it to the holder's context, which must implement
     * CardNavigator or the cast fails. The card is also kept in SelectionHolder.selectedCard.
     */
    public static void openCard(CarouselViewHolder carouselViewHolder, CardData cardItem, int pos, String carouselTitle, int positionInRow)
    {
        SelectionHolder.selectedCard = cardItem;
        Bundle bundle = new Bundle();
        bundle.putString("selected_card_id", cardItem._id);
        bundle.putBoolean("auto_play", true);
        // Collection types (vod category, channels, season, series) carry the whole card as
        // related_card_data.
        if (cardItem.generalInfo != null && cardItem.generalInfo.type != null && ("vodcategory".equalsIgnoreCase(cardItem.generalInfo.type) || "vodchannel".equalsIgnoreCase(cardItem.generalInfo.type) || "vodyoutubechannel".equalsIgnoreCase(cardItem.generalInfo.type) || "tvseason".equalsIgnoreCase(cardItem.generalInfo.type) || "tvseries".equalsIgnoreCase(cardItem.generalInfo.type))) {
            bundle.putSerializable("related_card_data", cardItem);
        }
        if (cardItem.generalInfo != null) {
            bundle.putString("card_data_type", cardItem.generalInfo.type);
            // Program cards are opened by globalServiceId instead of _id.
            if ("program".equalsIgnoreCase(cardItem.generalInfo.type)) {
                bundle.putString("selected_card_id", cardItem.globalServiceId);
                bundle.putString("card_data_type", "program");
                if (!(cardItem.startDate == null || cardItem.endDate == null)) {
                    Date startDate = DateUtils.parseDate(cardItem.startDate);
                    Date endDate = DateUtils.parseDate(cardItem.endDate);
                    Date curDate = new Date();
                    // A program that is on now or has already ended gets auto_play true and
                    // auto_play_minimized false; a future program keeps only the auto_play set
                    // earlier.
                    if ((curDate.after(startDate) && curDate.before(endDate)) || curDate.after(endDate)) {
                        bundle.putBoolean("auto_play", true);
                        bundle.putBoolean("auto_play_minimized", false);
                    }
                }
            }
        }
        bundle.putString("source", "carousel");
        bundle.putString("source details", carouselTitle);
        // -222 from the caller marks a search launch and replaces the "carousel" source.
        if (pos == -222) {
            bundle.putString("source", "search");
        }
        StringUtils.putDataBundle(cardItem, bundle, "partner_content_type", "carousel position", positionInRow);
        ((CardNavigator) carouselViewHolder.context).handleCardAction(bundle, cardItem);
    }

}
