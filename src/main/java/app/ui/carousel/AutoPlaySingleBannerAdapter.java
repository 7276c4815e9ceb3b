/*
 * Binds each card in items to a single-banner row holding a screen-sized banner image, the
 * carousel title and alternate title, an optional partner logo and an optional access badge.
 * onCreateViewHolder inflates the row layout, and CarouselViewHolder finds its child views once.
 * onBindViewHolder then fills those views for the card at the adapter position taken modulo the
 * item count. Titles, the partner logo and the badge come from carouselInfo, so items and
 * carouselInfo must both be set before any row is bound, because binding reads them without null
 * checks.
 */
package app.ui.carousel;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.login.DateUtils;
import app.login.ImageLoader;
import app.media.util.MediaUtils;
import app.util.StringUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class AutoPlaySingleBannerAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Cards to show. getItemCount reports this list's size, so an empty list produces no rows and
     * binding never reaches the modulo with zero.
     */
    public List<CardData> items = new ArrayList<>();
    public ItemListener listener;

    /**
     * Shared carousel metadata. It supplies the same titles to every row, and its listCarouselData
     * is indexed with the wrapped position, so that list must be at least as long as items.
     */
    public CarouselInfoData carouselInfo;
    public String sectionTitle;
    /**
     * When non-empty, binding recolours both title views with the light theme heading colour.
     */
    public String headingText;
    /**
     * Applied last during binding, so it overrides every earlier visibility choice for the main
     * title.
     */
    public boolean titleVisible = true;

    public AutoPlaySingleBannerAdapter(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
        final CarouselViewHolder viewHolder = (CarouselViewHolder) holder;
        // Wraps the adapter position onto the list. With 5 items, position 7 binds item 2.
        int pos = adapterPosition % items.size();
        final CardData item = items.get(pos);

        int voodThumbnailHeight = 0;
        if(MediaUtils.isTablet(context)){
            DisplayMetrics displayMetrics = new DisplayMetrics();
            StringUtils.fillDisplayMetrics((MainActivity)context,displayMetrics).screenHeight = displayMetrics.heightPixels;
            ApplicationController.getInstance().screenWidth = displayMetrics.widthPixels;
            int targetWidth = ApplicationController.getInstance().screenHeight;
            int targetHeight = ApplicationController.getInstance().screenWidth;
            if(ApplicationController.getInstance().screenWidth > ApplicationController.getInstance().screenHeight){
                targetWidth = ApplicationController.getInstance().screenWidth;
                targetHeight = ApplicationController.getInstance().screenHeight;
            }
            float factor = 0.56F;
            // Landscape tablets take the height straight from a dimension resource. The 0.56
            // factor is replaced by that pixel value and truncated to an int.
            if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                factor = (context.getResources().getDimension(R.dimen.margin_gap_275));
                voodThumbnailHeight = (int) factor;
                viewHolder.thumbnail.getLayoutParams().height = voodThumbnailHeight;
            }
            else {
                targetWidth = (ApplicationController.getInstance().screenHeight );
                targetHeight = (ApplicationController.getInstance().screenWidth );
                // Portrait tablets use 56% of the stored screen width. For example, 1200 px gives
                // 672 px.
                voodThumbnailHeight = (int)(ApplicationController.getInstance().screenWidth * factor);
                viewHolder.thumbnail.getLayoutParams().height = voodThumbnailHeight;
            }

        }
        else {
            // Phones get a 16:9 height from the stored screen width. For example, 1080 * 9 / 16 =
            // 607, because integer division drops the .5.
            voodThumbnailHeight = ApplicationController.getInstance().screenWidth *9/16;
            viewHolder.thumbnail.getLayoutParams().height = voodThumbnailHeight;
        }

        // Both tappable views hold the card and the unwrapped adapter position as tags. That
        // position is not the index into items.
        viewHolder.surfaceView.setTag(item);
        viewHolder.surfaceView.setTag(R.string.position, adapterPosition);
        viewHolder.thumbnail.setTag(item);
        viewHolder.thumbnail.setTag(R.string.position, adapterPosition);
        // A null carousel title is shown as empty text.
        viewHolder.title.setText(carouselInfo.title == null ? "" : carouselInfo.title);
         // The alternate title is made visible whenever it is non-empty. The language branches
         // below settle its final visibility.
         if(carouselInfo.altTitle != null && !carouselInfo.altTitle.isEmpty()) {
                viewHolder.altTitle.setVisibility(View.VISIBLE);
                viewHolder.altTitle.setText(carouselInfo.altTitle);
            }
            if (headingText != null && !TextUtils.isEmpty(headingText)) {
                StringUtils.setTextColorRes(context, R.color.light_theme_carousel_heading_text_color, viewHolder.altTitle);
                StringUtils.setTextColorRes(context, R.color.light_theme_carousel_heading_text_color, viewHolder.title);
            }
            // With a non-default language, the alternate title replaces the main title when it
            // exists. Otherwise the main title is shown and the alternate title is hidden.
            if (ApplicationController.nonDefaultLanguage) {
                viewHolder.title.setVisibility(View.GONE);
                if (carouselInfo.altTitle != null && !carouselInfo.altTitle.isEmpty()) {
                    viewHolder.altTitle.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.altTitle.setVisibility(View.GONE);
                    viewHolder.title.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.title.setVisibility(View.VISIBLE);
                if (carouselInfo.altTitle != null && !carouselInfo.altTitle.isEmpty()) {
                    viewHolder.altTitle.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.altTitle.setVisibility(View.GONE);
                }
            }
            if (titleVisible) {
                viewHolder.title.setVisibility(View.VISIBLE);
            } else {
                viewHolder.title.setVisibility(View.GONE);
            }


        final String imageLink = item.getImageLink("banner");
        // An empty link or the fixed no-image path skips loading and shows the local banner
        // placeholder.
        if (!TextUtils.isEmpty(imageLink) && !"Images/NoImage.jpg".equals(imageLink)) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Requests the image at the stored screen width and the thumbnail height computed
                // above, with the placeholder shown on error.
                ImageLoader.getInstance(context).loadResizedImageWithError(imageLink, viewHolder.thumbnail, R.drawable.banner_placeholder, ApplicationController.getInstance().screenWidth, voodThumbnailHeight);
            } else {
                ImageLoader.getInstance(context).loadResizedImageWithError(imageLink, viewHolder.thumbnail, R.drawable.banner_placeholder, ApplicationController.getInstance().screenWidth, voodThumbnailHeight);
            }
        } else {
            viewHolder.thumbnail.setImageResource(R.drawable.banner_placeholder);
        }
        viewHolder.thumbnail.setOnClickListener(new CardTagClickListener(AutoPlaySingleBannerAdapter.this));
        viewHolder.surfaceView.setOnClickListener(new CardTagClickListenerAlt(AutoPlaySingleBannerAdapter.this));

        String modelString = "sliderModel- " + item;

        // The partner logo comes from carouselInfo at the same wrapped index, not from items. A
        // transparent drawable clears any logo left on a recycled row.
        String imageUrl = carouselInfo.listCarouselData.get(pos).getPartnerImageLink(context);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance(context).loadImageWithError(imageUrl, viewHolder.partnerLogo, R.drawable.movie_thumbnail_placeholder);
        } else {
            viewHolder.partnerLogo.setImageResource(R.drawable.transparent);
        }
        // The badge is hidden first so a recycled row cannot keep an old one. It is shown only
        // when the entry has general info with an access label image and badges are not disabled.
        viewHolder.badge.setVisibility(View.GONE);
        if (carouselInfo != null && carouselInfo.listCarouselData != null && carouselInfo.listCarouselData.get(pos).generalInfo != null ) {
            if (!TextUtils.isEmpty(carouselInfo.listCarouselData.get(pos).generalInfo.accessLabelImage) && !DateUtils.isBadgeDisabled()){
                viewHolder.badge.setVisibility(View.VISIBLE);
                ImageLoader.getInstance(context).loadImage(carouselInfo.listCarouselData.get(pos).generalInfo.accessLabelImage,viewHolder.badge);
            }else {
                viewHolder.badge.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewPos) {
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches rows itself.
        View v = LayoutInflater.from(context).inflate(R.layout.listitem_singlebannerplayeritem, parent, false);
        return new CarouselViewHolder(v);
    }


    /**
     * Receives a tapped card together with its content position.
     */
    public interface ItemListener {
        void onItemClick(CardData item, int contentPosition);
    }

    /**
     * Caches every row view at creation so binding avoids repeated lookups. Binding touches
     * surfaceView but not playerFrame or muteButton.
     */
    public class CarouselViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView thumbnail;
        public final SurfaceView surfaceView;
        public final ImageView muteButton;
        public final TextView title;
        public final TextView altTitle;
        public final ImageView badge;
        public final FrameLayout playerFrame;
        public final ImageView partnerLogo;

        public CarouselViewHolder(View itemView) {
            super(itemView);
            partnerLogo = (ImageView) itemView.findViewById(R.id.iv_partener_logo_right);
            thumbnail = (ImageView) itemView.findViewById(R.id.imageview_thumbnail_voditem);
            surfaceView = (SurfaceView) itemView.findViewById(R.id.playerSurfaceView);
            playerFrame = (FrameLayout) itemView.findViewById(R.id.playerFrameLayout);
            muteButton = (ImageView) itemView.findViewById(R.id.mutebuttoniv);
            title = (TextView) itemView.findViewById(R.id.single_banner_title);
            altTitle = (TextView) itemView.findViewById(R.id.single_banner_alt_title);
            badge = itemView.findViewById(R.id.content_badge);
        }

        @Override
        public void onClick(View v) {
        }
    }


}
