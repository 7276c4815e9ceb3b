/*
 * Fills one full-width artist banner card from the artist at the bound position in the shared
 * list. The banner is sized to a 16:9 box from the screen width. A tablet or phone image URL is
 * picked, or a placeholder when no URL is found. Title, description and a share click handler are
 * then filled in. The views live in CarouselRowHolder and are reached through the holder alias,
 * and the context must also be a CardNavigator.
 */
package app.ui.carousel3;

import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.ProfileAPIListAndroid;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.login.DateUtils;
import app.login.ImageLoader;
import app.media.util.MediaUtils;
import app.ui.callbacks.CardNavigator;

public class ArtistCardHolder extends CarouselRowHolder{
    /**
     * Indexed directly by the bound position, so it must hold at least position+1 entries when
     * bindPosition runs.
     */
    public List<ProfileAPIListAndroid> artists;
    public Context context;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Alias of this, so the views are reached through the CarouselRowHolder type.
     */
    public CarouselRowHolder holder = this;

    public ArtistCardHolder(View itemView, Context context, List<ProfileAPIListAndroid> artists, RecyclerView recyclerView) {
        super(itemView);
        this.context = context;
        this.artists = artists;
    }
    @Override
    public void bindPosition(final int position) {
        // Stored before any check, so the position is kept even when the entry turns out to be
        // null.
        this.position = position;
        final ProfileAPIListAndroid item = artists.get(position);
        // A null entry returns early, leaving the recycled views showing whatever they were last
        // bound to.
        if(item == null) {
            return;
        }
        if(item.mArtistData != null){
            Display display = ((CardNavigator) context).getWindowManager().getDefaultDisplay();
            int screenWidth = display.getWidth();
            // Integer math gives a 16:9 height, e.g. width 1080 gives 9*1080/16 = 9720/16 = 607
            // after truncation.
            int height = (int)((9 * screenWidth)/16);
            ViewGroup.LayoutParams param=new LinearLayout.LayoutParams(screenWidth,height);
            holder.artistBannerImage.setLayoutParams(param);

            String imageUrl ;
            if (MediaUtils.isTablet(context)) {
                imageUrl = DateUtils.getImageUrl(item.mArtistData, true);
            } else {
                imageUrl = DateUtils.getImageUrl(item.mArtistData, false);
            }
            // No usable URL for this device class, so Picasso draws the placeholder resource
            // instead.
            if (TextUtils.isEmpty(imageUrl)) {
                Picasso.get().load(R.drawable.movie_thumbnail_placeholder).error(R.drawable.movie_thumbnail_placeholder)
                        .placeholder(R.drawable.movie_thumbnail_placeholder).into(holder.artistBannerImage);
            }else {
                ImageLoader.getInstance(context).loadImageWithError(imageUrl,holder.artistBannerImage,R.drawable.movie_thumbnail_placeholder);
            }
            holder.artistHeadingText.setText(item.mArtistData.generalInfo.title);
            holder.artistReadMoreText.setText(item.mArtistData.generalInfo.description);
            // The listener gets both this holder and the item, so a share click knows which artist
            // was bound.
            holder.artistShareImage.setOnClickListener(new ArtistShareClickListener(this,item));
        }
    }
}
