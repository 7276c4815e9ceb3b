/*
 * Finds the views of one carousel row once, when the holder is built, and keeps them in final
 * fields that subclasses read while binding. BannerPagerHolder, for instance, sizes, shows and
 * hides the pager, preview image, gradients, arrows and dots through these fields. Each lookup
 * returns null when the inflated layout has no view with that id, so a field is usable only in
 * layouts that contain its view. Row taps land in this holder's onClick.
 */
package app.ui.carousel3;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.snap.CenterSnapHelper;

import autoscroll.AutoScrollRecyclerView;
import autoscroll.AutoScrollViewPager;

import cardsliderviewpager.CardSliderViewPager;

import com.mmtv.manoramamax.android.R;
import com.obtevik.obtevik.ui.views.AutoPlayRecyclerViewSquare;
import com.obtevik.obtevik.ui.views.ListPlayerRecyclerView;
import com.obtevik.obtevik.ui.views.SingleBannerAutoplayRecyclerview;
import com.obtevik.obtevik.ui.views.circleindicator.DotsIndicator;
import com.obtevik.obtevik.ui.views.circleindicator.RecyclerViewCircleIndicator;
import com.obtevik.obtevik.ui.views.posterview.PosterRecyclerView;
import com.rd.PageIndicatorView;

import me.relex.circleindicator.CircleIndicator;

/**
 * Subclasses bind data into these views. BannerPagerHolder reaches them through its binding field,
 * which points at itself.
 */
public abstract class CarouselRowHolder extends BaseCarouselViewHolder implements View.OnClickListener {

    /**
     * Every field is final and set once in the constructor, so a holder keeps the views of the one
     * itemView it was built with for its whole life.
     */
    public final TextView genreTitle;
    public final RecyclerView movieRecycler;
    public final PageIndicatorView pageIndicator;
    public final RelativeLayout viewAllPosterLayout;
    public final LinearLayout viewAllLayout;
    public final TextView errorRetry;
    public final TextView otherLangTitle;
    public final TextView viewAllOtherLang;
    public final TextView viewAllText;
    public final TextView seeAllText;
    /**
     * BannerPagerHolder reads this pager's layout params with no null check, so any layout bound
     * through that holder must contain pager_ottapps.
     */
    public final AutoScrollViewPager autoScrollPager;
    public final ImageView rightArrow;
    public final ImageView leftArrow;
    /**
     * BannerPagerHolder gives this container and both gradient views the pager's height, but only
     * on tablets in landscape.
     */
    public final RelativeLayout gradientContainer;
    public final View leftGradient;
    public final View rightGradient;
    public final ImageView channelImage;
    public final RelativeLayout carouselTitleLayout;
    /**
     * BannerPagerHolder keeps this layout GONE whether or not the row has cards.
     */
    public final LinearLayout offerDescriptionLayout;
    /**
     * While a row has no cards, BannerPagerHolder shows this image and hides pagerLayout. Once
     * cards arrive, it does the opposite.
     */
    public final ImageView previewImage;
    public final RelativeLayout pagerLayout;
    public final RelativeLayout adBannerContainer;
    public final FrameLayout adImageView;
    public final ImageView thumbnailImage;
    public final ImageView partnerLogoRight;
    @Nullable
    public final PosterRecyclerView posterRecycler;
    @Nullable
    public final ImageView promoImage, arrowViewAll;
    @Nullable
    public final AutoPlayRecyclerViewSquare autoPlayRecycler;
    @Nullable
    public final AutoPlayRecyclerViewSquare autoPlaySquareRecycler;
    @Nullable
    public final ProgressBar videoProgress;
    @Nullable
    public final ImageView artistBannerImage;
    @Nullable
    public final TextView artistHeadingText;
    @Nullable
    public final TextView artistReadMoreText;
    @Nullable
    public final ImageView artistShareImage;
    @Nullable
    public final ListPlayerRecyclerView listPlayerRecycler;
    @Nullable
    public final AutoScrollRecyclerView autoScrollRecycler;
    @Nullable
    public final SingleBannerAutoplayRecyclerview singleBannerRecycler;
    /**
     * BannerPagerHolder attaches this indicator to the pager, sized by the adapter's item list.
     */
    @Nullable
    public final DotsIndicator dotsIndicator;
    public final ImageView navImage;
    public final TextView navTitle;
    public final TextView navAnotherLangTitle;

    /**
     * The View is handed to the superclass first, as Java requires, before any lookup below.
     */
    public CarouselRowHolder(View itemView) {
        super(itemView);
        // The holder is the click listener for the whole row. Its onClick below does nothing, so a
        // row tap has no effect unless a subclass overrides it.
        itemView.setOnClickListener(this);
        // The pager is looked up before anything else so the null check below can guard its touch
        // listener.
        this.autoScrollPager = itemView.findViewById(R.id.pager_ottapps);
        // Only some layouts contain this pager, so the touch listener is attached only when it is
        // found.
        if (this.autoScrollPager != null) {
            // Returning false leaves the touch unconsumed, so the pager's own swipe handling still
            // runs.
            this.autoScrollPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
        genreTitle = itemView.findViewById(R.id.textview_genre_title);
        // The snap helper below reads movieRecycler, so this assignment must stay above it.
        movieRecycler = itemView.findViewById(R.id.recycler_view_movie);
        CircleIndicator pagerIndicator = itemView.findViewById(R.id.view_pager_indicator);
        RecyclerViewCircleIndicator recyclerPagerIndicator = itemView.findViewById(R.id.recyclerIndicator);
        // attachToRecyclerView accepts null, so layouts without this recycler don't fail here. A
        // second snap helper on the same RecyclerView would throw, because its fling listener is
        // already set. That cannot happen here because each holder wraps a freshly inflated view.
        new CenterSnapHelper().attachToRecyclerView(movieRecycler);
        // The rest of the lookups have no dependence on one another, so their order does not
        // matter.
        viewAllPosterLayout = itemView.findViewById(R.id.layout_view_all_poster);
        viewAllLayout = itemView.findViewById(R.id.layout_view_all);
        errorRetry = itemView.findViewById(R.id.textview_error_retry);
        otherLangTitle = itemView.findViewById(R.id.textview_other_lang_title);
        viewAllOtherLang = itemView.findViewById(R.id.textview_view_all_other_lang);
        viewAllText = itemView.findViewById(R.id.textview_view_all);
        // BannerPagerHolder gives these arrows click listeners that move the pager back or forward
        // one page.
        rightArrow = itemView.findViewById(R.id.viewpager_right_arrow);
        leftArrow = itemView.findViewById(R.id.viewpager_left_arrow);
        leftGradient = itemView.findViewById(R.id.left_gradient_view);
        rightGradient = itemView.findViewById(R.id.right_gradient_view);
        gradientContainer = itemView.findViewById(R.id.grdient_container);
        pagerLayout = itemView.findViewById(R.id.pager_ottapps_layout);
        channelImage = itemView.findViewById(R.id.toolbar_tv_channel_Img);
        carouselTitleLayout = itemView.findViewById(R.id.layout_carousel_title);
        TextView sliderTitle = itemView.findViewById(R.id.slider_title);
        offerDescriptionLayout = itemView.findViewById(R.id.offer_description_layout);
        previewImage = itemView.findViewById(R.id.previewLayout);
        adImageView = itemView.findViewById(R.id.ad_image_view);
        adBannerContainer = itemView.findViewById(R.id.ad_banner_template_view);
        thumbnailImage = itemView.findViewById(R.id.imageview_thumbnail_voditem);
        partnerLogoRight = itemView.findViewById(R.id.iv_partener_logo_right);
        // posterView
        posterRecycler = itemView.findViewById(R.id.poster_rv);
        promoImage = itemView.findViewById(R.id.promo_image);
        arrowViewAll = itemView.findViewById(R.id.arrow_view_all);
        autoPlayRecycler = itemView.findViewById(R.id.playerRecycler);
        autoPlaySquareRecycler = itemView.findViewById(R.id.playerRecyclerSquare);
        videoProgress = itemView.findViewById(R.id.videoProgress);
        artistBannerImage = itemView.findViewById(R.id.artistProfileBannerImage);
        artistHeadingText = itemView.findViewById(R.id.artistProfileHeadingText);
        artistReadMoreText = itemView.findViewById(R.id.artistProfileReadMoreText);
        artistShareImage = itemView.findViewById(R.id.artistProfileShareImage);
        listPlayerRecycler = itemView.findViewById(R.id.recycler_view_movie_list);
        autoScrollRecycler = itemView.findViewById(R.id.animation_recyclerview);
        singleBannerRecycler = itemView.findViewById(R.id.singleBannerPlayerRecycler);
        ViewPager2 pager = itemView.findViewById(R.id.viewPagerAnim);
        // dotsIndicator is the only indicator kept in a field, and it is the one BannerPagerHolder
        // uses.
        dotsIndicator = itemView.findViewById(R.id.dots_indicator);
        navTitle = itemView.findViewById(R.id.txtNavDrawerItemTitle);
        navImage = itemView.findViewById(R.id.txtNavDrawerItemImage);
        navAnotherLangTitle = itemView.findViewById(R.id.txtNavDrawerItemAnotherLangTitle);
        RelativeLayout imgItemLayout = itemView.findViewById(R.id.relative_navigation_item);
        TextView countText = itemView.findViewById(R.id.count_text);
        LinearLayout countLayout = itemView.findViewById(R.id.count_layout);
        // seeAllText and pageIndicator are final too, so they have to be assigned here even when
        // the layout lacks them, leaving them null.
        seeAllText = itemView.findViewById(R.id.see_all_tv);
        pageIndicator = itemView.findViewById(R.id.pageIndicatorView);
        CardSliderViewPager cardSlider = itemView.findViewById(R.id.cardSliderViewPager);

    }

    /**
     * Does nothing; subclasses override this to handle row taps.
     */
    @Override
    public void onClick(View v) {

    }
}
