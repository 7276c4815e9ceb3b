/*
 * Binds related-video cards into rows of a list backed by BaseAdapter. The category string given
 * at construction picks the row layout, whether a serial number prefixes the title, when the play
 * icon shows and whether the second text line holds a duration or a release date. findPosterUrl
 * picks each row's thumbnail link and sets the image's scale type as it goes. Rows reuse
 * convertView with a ViewHolder stored as its tag, so getView hides the play icon and duration
 * line and resets the thumbnail on every bind before filling them for the new item.
 */
package app.ui.carousel;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataImagesItem;
import com.obtevik.obtevik.ApplicationController;

import app.login.DateUtils;
import app.login.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RelatedVodsAdapter extends BaseAdapter {

    public static final String TAG = RelatedVodsAdapter.class.getSimpleName();

    public final Context context;
    public final LayoutInflater inflater;
    public final List<CardData> items;
    /**
     * Compared case-insensitively against keys such as vodcategory or tvseason; when null, every
     * equalsIgnoreCase check is false, so the tvshows layout and the release-date branch apply.
     */
    public String category = null;

    public final List<ViewHolder> holders = new ArrayList<>();

    public CardData selected;
    /**
     * Handler bound to the main looper, created once in the constructor.
     */
    public Handler mainHandler;

    public RelatedVodsAdapter(Context context, List<CardData> items, String category) {
        super();

        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.category = category;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int getCount() {
        // A null or empty list both report 0 rows.
        return (items == null || items.size() < 1) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items == null) {
            return null;
        } else {
            // Position is not range-checked here; callers must pass 0 to getCount() - 1.
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // The layout is chosen only when a row is inflated; a recycled view keeps the layout
        // picked for the category at that time.
        if (convertView == null) {
            if ("vodcategory".equalsIgnoreCase(category) || "vodyoutubechannel".equalsIgnoreCase(category)) {
                convertView = inflater.inflate(R.layout.listitem_related_vods_videos, parent, false);
            } else {
                convertView = inflater.inflate(R.layout.listitem_related_vods_tvshows, parent, false);
            }

            holder = new ViewHolder();
            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.imageview_thumbnail);
            holder.title = (TextView) convertView
                    .findViewById(R.id.textview_title);
            holder.duration = (TextView) convertView
                    .findViewById(R.id.textview_duration);
            holder.playIcon = (ImageView) convertView
                    .findViewById(R.id.imageview_play_alarm_download);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reset first, because a recycled row may still show the icon from the item it held
        // before.
        holder.playIcon.setVisibility(View.GONE);

        CardData data = items.get(position);
        holder.data = data;


        if(null != holder.data) {
            // Any exception while binding is printed and swallowed, so a malformed card leaves a
            // partly filled row instead of ending the list.
            try {
                if(null != holder.data.generalInfo) {
                    // Prefix needs category vodchannel or tvseason, the global
                    // showSeasonSerialNumber flag, a title and a non-empty serialNo; for example
                    // serialNo "3" and title "Pilot" give "3 Pilot".
                    if (("vodchannel".equalsIgnoreCase(category) || "tvseason".equalsIgnoreCase(category)) && ApplicationController.showSeasonSerialNumber && null != holder.data.generalInfo.title
                            && null != holder.data.content && null != holder.data.content.serialNo && !holder.data.content.serialNo.isEmpty()) {

                        String title = holder.data.content.serialNo + " " + holder.data.generalInfo.title;
                        holder.title.setText(title);
                    } else {
                        if(null != holder.data.generalInfo.title) {
                            holder.title.setText(holder.data.generalInfo.title);
                        }
                    }

                    // The play icon shows for items of type vod, tvepisode or youtube, and for
                    // every item when the category is tvseason.
                    if (null != holder.data && (("vod".equalsIgnoreCase(holder.data.generalInfo.type))|| "tvepisode"
                            .equalsIgnoreCase(holder.data.generalInfo.type) || "tvseason".equalsIgnoreCase(category) || "youtube".equalsIgnoreCase(holder.data.generalInfo.type))) {
                        holder.playIcon.setVisibility(View.VISIBLE);
                        holder.playIcon.setImageResource(R.drawable.thumbnail_play_icon);
                    }
                }

                // Hidden by default; each branch below makes it visible only after setting its
                // text.
                holder.duration.setVisibility(View.GONE);
                if (null != holder.data.content) {
                    // In video, season and series categories, episodes use formatDuration and
                    // other types formatShortDuration of the same duration field.
                    if ("vodcategory".equalsIgnoreCase(category) || "vodyoutubechannel".equalsIgnoreCase(category) || "tvseason".equalsIgnoreCase(category)|| "tvseries".equalsIgnoreCase(category)) {
                        if ("tvepisode".equalsIgnoreCase(holder.data.generalInfo.type)) {
                            holder.duration.setVisibility(View.GONE);
                            if(null != holder.data.content && null != holder.data.content.duration) {
                                holder.duration.setVisibility(View.VISIBLE);
                                String duration = DateUtils.formatDuration(holder.data.content.duration);
                                holder.duration.setText(duration);
                            }
                        } else  if (!TextUtils.isEmpty(holder.data.content.duration)) {
                            String duration =DateUtils.formatShortDuration(holder.data.content.duration);
                            holder.duration.setText(duration);
                            holder.duration.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Other categories show the release date instead, but only when a duration
                        // string is present.
                        if (!TextUtils.isEmpty(holder.data.content.duration)) {
                            String duration = DateUtils.formatReleaseDate(holder.data.content.releaseDate);
                            holder.duration.setText(duration);
                            holder.duration.setVisibility(View.VISIBLE);
                        }
                    }
                }


                // Called before the default image is set; besides the link, it changes the
                // thumbnail's scale type.
                String posterUrl = findPosterUrl(holder.data, holder.thumbnail);

                // The placeholder goes in first so a recycled row does not keep the previous
                // item's image while loading, or when no link is found.
                holder.thumbnail.setImageResource(R.drawable.epg_thumbnail_default);

                if (!TextUtils.isEmpty(posterUrl)) {
                    ImageLoader imageLoader = ImageLoader.getInstance(context);
                    imageLoader.loadImageWithError(posterUrl, holder.thumbnail, R.drawable.epg_thumbnail_default);
                }

                if(null != holder.data && null != holder.data.generalInfo) {
                    String title = holder.data.generalInfo.title;
                }

            } catch (Exception e) {
                String message = e.getMessage();
                e.printStackTrace();
            }
        }
        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    /**
     * Cached child views of one row plus the card currently bound to it; stored as the row view's
     * tag.
     */
    public class ViewHolder {
        public ImageView thumbnail;
        public TextView title;
        public TextView duration;
        public ImageView playIcon;
        public CardData data;

    }

    /**
     * Returns a poster link for the card or null, searching by image type and screen profile; the
     * ImageView is passed only so its scale type can match the chosen image.
     */
    public final String findPosterUrl(CardData data, ImageView thumbnail) {
        if (data != null && data.images != null && data.images.values != null) {
            // The array order sets priority: a coverposter/mdpi item wins over a
            // portraitcoverposter/xhdpi one even when the portrait item comes first in the list.
            String[] types = new String[]{"coverposter", "portraitcoverposter"};

            for (String type : types) {
                for (CardDataImagesItem item : data.images.values) {
                    // A null item.type never matches, because equalsIgnoreCase on the literal
                    // returns false for null.
                    if(type.equalsIgnoreCase(item.type) && (("coverposter".equalsIgnoreCase(item.type) && "mdpi".equalsIgnoreCase(item.profile)) ||
                            ("portraitcoverposter".equalsIgnoreCase(item.type) && "xhdpi".equalsIgnoreCase(item.profile)))){
                        // Portrait posters are fitted whole into the thumbnail; landscape cover
                        // posters are cropped to fill it.
                        if("portraitcoverposter".equalsIgnoreCase(item.type)) {
                            thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            thumbnail.invalidate();
                            return item.link;
                        }
                        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        thumbnail.invalidate();
                        return item.link;
                    }
                }
            }
            // Fallback scan: stops at the first coverposter/mdpi/640x360 item and returns its link
            // unless that link is the NoImage placeholder path; otherwise returns null.
            if (data.images != null) {
                if (data.images.values != null && data.images.values.size() > 0) {
                    for (CardDataImagesItem item : data.images.values) {
                        if(null != item.type && item.type.equalsIgnoreCase("coverposter")){
                            if(null != item.profile && item.profile.equalsIgnoreCase("mdpi")){
                                if(null != item.resolution && item.resolution.equalsIgnoreCase("640x360")){
                                    if(null != item.link && item.link.compareTo("Images/NoImage.jpg") != 0){
                                        if(item.link != null) {
                                            return item.link;
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    return null;
                }
            }
        }

        return null;
    }
}
