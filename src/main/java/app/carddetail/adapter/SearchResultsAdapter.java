package app.carddetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataHolder;
import com.obtevik.model.CardDataImagesItem;

import java.util.List;

import app.login.ImageLoader;

/**
 * Binds each CardData to an R.layout.searchresults row: a title plus a poster thumbnail picked
 * from the card's images.
 */
public class SearchResultsAdapter extends ArrayAdapter<CardData> {
    public Context context;
    public LayoutInflater inflater;
    public List<CardData> items;

    /**
     * This is our main adapter constructor, we pass it:
     * - The resource ID of our view, for each item in our list.
     * - The resource ID of the string field, in this case the TextView
     * - The list of items.
     **/
    public SearchResultsAdapter(Context context, int resource,
                               int textViewResourceId, List<CardData> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        View v = view;

        // If there is no view to reuse, create a new one

        if (v == null) {
            // With a null parent, the row root's layout params are not resolved against the list.
            v = inflater.inflate(R.layout.searchresults, null);

        }
        CardData cardData = items.get(position);
        // The id is the row position, so it changes each time a recycled view is rebound.
        v.setId(position);
        // The holder comes from the view tag. When there is none, the child views are looked up
        // again.
        CardDataHolder h = (CardDataHolder) v.getTag();

        // If there is no data holder (and thus, no stored references to widgets)
        // create a new one

        if (h == null) {
            h = new CardDataHolder();
            h.mTitle = (TextView) v.findViewById(R.id.title);
            h.mPreview = (ImageView) v.findViewById(R.id.thumbnailimage);
        }


        h.mDataObject = cardData;
        // The title is set when present. Otherwise it is cleared so a recycled view does not keep
        // the earlier row's title.
        if (cardData.generalInfo!=null && cardData.generalInfo.title != null) {
            h.mTitle.setText(cardData.generalInfo.title);
        } else {
            h.mTitle.setText("");
        }



        // Lazy load thumbnails
        h.mPreview.setImageResource(R.drawable.epg_thumbnail_default);
        {
            CardDataImagesItem cardDataImagesItem = null;
            String imgUrl = null;
            ImageView imgView = h.mPreview;
            final String posterTypeLandscape = "coverposter";
            final String posterTypePortrait = "portraitcoverposter";
            // Landscape is searched first, so an mdpi coverposter wins over an xhdpi
            // portraitcoverposter. Portrait posters use FIT_XY and landscape ones use CENTER_CROP.
            for (String postertype : new String[] {posterTypeLandscape, posterTypePortrait}) {
                // cardData.images is read without a null check, so it must be non-null.
                for (CardDataImagesItem cdii : cardData.images.values) {
                    if (postertype.equalsIgnoreCase(cdii.type) && ((posterTypeLandscape.equalsIgnoreCase(cdii.type) && "mdpi".equalsIgnoreCase(cdii.profile)) || (posterTypePortrait.equalsIgnoreCase(cdii.type) && "xhdpi".equalsIgnoreCase(cdii.profile)) )) {
                        cardDataImagesItem = cdii;
                        if (posterTypePortrait.equalsIgnoreCase(cdii.type)) {
                            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imgView.requestLayout();
                            imgView.invalidate();
                            break;
                        }
                        else{
                            h.mPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imgView.invalidate();
                        }
                        break;
                    }
                }
                // Stop at the first poster type that gave a match.
                if (cardDataImagesItem != null) {
                    break;
                }
            }

            if (cardDataImagesItem != null) {
                imgUrl = cardDataImagesItem.link;
            }

            // With no match, imgUrl stays null and the default thumbnail is passed as the error
            // image.
            ImageLoader.getInstance(context).loadImageWithError(imgUrl, h.mPreview, R.drawable.epg_thumbnail_default);
        }
        // return the view
        return v;
    }
}
