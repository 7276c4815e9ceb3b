/*
 * Backs an adapter view of channel thumbnails from a map keyed by row position, where each
 * QueryHolder's query string is loaded as the image URL. Views are reused through a tag-held
 * ChannelViewHolder, and a missing or empty query shows the live-TV placeholder instead.
 */
package app.ui.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mmtv.manoramamax.android.R;

import app.content.cards.QueryHolder;
import app.login.ImageLoader;

import java.util.Map;

public class ChannelAdapter extends BaseAdapter {
    public Map<Integer, QueryHolder> mMap;
    public Context context;

    public ChannelAdapter(Context context, Map<Integer, QueryHolder> videosMap) {
        this.context = context;
        this.mMap = videosMap;
        LayoutInflater.from(context);
    }


    @Override
    public String getItem(int position) {
        // Returns the mapped query, or null when no entry exists for that position key.
        if(mMap.get(position) == null || mMap.get(position).query.trim().length()<0)
            return null;
        else
            return mMap.get(position).query;
    }

    @Override
    public int getCount() {
        // The count is the number of map entries, so rows line up with entries only when keys run
        // from 0 to size minus 1.
        return mMap.size();
    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ChannelViewHolder viewHolder;
        // A new view is built and tagged with its holder only when there is no view to reuse; a
        // reused view gets its holder back from the tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.view_channel_layout, null, false);
            viewHolder = new ChannelViewHolder();
            viewHolder.thumbnail = (ImageView) view.findViewById(R.id.channel_thumbnail_img);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ChannelViewHolder) view.getTag();
        }

        QueryHolder queryHolder = mMap.get(position);
        // Only a non-empty query is used as a URL; otherwise the placeholder drawable is loaded
        // into the same ImageView.
        if(queryHolder != null && queryHolder.query != null && !(queryHolder.query.isEmpty())){

            ImageLoader.getInstance(context).loadImageWithError(getItem(position), viewHolder.thumbnail, R.drawable.live_tv_channel_placeholder);

        } else {

            ImageLoader.getInstance(context).loadImage(R.drawable.live_tv_channel_placeholder, viewHolder.thumbnail, R.drawable.live_tv_channel_placeholder);

        }

        return view;
    }

    public class ChannelViewHolder {
        public ImageView thumbnail;
    }
}
