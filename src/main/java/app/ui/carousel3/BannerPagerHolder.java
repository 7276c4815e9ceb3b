/*
 * Binds one banner row of a carousel list to an auto-scrolling pager. bindPosition first sizes the
 * pager for tablet or phone and for orientation. A row with no cards then shows a preview image
 * and may start CarouselDataTask. A row with cards reuses or builds a BannerPagerAdapter and
 * starts auto-scroll. onCarouselLoaded records the fetched list and request state on the shared
 * CarouselInfoData, so a later bind of that row finds the cards. launchPlayer builds the argument
 * bundle for opening a card and hands it to the holder's context as a CardNavigator.
 */
package app.ui.carousel3;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.RequestState;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import api.ApiUrls;
import app.content.cards.SelectionHolder;
import app.login.DateUtils;
import app.msisdn.AppConfig;
import app.ui.callbacks.CardNavigator;
import app.ui.carousel.BannerPagerAdapter;
import app.util.StringUtils;

public class BannerPagerHolder extends CarouselRowHolder {
    public static final String TAG = HorizontalBigItemHolder.class.getSimpleName();
    /**
     * An alias of this holder typed as the parent class, so binding.autoScrollPager and the other
     * binding fields are this holder's own views.
     */
    public CarouselRowHolder binding = this;
    /**
     * Rebuilt or reused on each bind that has cards, and also stored as the pager's tag so a later
     * bind of the same card list can pick it up again.
     */
    public BannerPagerAdapter pagerAdapter = null;
    /**
     * Kept so the listener added by the previous bind can be removed before a new one is added;
     * otherwise every rebind would stack one more listener on the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    public View itemView;
    public Context context;
    /**
     * Rows indexed by adapter position; when this is null, bindPosition stops after the sizing
     * step.
     */
    public List<CarouselInfoData> carouselList;
    /**
     * onCarouselLoaded uses this to post a RefreshRunnable when dispatchClick throws
     * IllegalStateException; when it is null nothing is posted.
     */
    public RecyclerView recyclerView;
    public String sourceDetails;
    public String contentType;

    /**
     * The carouselInfo argument is not stored; each bind reads its row from carouselList by
     * position.
     */
    public BannerPagerHolder(Context context, View itemView, List<CarouselInfoData> carouselList,
                               RecyclerView recyclerView, String sourceDetails,
                               String contentType, CarouselInfoData carouselInfo) {
        super(itemView);
        this.itemView = itemView;
        this.context = context;
        this.carouselList = carouselList;
        int spaceBetweenCarousel = (int) context.getResources().getDimension(R.dimen.margin_gap_4);
        new SideSpacingItemDecoration(spaceBetweenCarousel);
        this.recyclerView = recyclerView;
        spaceBetweenCarousel = (int) StringUtils.dpToPx(context, 1, 4);
        new SideSpacingItemDecoration(spaceBetweenCarousel);
        this.sourceDetails = sourceDetails;
        this.contentType = contentType;
    }

    /**
     * Sizing runs before the null and empty checks, so the pager height is set even for rows that
     * have no data yet.
     */
    @Override
    public void bindPosition(final int position) {
        new HashMap<>();
        this.position = position;
        if(AppConfig.isTablet(context)){
            DisplayMetrics outMetrics = new DisplayMetrics ();
            // outMetrics is passed to StringUtils.getAppConfig, and its pixel sizes are then
            // copied into the app-wide screen size fields that the heights below are read from.
            StringUtils.getAppConfig((MainActivity)context,outMetrics).screenHeight =  outMetrics.heightPixels;
            ApplicationController.getInstance().screenWidth = outMetrics.widthPixels ;
            int height = ApplicationController.getInstance().screenHeight;
            int width = ApplicationController.getInstance().screenWidth;
            int screenWidth = ApplicationController.getInstance().screenWidth;
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                // In tablet landscape, one fixed height goes to the pager, the preview, both
                // gradients and their container, so these views stay level with each other.
                int imageHeight = (int) context.getResources().getDimension(R.dimen.margin_gap_275);
                binding.autoScrollPager.getLayoutParams().height = imageHeight;
                binding.previewImage.getLayoutParams().height = imageHeight;
                binding.leftGradient.getLayoutParams().height = imageHeight;
                binding.rightGradient.getLayoutParams().height = imageHeight;
                binding.gradientContainer.getLayoutParams().height = imageHeight;
                int imagewidth =binding.autoScrollPager.getLayoutParams().width;
            }
            else
            {
                height = ApplicationController.getInstance().screenHeight;
                width = ApplicationController.getInstance().screenWidth;
                // 16:9 height from the screen width with integer division, so a width of 1080
                // gives 1080 * 9 / 16 = 607 (607.5 truncated).
                int imageHeight = (ApplicationController.getInstance().screenWidth * 9 / 16);
                binding.autoScrollPager.getLayoutParams().height = imageHeight;
                binding.previewImage.getLayoutParams().height = imageHeight;
                int imagewidth = ApplicationController.getInstance().screenWidth;
            }
        }
        else{
            // On phones only portrait gets a computed height; in landscape the pager keeps the
            // height from its layout.
            if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
            {
                int imageHeight = (ApplicationController.getInstance().screenWidth * 9 / 16);
                binding.autoScrollPager.getLayoutParams().height = imageHeight;
                int imagewidth = ApplicationController.getInstance().screenWidth;
            }
        }



        if(carouselList == null)
            return;
        CarouselInfoData carouselInfo = carouselList.get(position);
        final List<CardData> listCarouselData = carouselInfo.listCarouselData;
        // With no cards the preview image stands in for the pager until a load fills
        // listCarouselData.
        if (listCarouselData == null || listCarouselData.isEmpty()) {
            binding.previewImage.setVisibility(View.VISIBLE);
            binding.pagerLayout.setVisibility(View.GONE);
            binding.autoScrollPager.setVisibility(View.GONE);
            binding.offerDescriptionLayout.setVisibility(View.GONE);
            // Load data here.
            if (!TextUtils.isEmpty(carouselInfo.name) && carouselInfo.requestState == RequestState.NOT_LOADED) {
                // Set to IN_PROGRESS before the task starts, so a rebind during the fetch starts
                // no second task; a row with an empty name never loads.
                carouselInfo.requestState = RequestState.IN_PROGRESS;
                // THREAD_POOL_EXECUTOR lets this fetch run alongside other tasks instead of
                // waiting in AsyncTask's default serial queue.
                new CarouselDataTask(carouselInfo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            return;
        }
        // The reuse check compares list references, so a new list holding the same cards still
        // gets a new adapter.
        pagerAdapter = null;
        // A BannerPagerAdapter stored as the pager's tag is reused when it holds this row's cards.
        // Otherwise a new one is built from this row's cards.
        if (binding.autoScrollPager.getTag() != null && binding.autoScrollPager.getTag() instanceof BannerPagerAdapter
                && ((BannerPagerAdapter) binding.autoScrollPager.getTag()).items == carouselInfo.listCarouselData) {
            pagerAdapter = (BannerPagerAdapter) binding.autoScrollPager.getTag();
        } else {
            pagerAdapter = new BannerPagerAdapter(context);
            pagerAdapter.texture = carouselInfo.texture;
            // items and itemCount are set from the same list, so itemCount is the card count at
            // the time the adapter was built.
            pagerAdapter.itemCount = (pagerAdapter.items = carouselInfo.listCarouselData).size();
            if(carouselInfo.listCarouselData!=null && carouselInfo.listCarouselData.size()==1){
                pagerAdapter.isInfinite = false;
            }else{
                pagerAdapter.isInfinite = false;
            }

        }
        // Stored on every bind, so the next bind of this pager can compare against this adapter.
        binding.autoScrollPager.setTag(pagerAdapter);
        if (pageChangeListener != null) {
            binding.autoScrollPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageSelected(int position) {
                // Each page change resets the interval to the configured seconds times 1000: a
                // value of "5" gives 5000 ms, and no value gives 2000 ms; a non-integer string
                // makes parseInt throw NumberFormatException.
                double sliderInterval = 2000;
                if (AppConfig.getConfig().getAutoScrollSeconds() != null) {
                    sliderInterval = Integer.parseInt(AppConfig.getConfig().getAutoScrollSeconds()) * 1000;
                }
                String time = "TimeStamp " + Calendar.getInstance().getTime() +" , Position "+binding.autoScrollPager.getCurrentItem();
                binding.autoScrollPager.setInterval((int) sliderInterval);
            }
        };
        binding.autoScrollPager.addOnPageChangeListener(pageChangeListener);
        // A fresh no-op listener is set on each bind, so a reused adapter never keeps a listener
        // from an earlier bind.
        pagerAdapter.listener = new BannerPagerAdapter.BannerPagerListener() {
            @Override
            public void onViewPagerItemChanged(int itemCount) {
                //Empty body
            }

            @Override
            public void onCarouselPlay(CardData cardData) {
                //Empty body
            }
        };
        binding.autoScrollPager.setAdapter(pagerAdapter);
        binding.autoScrollPager.setCycle(true);
        // Phone layout: side padding with clipToPadding off lets the neighbouring pages show at
        // the edges, with margin_gap_16 between pages.
        int leftEdge = (int) context.getResources().getDimension(R.dimen.margin_gap_8);
        binding.autoScrollPager.setClipToPadding(false);
        binding.autoScrollPager.setPadding(leftEdge, 0, leftEdge, 0);
        binding.autoScrollPager.setPageMargin((int) context.getResources().getDimension(R.dimen.margin_gap_16));

        if(AppConfig.isTablet(context)){
            float imageSize = context.getResources().getDimension(R.dimen.banner_image_padding);
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity)context)
                        .getWindowManager()
                        .getDefaultDisplay()
                        .getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                // width / 4 is integer division done before the float conversion; at 2560 px each
                // side is 640 plus banner_image_padding, so the centre page is half the width
                // minus twice that padding.
                float quarter = width/4;
                int sideEdge = (int) (quarter + context.getResources().getDimension(R.dimen.banner_image_padding));
                binding.autoScrollPager.setClipToPadding(false);
                binding.autoScrollPager.setPadding(sideEdge, 0, sideEdge, 0);
                binding.autoScrollPager.setPageMargin(10);
                if (listCarouselData != null && listCarouselData.size()>1) {
                    // Starts at the middle of the adapter's count, so with a count of 7 the pager
                    // opens on item 3 and can be swiped both ways; five pages each side stay laid
                    // out.
                    binding.autoScrollPager.setCurrentItem(pagerAdapter.getCount()/2);
                    binding.autoScrollPager.setOffscreenPageLimit(5);
                }
                binding.autoScrollPager.invalidate();

            }else{
                // Tablet portrait drops the side padding and centres even for a single card, since
                // no size check is made here.
                binding.autoScrollPager.setCurrentItem(pagerAdapter.getCount()/2);
                binding.autoScrollPager.setPadding(0, 0, 0, 0);
                binding.autoScrollPager.setPageMargin(10);
                binding.autoScrollPager.invalidate();
            }

        }
        else {
            // Phones centre the pager and keep three pages each side only when there is more than
            // one card.
            if (listCarouselData != null && listCarouselData.size() > 1) {
                binding.autoScrollPager.setCurrentItem(pagerAdapter.getCount() / 2);
                binding.autoScrollPager.setOffscreenPageLimit(3);
            }
        }

        int imageWidth =binding.autoScrollPager.getLayoutParams().width;
        int imageHeight = binding.autoScrollPager.getLayoutParams().height;
        binding.offerDescriptionLayout.setVisibility(View.GONE);
        binding.autoScrollPager.setVisibility(View.VISIBLE);
        binding.pagerLayout.setVisibility(View.VISIBLE);
        binding.previewImage.setVisibility(View.GONE);
        // The first interval is 1.5 times the configured seconds, e.g. "4" gives 6000 ms; from the
        // first page change onward onPageSelected sets the plain 4000 ms.
        double sliderInterval = 3000;
        if (AppConfig.getConfig().getAutoScrollSeconds() != null) {
            sliderInterval = Integer.parseInt(AppConfig.getConfig().getAutoScrollSeconds()) * 1.5 * 1000;
        }
        binding.autoScrollPager.setAutoScrollDurationFactor(10);
        binding.autoScrollPager.setInterval((int) sliderInterval);
        String time = "TimeStamp " + Calendar.getInstance().getTime();
        // Touching the pager stops auto-scroll.
        binding.autoScrollPager.setStopScrollWhenTouch(true);
        if (binding.autoScrollPager != null) {
            binding.autoScrollPager.startAutoScroll();
        }
        // The dots use the card count, not the adapter's page count.
        binding.dotsIndicator.attachToPager(binding.autoScrollPager, pagerAdapter.items.size());
        // The arrows step one page from the current item and do no bounds check of their own.
        binding.leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.autoScrollPager.setCurrentItem(binding.autoScrollPager.getCurrentItem() - 1);
            }
        });
        binding.rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.autoScrollPager.setCurrentItem(binding.autoScrollPager.getCurrentItem() + 1);

            }
        });
    }

    /**
     * Fetches one row's cards off the main thread; the result goes to a GridResultListener that
     * wraps this task.
     */
    public class CarouselDataTask extends AsyncTask<Void, Void, Void> {
        public final BannerPagerHolder viewHolder = BannerPagerHolder.this;

        public final CarouselInfoData carouselInfo;

        public CarouselDataTask(CarouselInfoData carouselInfo) {
            this.carouselInfo = carouselInfo;
        }

        @Override
        public Void doInBackground(Void... voids) {
            MenuDataModel mMenuDataModel = new MenuDataModel().setPortraitBannerRequest(ApiUrls.isBannerLayout(carouselInfo));
            // Asks for page 1 with the row's pageSize, or 10 when that is zero or negative,
            // passing the row's modified_on.
            mMenuDataModel.fetchCarouseldata(context, carouselInfo.name, 1, carouselInfo.pageSize > 0 ? carouselInfo.pageSize : 10, true, carouselInfo.modified_on, new GridResultListener(this));
            return null;
        }
    }

    /**
     * A null list marks the row ERROR; because bindPosition only loads NOT_LOADED rows, that row
     * is not fetched again by a rebind.
     */
    public static void onCarouselLoaded(BannerPagerHolder mPosterHolder, List listCarouselData, final CarouselInfoData carouselInfo) {
        if (listCarouselData == null) {
            String msg = carouselInfo.title;
            carouselInfo.requestState = RequestState.ERROR;
        } else {
            try {
                String msg = carouselInfo.title;
                carouselInfo.requestState = RequestState.SUCCESS;
                // The list is stored before dispatchClick, so the row already holds its cards even
                // if that call throws.
                carouselInfo.listCarouselData = listCarouselData;
                mPosterHolder.dispatchClick();
            } catch (IllegalStateException e) {
                if (mPosterHolder.recyclerView != null) {
                    // After an IllegalStateException the refresh is posted to the list view's
                    // message queue, so it runs after the current pass instead of inside it.
                    mPosterHolder.recyclerView.post(new RefreshRunnable(mPosterHolder));
                }
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void launchPlayer(BannerPagerHolder carouselViewHolder, CardData cardData, int position,  String sourceDetails,int carouselPosition) {
        // SelectionHolder.selectedCard is static, so each launch replaces the card kept by the one
        // before.
        SelectionHolder.selectedCard = cardData;
        Bundle args = new Bundle();
        args.putString("selected_card_id", cardData._id);
        args.putBoolean("auto_play", true);
        String type = null;
        if (cardData.generalInfo != null) {
            type = cardData.generalInfo.type;
            // Series, season, channel and category cards also carry the whole card under
            // related_card_data.
            if (type != null
                    && ( "vodcategory".equalsIgnoreCase(type)
                    || "vodchannel".equalsIgnoreCase(cardData.generalInfo.type)
                    || "vodyoutubechannel".equalsIgnoreCase(cardData.generalInfo.type)
                    || "tvseason".equalsIgnoreCase(cardData.generalInfo.type)
                    || "tvseries".equalsIgnoreCase(cardData.generalInfo.type) )) {
                type = cardData.generalInfo.type;
                args.putSerializable("related_card_data", cardData);
            }
        }
        if (cardData.generalInfo != null) {
            args.putString("card_data_type", cardData.generalInfo.type);
            if ("program".equalsIgnoreCase(cardData.generalInfo.type)) {
                // Program cards are opened by globalServiceId, not by _id.
                args.putString("selected_card_id", cardData.globalServiceId);
                args.putString("card_data_type", "program");
                if (cardData.startDate != null && cardData.endDate != null) {
                    Date startDate = DateUtils.parseDate(cardData.startDate);
                    Date endDate = DateUtils.parseDate(cardData.endDate);
                    Date serverTime = new Date();
                    // A program that is running or has ended gets auto_play_minimized false;
                    // auto_play was already true.
                    if ((serverTime.after(startDate) && serverTime.before(endDate)) || serverTime.after(endDate)) {
                        args.putBoolean("auto_play", true);
                        args.putBoolean("auto_play_minimized", false);
                    }
                }
            }
        }
        args.putString("source", "carousel");
        args.putString("source details", sourceDetails);
        // -222 marks a launch from search results
        if(position == -222) {
            args.putString("source", "search");
        }
        // The holder's context must implement CardNavigator, since the next line casts it and
        // calls handleCardAction.
        StringUtils.putDataBundle(cardData, args,"partner_content_type", "carousel position",carouselPosition);
        ((CardNavigator)carouselViewHolder.context).handleCardAction(args, cardData);
    }
}
