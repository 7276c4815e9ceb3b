/*
 * Binds one carousel row of the card-detail list. It paints the row background, sets up a
 * horizontal RecyclerView showing a placeholder list, and, when the bound card has a general type,
 * sends a card-details request through ApiManager. The request is built from the card's tags, its
 * genres and the app language, and its callback is a FilterDataCallback holding this holder.
 * setupAdapter reads sectionType and colorHex, so bind fills both fields before it first calls it.
 */
package app.ui.carousel2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiManager;

import app.carddetail.adapter.model.CarouselItem;
import app.msisdn.AppConfig;
import app.network.request2.CardDetailsRequest;
import app.ui.carousel.CardListAdapter;
import app.ui.carousel.MediumCardAdapter;
import app.ui.carousel3.CardDownloadCallback;
import app.ui.carousel3.SideSpacingItemDecoration;
import app.util.StringUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataTagsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewHolder for card details
 * ViewHolder pattern
 */
public class CarouselViewHolder extends BindableViewHolder {
    public static final String TAG = SimilarContentViewHolder.class.getSimpleName();
    public final RecyclerView recyclerView;
    public final CardDownloadCallback.DownloadListener listener;
    /**
     * Background colour text of the bound row. setupAdapter also hands it to MediumCardAdapter as
     * its theme, so it may be null there.
     */
    public String colorHex;
    /**
     * Shared list of all rows; bind indexes it by adapter position and has no range check.
     */
    public final  List<CarouselItem> items;
    public CardData cardData;
    public final RelativeLayout mainLayout;
    public Context context;
    /**
     * Layout type of the bound row; setupAdapter uses it to choose between the two adapters.
     */
    public String sectionType;

    /**
     * Views are looked up once here and reused by every later bind of this holder.
     */
    public CarouselViewHolder(Context context, List<CarouselItem> items,  View itemView, CardDownloadCallback.DownloadListener listener) {
        super(itemView);
        this.context = context;
        this.items = items;
        this.listener = listener;
        recyclerView = itemView.findViewById(R.id.recyclerview);
        mainLayout = itemView.findViewById(R.id.main_layout);
    }

    @Override
    public void bind(int position) {
        // All three fields are captured before setupAdapter runs further down, because it reads
        // sectionType and colorHex.
        cardData = items.get(position).cardData;
        colorHex =  items.get(position).backgroundColor;
        sectionType = items.get(position).layoutType;

        // A non-empty colour string goes to Color.parseColor, which throws
        // IllegalArgumentException for text it cannot parse; null or empty falls back to the app
        // background colour.
        if(items.get(position).backgroundColor!=null && !TextUtils.isEmpty(colorHex)){
            mainLayout.setBackgroundColor(Color.parseColor(colorHex));
        }else {
            mainLayout.setBackgroundColor(context.getResources().getColor(R.color.app_bkg));
        }

        int spacing = (int)context.getResources().getDimension(R.dimen.margin_gap_4);
        SideSpacingItemDecoration sideSpacingItemDecoration = new SideSpacingItemDecoration(spacing);
        // bind runs again each time the holder is reused, so the decoration is added only once;
        // adding one per bind would stack the spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(sideSpacingItemDecoration);
        }
        recyclerView.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The row gets CardData.DUMMY_LIST before any request is sent, so it is never left without
        // an adapter.
        setupAdapter(CardData.DUMMY_LIST);
        // Without a card, its generalInfo or a type, no request is made and the row keeps the
        // placeholder list.
        if(cardData!=null && cardData.generalInfo!=null && cardData.generalInfo.type!=null){

            String typeOfEpisode = cardData.generalInfo.type;
            String searchtag = "";
            ArrayList<String> keyList = new ArrayList<String>();
            String genre = "";

            // Tag names are joined with commas, e.g. "a","b" gives "a,b". Appending stops once the
            // string is 230 characters or longer, although the last tag added can push it past
            // 230. If a tag name is empty while searchtag is still empty, the next tag is treated
            // as the first.
            if(cardData.tags!=null && cardData.tags.values!=null && cardData.tags.values.size()>0){
                for (CardDataTagsItem tag: cardData.tags.values) {
                    if (searchtag.isEmpty()) {
                        searchtag = StringUtils.newBuilderFrom(searchtag).append(tag.name).toString();
                    } else {
                        if (!TextUtils.isEmpty(searchtag) && searchtag.length() < 230) {
                            searchtag = StringUtils.newBuilderTwo(searchtag, ",").append(tag.name).toString();
                        }
                    }
                }
            }


            // Genre names are joined with commas, e.g. Drama and Comedy give "Drama,Comedy"; with
            // no genres the empty string is sent.
            if(cardData.content!=null && cardData.content.genre!=null&&cardData.content.genre.size()!=0) {
                for (int i = 0; i < cardData.content.genre.size(); i++) {
                    keyList.add(cardData.content.genre.get(i).name);
                }
                genre = TextUtils.join(",", keyList);
            }


            String favouritesList = AppConfig.getInstance().getLanguage();

            // The values 1, 10 and "releasedate" are the same for every row. Only the type, the
            // genre string, the language and the tag string change from card to card.
            CardDetailsRequest.CardDetailsParams favoritesRequestParam = new CardDetailsRequest.CardDetailsParams(typeOfEpisode, 1, 10,null, genre , "releasedate", favouritesList,searchtag);
            FilterDataCallback mFavoritesCallBack = new FilterDataCallback(CarouselViewHolder.this);
            CardDetailsRequest request = new CardDetailsRequest(favoritesRequestParam, mFavoritesCallBack);
            ApiManager.getInstance().performRequest(request);
        }




    }

    /**
     * "horizontalListMediumItem" (any case) gets MediumCardAdapter themed with the row colour. A
     * null or any other section type gets CardListAdapter. Titles are always shown.
     */
    public void setupAdapter(List<CardData> dummyList) {
        if(sectionType!=null){
            if (sectionType.equalsIgnoreCase("horizontalListMediumItem")) {
                MediumCardAdapter adapter = new MediumCardAdapter(context, dummyList);
                recyclerView.setAdapter(adapter);
                adapter.alwaysShowTitle = true;
                // theme is set after setAdapter, and it is null when the item had no colour.
                adapter.theme = colorHex;
            }else{
                CardListAdapter adapter = new CardListAdapter(context, dummyList);
                recyclerView.setAdapter(adapter);
                adapter.showTitle = true;
            }
        }else{
            CardListAdapter adapter = new CardListAdapter(context, dummyList);
            recyclerView.setAdapter(adapter);
            adapter.showTitle = true;
        }

    }


}
