/*
 * Binds one row of a carousel list as an auto-scrolling, looping banner pager, fetching the row's
 * cards in the background when none are loaded yet. bindPosition either shows a preview image and
 * starts a PortraitBannerTask, whose results come back through onCarouselLoaded, or fills a
 * PortraitBannerAdapter kept in the pager's tag across rebinds, with the card list optionally
 * cached under sourceKey. It then sets scroll timing and wires the arrows, indicator and card
 * clicks. A click goes to a partner launcher, a sports web view or openCard, which packs a Bundle
 * and hands it to the context as a CardNavigator.
 */
package app.ui.carousel3;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import api.ApiUrls;
import app.content.cards.SelectionHolder;
import app.login.DateUtils;
import app.msisdn.AppConfig;
import app.partner.signup.PartnerContentLauncher;
import app.ui.callbacks.CardNavigator;
import app.ui.carousel.CarouselRowsAdapter;
import app.ui.carousel.PortraitBannerAdapter;
import app.util.StringUtils;

import autoscroll.AutoScrollViewPager;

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

public class BannerCarouselHolder extends CarouselRowHolder {
        public static final String TAG = HorizontalBigItemHolder.class.getSimpleName();
        /**
         * Points at this object, so every holder.x access reaches this row's own views inherited
         * from CarouselRowHolder.
         */
        public CarouselRowHolder holder = this;
        public View view;
        public Context context;
        public CarouselInfoData carouselInfo;
        /**
         * Indexed by the bound position; each item carries its own cards and request state.
         */
        public List<CarouselInfoData> carouselInfos;
        public RecyclerView recyclerView;
        /**
         * Key under which this row's banner list is cached in AppConfig; a new adapter also gets
         * it as lastLink.
         */
        public String sourceKey;
        public String sourceName;
        /**
         * Kept so the next bind can remove the listener added before, instead of stacking another
         * one on the pager each time.
         */
        private ViewPager.OnPageChangeListener pageChangeListener;

        public BannerCarouselHolder(Context context, View convertView, List<CarouselInfoData> carouselInfos, RecyclerView view, String sourceKey, String sourceName, CarouselRowsAdapter.PreviewChecker checker, CarouselInfoData recyclerView) {
            super(convertView);
            this.view = convertView;
            this.context = context;
            this.carouselInfos = carouselInfos;
            this.recyclerView = view;
            this.sourceKey = sourceKey;
            this.sourceName = sourceName;
        }
        @Override
        public void bindPosition(int position) {
            this.position = position;
            int screenWidth = ApplicationController.getInstance().screenWidth;
            // The pager's height is set to the screen width on every bind, even when there is no
            // data.
            holder.autoScrollPager.getLayoutParams().height = screenWidth;
            if (carouselInfos == null) {
                return;
            }
            carouselInfo = carouselInfos.get(position);
            List<CardData> listCarouselData = carouselInfo.listCarouselData;
            // With no cards yet only the preview image is shown; the pager, its layout and the
            // offer description are hidden.
            if (listCarouselData == null || listCarouselData.isEmpty()) {
                holder.previewImage.setVisibility(View.VISIBLE);
                holder.pagerLayout.setVisibility(View.GONE);
                holder.autoScrollPager.setVisibility(View.GONE);
                holder.offerDescriptionLayout.setVisibility(View.GONE);
                // The NOT_LOADED check plus the switch to IN_PROGRESS lets this method start at
                // most one fetch per carousel; after SUCCESS or ERROR a later bind does not fetch
                // again, and a row with an empty name never fetches.
                if (!TextUtils.isEmpty(carouselInfo.name) && carouselInfo.requestState == RequestState.NOT_LOADED) {
                    carouselInfo.requestState = RequestState.IN_PROGRESS;
                    final PortraitBannerTask trailersLoadTask = new PortraitBannerTask(carouselInfo);
                    // The shared thread pool lets several rows load in parallel instead of queuing
                    // behind AsyncTask's serial executor.
                    trailersLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                PortraitBannerAdapter bannerAdapter;
                // The adapter lives in the pager's tag, so a rebind reuses it with this row's cards.
                // The saved list and adapter settings are used only when the tag holds no adapter.
                if (holder.autoScrollPager.getTag() != null && holder.autoScrollPager.getTag() instanceof PortraitBannerAdapter) {
                    bannerAdapter = (PortraitBannerAdapter) holder.autoScrollPager.getTag();
                    bannerAdapter.cards = carouselInfo.listCarouselData;
                    bannerAdapter.realCount = bannerAdapter.cards.size();
                } else {
                    bannerAdapter = new PortraitBannerAdapter(context);
                    // With the cache on and "update portrait banner" off, the fresh list is saved
                    // first and then read back. Otherwise a non-empty list saved earlier under
                    // sourceKey wins over the fresh one, and the fresh list is saved and used only
                    // when nothing non-empty is stored. Example: cache off, 4 stored cards and 6
                    // fresh ones give an adapter holding the 4 stored cards.
                    if (AppConfig.getConfig().isCacheEnabled() && !AppConfig.getConfig().getBoolean("update portrait banner", false)) {
                        AppConfig.getConfig().savePortraitBanners(carouselInfo.listCarouselData,
                                sourceKey);
                    }
                    List<CardData> savedCards = AppConfig.getConfig().getPortraitBanners(sourceKey);
                    if (savedCards != null && savedCards.size() > 0) {
                        bannerAdapter.cards = savedCards;
                        bannerAdapter.realCount = savedCards.size();
                    } else {
                        AppConfig.getConfig().savePortraitBanners(carouselInfo.listCarouselData,
                                sourceKey);
                        bannerAdapter.cards = carouselInfo.listCarouselData;
                        bannerAdapter.realCount = bannerAdapter.cards.size();
                    }
                    // Only a newly made adapter gets lastLink, looping and the title flag; a
                    // reused one keeps the values from the row it was first built for.
                    bannerAdapter.lastLink = sourceKey;
                    bannerAdapter.loopEnabled = true;
                    bannerAdapter.showTitle = carouselInfo.showTitle;
                }
                holder.autoScrollPager.setTag(bannerAdapter);
                // Removing the previous bind's listener keeps exactly one listener from this
                // holder on the pager.
                if (pageChangeListener != null) {
                    holder.autoScrollPager.removeOnPageChangeListener(pageChangeListener);
                }
                pageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {

                        // After each page change the interval becomes autoScrollSeconds × 1000 ms,
                        // default 2000. Example: "4" gives 4000 ms, shorter than the 6000 ms set
                        // at bind. A value Integer.parseInt cannot read throws
                        // NumberFormatException here.
                        double timeInMillis = 2000d;
                        if (AppConfig.getConfig().getAutoScrollSeconds() != null) {
                            timeInMillis = Integer.parseInt(AppConfig.getConfig().getAutoScrollSeconds()) * 1000;
                        }
                        StringUtils.newBuilderFrom("TimeStamp ").append(Calendar.getInstance().getTime()).append(" , Position ").append(holder.autoScrollPager.getCurrentItem()).toString();
                        holder.autoScrollPager.setInterval((int) timeInMillis);
                    }
                };
                holder.autoScrollPager.addOnPageChangeListener(pageChangeListener);
                bannerAdapter.listener = new PortraitBannerAdapter.BannerListener() {
                    @Override
                    public void onCardClick(CardData card) {
                        // A null card is ignored.
                        if (card == null) {
                            return;
                        }
                        String publishingHouseName = null;
                        if (card.publishingHouse !=
                                null && !TextUtils.isEmpty(card.publishingHouse.publishingHouseName)) {
                            publishingHouseName = card.publishingHouse.publishingHouseName;
                        }
                        // A case-insensitive "hungama" prefix on the publishing house name takes
                        // priority over the sports check below.
                        if (!TextUtils.isEmpty(publishingHouseName) &&
                                publishingHouseName.toLowerCase().startsWith("hungama")) {
                            PartnerContentLauncher.openSimilarContent(card, context, carouselInfo,
                                    null);
                        } else if (card.generalInfo != null && "sports".equalsIgnoreCase(card.generalInfo.type) && !TextUtils.isEmpty(card.generalInfo.deepLink)) {
                            // A sports card with a non-empty deepLink opens that link in
                            // LiveScoreWebView with the card's title.
                            context.startActivity(LiveScoreWebView.createIntent(context, card.generalInfo.deepLink, "sports", card.generalInfo.title));
                        } else {
                            // Launch type -1 keeps the source as "carousel". The position passed
                            // is the row's bound position, not the page index, because the click
                            // callback has no page argument.
                            openCard(BannerCarouselHolder.this, card, -1, carouselInfo.title, position);
                        }
                    }
                };
                holder.autoScrollPager.setAdapter(bannerAdapter);
                holder.autoScrollPager.setCycle(true);
                context.getResources().getDimension(R.dimen.margin_gap_8);
                holder.autoScrollPager.setClipToPadding(false);
                // With more than one card the pager starts at the middle of the adapter's count,
                // leaving room to scroll both ways; a single card keeps the default item.
                if (carouselInfo.listCarouselData != null && carouselInfo.listCarouselData.size() > 1) {
                    holder.autoScrollPager.setCurrentItem(bannerAdapter.getCount() / 2);
                    holder.autoScrollPager.setOffscreenPageLimit(5);
                }
                int width = holder.autoScrollPager.getLayoutParams().width;
                int height = holder.autoScrollPager.getLayoutParams().height;
                holder.offerDescriptionLayout.setVisibility(View.GONE);
                holder.autoScrollPager.setVisibility(View.VISIBLE);
                holder.pagerLayout.setVisibility(View.VISIBLE);
                // This replaces the limit of 5 set above with the card count; for example, 8 cards
                // keep up to 8 pages alive on each side.
                holder.autoScrollPager.setOffscreenPageLimit(carouselInfo.listCarouselData.size());
                holder.previewImage.setVisibility(View.GONE);
                // The first interval is 1.5 times the configured seconds, default 3000 ms; "4"
                // gives 6000 ms. Once a page is selected, onPageSelected switches to the shorter
                // value.
                double timeInMillis = 3000d;
                if (AppConfig.getConfig().getAutoScrollSeconds() != null) {
                    timeInMillis = Integer.parseInt(AppConfig.getConfig().getAutoScrollSeconds()) * 1.5 * 1000;
                }
                // Stretches the animation of each automatic page change by a factor of 10.
                holder.autoScrollPager.setAutoScrollDurationFactor(10);
                holder.autoScrollPager.setInterval((int) timeInMillis);
                String timestamp = "TimeStamp " + Calendar.getInstance().getTime();
                // Touching the pager stops auto scroll.
                holder.autoScrollPager.setStopScrollWhenTouch(true);
                AutoScrollViewPager autoScrollViewPager = holder.autoScrollPager;
                if (autoScrollViewPager != null) {
                    autoScrollViewPager.startAutoScroll();
                }
                // The arrows step the pager one item back or forward from the current one.
                holder.leftArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.autoScrollPager.setCurrentItem(holder.autoScrollPager.getCurrentItem() - 1);
                    }
                });
                holder.rightArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.autoScrollPager.setCurrentItem(holder.autoScrollPager.getCurrentItem() + 1);
                    }
                });
                // The indicator counts the real cards, not the adapter's looped count, and is
                // handed to the adapter.
                holder.pageIndicator.setCount(bannerAdapter.cards.size());
                bannerAdapter.indicator = holder.pageIndicator;
            }
        }
        /**
         * Completes a row fetch: a null list marks the carousel ERROR, which bindPosition never
         * retries; otherwise the state becomes SUCCESS, the list is stored and dispatchClick is
         * called on the holder.
         */
        public static void onCarouselLoaded(BannerCarouselHolder holder, List listCarouselData, CarouselInfoData carouselData) {
            if (listCarouselData == null) {
                carouselData.requestState = RequestState.ERROR;
            } else {
                try {

                    carouselData.requestState = RequestState.SUCCESS;
                    carouselData.listCarouselData = listCarouselData;
                    holder.dispatchClick();
                } catch (IllegalStateException ex) {
                    if (holder.recyclerView != null) {
                        holder.recyclerView.post(new CarouselRefreshTask(holder));
                    }
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } }
        /**
         * Puts the card in the static SelectionHolder.selectedCard and packs its launch details
         * into a Bundle for the context, which must implement CardNavigator or the cast fails.
         */
        public static void openCard(BannerCarouselHolder holder, CardData card, int launchActionType, String carouselName, int position) {
            SelectionHolder.selectedCard = card;
            Bundle bundle = new Bundle();
            bundle.putString("selected_card_id", card._id);
            bundle.putBoolean("auto_play", true);
            // The full card is attached only for these five container types, compared
            // case-insensitively.
            if (card.generalInfo != null && card.generalInfo.type != null && ("vodcategory".equalsIgnoreCase(card.generalInfo.type)
                    || "vodchannel".equalsIgnoreCase(card.generalInfo.type)
                    || "vodyoutubechannel".equalsIgnoreCase(card.generalInfo.type)
                    || "tvseason".equalsIgnoreCase(card.generalInfo.type)
                    || "tvseries".equalsIgnoreCase(card.generalInfo.type))) {
                bundle.putSerializable("related_card_data", card);
            }
            if (card.generalInfo != null) {
                bundle.putString("card_data_type", card.generalInfo.type);
                // Programs are opened by globalServiceId instead of _id.
                if ("program".equalsIgnoreCase(card.generalInfo.type)) {
                    bundle.putString("selected_card_id", card.globalServiceId);
                    bundle.putString("card_data_type", "program");
                    if (card.startDate != null && card.endDate != null) {
                        Date startDate = DateUtils.parseDate(card.startDate);
                        Date endDate = DateUtils.parseDate(card.endDate);
                        Date currentDate = new Date();
                        // Covers a program that is airing now or has ended. Example: start 10:00,
                        // end 11:00, now 10:30 or 12:00 sets the flags; now 9:00 leaves
                        // auto_play_minimized unset.
                        if ((currentDate.after(startDate) && currentDate.before(endDate)) || currentDate.after(endDate)) {
                            bundle.putBoolean("auto_play", true);
                            bundle.putBoolean("auto_play_minimized", false);
                        }
                    }
                }
            }
            bundle.putString("source", "carousel");
            bundle.putString("source details", carouselName);
            // Only -222 switches the source to "search"; banner clicks pass -1.
            if (launchActionType == -222) {
                bundle.putString("source", "search");
            }
            StringUtils.putDataBundle(card, bundle, "partner_content_type", "carousel position", position);
            ((CardNavigator) holder.context).handleCardAction(bundle, card);
        }
        /**
         * Fetches page 1 of the row's cards using pageSize, or 10 when pageSize is 0 or less.
         * Results come back through BannerCarouselContentCallback.
         */
        public class PortraitBannerTask extends AsyncTask<Void, Void, Void> {
            /**
             * Public, like carouselInfo, so code holding the task, such as the callback it passes
             * itself to, can reach the row.
             */
            public final BannerCarouselHolder holder = BannerCarouselHolder.this;
            public final CarouselInfoData carouselInfo;
            public PortraitBannerTask(CarouselInfoData carouselData) {
                this.carouselInfo = carouselData;
            }
            @Override
            public Void doInBackground(Void... params) {
                final MenuDataModel carouselContentRequest = new MenuDataModel().setPortraitBannerRequest(ApiUrls.isBannerLayout(carouselInfo));
                // Always the first page.
                final int page = 1;
                // Passing this task to the callback ties each result back to this row and
                // carousel.
                carouselContentRequest.fetchCarouseldata(context, carouselInfo.name, page, carouselInfo.pageSize > 0 ? carouselInfo.pageSize : 10, true, carouselInfo.modified_on, new BannerCarouselContentCallback( this));
                return null;
            }
        }
    }
