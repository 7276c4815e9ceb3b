/*
 * Binds CardData banners into slider pages. Each page shows the card's squarebanner/xhdpi image,
 * an optional title, its watchlist state, a partner logo, and either play controls or an ad
 * container. Looping reports cards.size() times 100000 pages and maps each page to a card by
 * position modulo realCount, so realCount must be set and non-zero before getView runs with
 * looping on. Tapping the image opens the card's detail page through UiUtils, each bind moves the
 * page indicator to the real card index, and getItemPosition uses a one-shot AppConfig flag to
 * force a refresh.
 */
package app.ui.carousel;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataImagesItem;
import com.rd.PageIndicatorView;

import app.login.ImageLoader;
import app.media.util.MediaUtils;
import app.msisdn.AppConfig;

import slider.SliderAdapterBase;

import java.util.List;

/**
 * Pager adapter showing portrait banners; when looping is enabled the cards repeat.
 */
public class PortraitBannerAdapter extends SliderAdapterBase {

    public static final String TAG = "f3";
    public List<CardData> cards;
    public Context context;
    public BannerListener listener;
    public LayoutInflater inflater;
    /**
     * When set, it receives the real card index on every bind.
     */
    public PageIndicatorView indicator;
    public String lastLink;
    /**
     * Modulus for looping: with realCount 4, page 10 shows card 2.
     */
    public int realCount;
    /**
     * When false, the title view is hidden on every page.
     */
    public boolean showTitle = true;
    public boolean loopEnabled = false;

    public PortraitBannerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        return type;
    }

    /**
     * returns the number of pages; when looping is enabled the card count is multiplied
     *
     * @return count of models
     */
    @Override
    public int getCount() {
        // With 5 cards and looping on, this reports 500000 pages; cards must not be null.
        return loopEnabled ? cards.size() * 100000 : cards.size();
    }

    /**
     * all necessary steps for bindview is declared here
     *
     * @param position     current position of adapter
     * @param convertView previous view which will be reused
     * @param parent       parent holder of child views
     * @return the bound view
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        BannerViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_portrait_ottapp_slider, parent, false);
            holder = new BannerViewHolder();
            holder.sliderImage = (ImageView) convertView.findViewById(R.id.slider_image);
            holder.adContainer = (RelativeLayout) convertView.findViewById(R.id.ad_container);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.banner_play_icon);
            holder.playText = (TextView) convertView.findViewById(R.id.tv_play);
            holder.partnerLogo = (ImageView) convertView.findViewById(R.id.iv_partner);
            holder.watchlistButton = (RelativeLayout) convertView.findViewById(R.id.rl_add_to_watchlist);
            holder.playLayout = (RelativeLayout) convertView.findViewById(R.id.play_layout);
            holder.watchlistIcon = (ImageView) convertView.findViewById(R.id.iv_watchlist_icon);
            convertView.setTag(holder);
        }
        else {
            holder = (BannerViewHolder) convertView.getTag();
        }

        // If realCount is larger than cards.size(), some pages map past the end and get a null
        // card (3 cards, realCount 4, page 7 gives index 3). Every later step then treats a null
        // card with placeholders or empty text.
        int positionReal = loopEnabled ? position % realCount : position;
        holder.card = positionReal >= cards.size()
                ? null : cards.get(loopEnabled ? position % realCount : position);
        // The image view is tagged with its card so that code holding only the view can reach the
        // card.
        holder.sliderImage.setTag(holder.card);

        String link = getBannerLink(holder.card);
        /**
         * If image link is for no image return for place holder image
         */
        if (!TextUtils.isEmpty(link) && "Images/NoImage.jpg".compareTo(link) != 0) {
            if(link != null) {
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    ImageLoader.getInstance(context).loadImageWithError(link,
                            holder.sliderImage, R.drawable.movie_thumbnail_placeholder);
                else
                    ImageLoader.getInstance(context).loadImageWithError(link,
                            holder.sliderImage, R.drawable.movie_thumbnail_placeholder);
            }
        }
        else {
            holder.sliderImage.setImageResource(R.drawable.movie_thumbnail_placeholder);
        }

        if (showTitle) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(holder.card != null
                    && holder.card.generalInfo != null
                    && !TextUtils.isEmpty(holder.card.generalInfo.title)
                    ? holder.card.generalInfo.title
                    : "");
        }
        else {
            holder.title.setVisibility(View.GONE);
        }

        // The optional views are null-checked because findViewById returns null when the inflated
        // layout lacks that id.
        if (holder.watchlistIcon != null) {
            if (holder.card != null && holder.card.isFavourite)
                holder.watchlistIcon.setImageResource(R.drawable.watchlist_icon_added);
            else
                holder.watchlistIcon.setImageResource(R.drawable.watchlist_icon);
        }
        if (holder.watchlistButton != null) {
            // The lambda reads holder.card when the click happens, so a reused holder acts on the
            // card bound most recently. It only adds cards that are not yet favourites, raises
            // three AppConfig refresh flags, and rebinds so the icon state updates.
            holder.watchlistButton.setOnClickListener(v -> {
                if (holder.card != null && !holder.card.isFavourite) {
                    app.util.ui.UiUtils.addToWatchList(holder.card, holder.watchlistIcon);
                    AppConfig.getInstance().setBoolean("is movies need to refresh", true);
                    AppConfig.getInstance().setBoolean("is programslist need to refresh", true);
                    AppConfig.getInstance().setBoolean("is channels need to refresh", true);
                    notifyDataSetChanged();
                }
            });
        }
        // With no partner link, a transparent drawable clears any logo left from an earlier bind.
        String partnerLink = holder.card != null ? holder.card.getPartnerImageLink(context) : null;
        if (!TextUtils.isEmpty(partnerLink))
            ImageLoader.getInstance(context).loadImageWithError(partnerLink,
                    holder.partnerLogo, R.drawable.movie_thumbnail_placeholder);
        else
            holder.partnerLogo.setImageResource(R.drawable.transparent);

        if (holder.playIcon != null) {
            holder.playIcon.setVisibility(View.GONE);
        }
        holder.sliderImage.setVisibility(View.VISIBLE);
        // Like the watchlist click, this reads the card from the holder at click time, and a null
        // card is ignored.
        holder.sliderImage.setOnClickListener(v -> {
            if (holder.card != null)
                app.util.ui.UiUtils.handleDetailPageNavigation(context, holder.card);
        });
        String sliderModel = "sliderModel- " + holder.card;
        /**
         * handle visibility and display ad  or play icon
         */
        holder.adContainer.setVisibility(View.GONE);
        try {
            // Ad cards hide play text, the watchlist button and the play layout and show only the
            // ad container. Other cards show the play text with its listener and hide the
            // watchlist button and play layout.
            if (holder.card != null && holder.card.isAdType()) {
                if (holder.playText != null)
                    holder.playText.setVisibility(View.GONE);
                if (holder.watchlistButton != null)
                    holder.watchlistButton.setVisibility(View.GONE);
                if (holder.playLayout != null)
                    holder.playLayout.setVisibility(View.GONE);
                holder.adContainer.setVisibility(View.VISIBLE);
            }
            else {
                if (holder.playText != null) {
                    holder.playText.setVisibility(View.VISIBLE);
                    holder.playText.setOnClickListener(new BannerPlayTextClickListener(holder));
                }
                if (holder.watchlistButton != null)
                    holder.watchlistButton.setVisibility(View.GONE);
                if (holder.playLayout != null) {
                    holder.playLayout.setVisibility(View.GONE);
                }
            }
        }
        catch (Throwable e) {
            e.printStackTrace();
        }


        // The indicator gets the real card index, not the looped page number.
        if (indicator != null)
            indicator.setSelection(loopEnabled ? position % realCount : position);

        return convertView;
    }

    public interface BannerListener {
        void onCardClick(CardData card);
    }

    /**
     * Returns the link of the first image whose type is squarebanner and whose profile is xhdpi,
     * compared case-insensitively. It returns null when the card, its images or their values are
     * missing or empty, or when nothing matches.
     */
    private String getBannerLink(CardData card) {
        String link = null;
        if (card != null && card.images != null && card.images.values != null && !card.images.values.isEmpty()) {
            String[] bannerTags = {"squarebanner"};
            for (String bannerTag : bannerTags) {
                for (CardDataImagesItem image : card.images.values) {
                    if (MediaUtils.isTablet(context)) {
                        if (bannerTag.equalsIgnoreCase(image.type) && ("xhdpi".equalsIgnoreCase(image.profile))) {
                            link = image.link;
                            break;
                        }
                    }
                    else if (bannerTag.equalsIgnoreCase(image.type) && "xhdpi".equalsIgnoreCase(image.profile)) {
                        link = image.link;
                        break;
                    }
                }
                if (!TextUtils.isEmpty(link))
                    break;
            }
        }
        return link;
    }

    @Override
    public int getItemPosition(Object object) {
        // The flag is cleared on the first call, so only that call returns POSITION_NONE after the
        // flag is set; later calls use the base behaviour.
        if (AppConfig.getInstance().getBoolean("update portrait banner", false)) {
            AppConfig.getInstance().setBoolean("update portrait banner", false);
            return POSITION_NONE;
        }
        else
            return super.getItemPosition(object);
    }

    /**
     * card holds the card most recently bound to this view, and the click lambdas read it from
     * there.
     */
    public class BannerViewHolder {
        public final PortraitBannerAdapter adapter = PortraitBannerAdapter.this;
        public ImageView sliderImage;
        public TextView title;
        public ImageView playIcon;
        public RelativeLayout adContainer;
        public ImageView partnerLogo;
        public RelativeLayout watchlistButton;
        public RelativeLayout playLayout;
        public ImageView watchlistIcon;
        public TextView playText;
        public CardData card;
    }
}
