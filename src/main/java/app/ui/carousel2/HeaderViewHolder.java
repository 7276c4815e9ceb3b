/*
 * Header row of the card-detail list. It shows the item title, an optional localized season
 * subtitle, and a drop-down arrow for live, program and TV-series cards. A click on the row goes
 * to CardDetailFragment.onHeaderClicked through the listener. The subtitle starts visible or
 * hidden according to ApplicationController.nonDefaultLanguage, and bind may change that when
 * seasons are enabled.
 */
package app.ui.carousel2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.carddetail.adapter.model.CarouselItem;
import app.carddetail.adapter.CardDetailFragment;
import app.msisdn.AppConfig;
import app.msisdn.VernacularLabels;
import app.ui.carousel3.CardDownloadCallback;
import app.util.StringUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.obtevik.ApplicationController;

import java.util.List;

/**
 * ViewHolder for card details
 * ViewHolder pattern
 */
public class HeaderViewHolder extends BindableViewHolder {

    public final CardDownloadCallback.DownloadListener listener;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView dropDownButton;
    public final TextView dropDownTitle;
    public CardData cardData;
    public final static int defaultIndex = 0;
    public final List<CarouselItem> items;

    public HeaderViewHolder(Context context, List<CarouselItem> items, View itemView, CardDownloadCallback.DownloadListener listener, boolean showFilters) {
        super(itemView);
        this.items = items;
        this.listener = listener;
        // Reads the first item, so the list must not be empty; bind replaces cardData for each row
        // that has a title.
        cardData =items.get(0).cardData;

        // clickListener is a field initializer, which runs before the rest of the constructor
        // body, so it is already set here.
        itemView.setOnClickListener(clickListener);
        titleView = (TextView) itemView.findViewById(R.id.header_title_text);
        subtitleView = (TextView) itemView.findViewById(R.id.header_sub_title_textLang);
        if(ApplicationController.nonDefaultLanguage){
            subtitleView.setVisibility(View.VISIBLE);
        }else{
            subtitleView.setVisibility(View.GONE);
        }
        dropDownButton = (ImageView) itemView.findViewById(R.id.drop_down_button);
        dropDownTitle = (TextView) itemView.findViewById(R.id.header_drop_down_title);

    }


    @Override
    public void bind(int position) {
        if(items!=null&&items.get(position)!=null){
            String title = null;
            if(items.get(position).title!=null){
                title = items.get(position).title;
            }


            // A row with no title changes nothing, so a reused holder keeps the previous row's
            // texts and card.
            if (title != null) {
                cardData = items.get(position).cardData;
                titleView.setText(title);

                // When seasons are disabled, the subtitle keeps the visibility set in the
                // constructor.
                if(AppConfig.getInstance().isSeasonEnabled()) {
                    String [] strArray =null;
                    // A title such as "Season 2" splits into "Season" and "2". The subtitle is
                    // then built from the localized "season" label, a space and "2". A one-word
                    // title, or a missing label, hides the subtitle.
                    strArray = items.get(position).title.split(" ");
                    if(strArray!=null && strArray.length>1&&!TextUtils.isEmpty(((String)VernacularLabels.getInstance().configMap.get("season")))){
                        subtitleView.setVisibility(View.VISIBLE);
                        StringUtils.appendToTextView(new StringBuilder().append(VernacularLabels.getInstance().configMap.get("season")).append(" "),strArray[1],subtitleView );
                    }else{
                        subtitleView.setVisibility(View.GONE);
                    }
                }
                // The drop-down title is always hidden here. The button is hidden first, then
                // shown again only for live, program or TV-series cards.
                dropDownTitle.setVisibility(View.GONE);
                dropDownButton.setVisibility(View.GONE);
                if (cardData != null) {
                    if(cardData.isLive()||cardData.isProgram()|| cardData.isTVSeries()){
                        dropDownButton.setVisibility(View.VISIBLE);
                    }

                }
            }
        }


    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener, clicks are ignored. A listener that is not a CardDetailFragment
            // throws ClassCastException on the cast below.
            if(listener==null){
                return;
            }
            CardDetailFragment callback = (CardDetailFragment) listener;
            callback.onHeaderClicked();
        }
    };

}
