/*
 * Supplies the rows of a card detail RecyclerView from a list of CarouselItem objects that the
 * caller owns. The constructor keeps the listeners, the player fragment, the card data, the titles
 * and the starting selection. getItemViewType returns each item's viewType when it is 0 to 18,
 * onCreateViewHolder builds the matching holder over an inflated layout, and onBindViewHolder has
 * that holder bind itself by position. The holders read rows from the very list this adapter
 * counts, so any change to the list must go through the adapter's notify methods to keep both in
 * step.
 */
package app.carddetail.adapter;

import android.content.Context;

import app.carddetail.adapter.model.CarouselItem;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.carousel2.BindableViewHolder;
import app.ui.carousel2.CardDetailBriefHolder;
import app.ui.carousel2.CardTitleViewHolder;
import app.ui.carousel2.CarouselItemHolder;
import app.ui.carousel2.CarouselViewHolder;
import app.ui.carousel2.SimilarContentViewHolder;
import app.ui.carousel2.ColoredTextViewHolder;
import app.ui.carousel2.DetailPackViewHolder;
import app.ui.carousel2.DropDownHeaderViewHolder;
import app.ui.carousel2.EpisodeViewHolder;
import app.ui.carousel2.DownloadableEpisodeViewHolder;
import app.ui.carousel2.FooterViewHolder;
import app.ui.carousel2.HeaderViewHolder;
import app.ui.carousel2.NestedCarouselViewHolder;
import app.ui.carousel2.PlayerLogsTitleHolder;
import app.ui.carousel2.ProgramGuideChannelHolder;
import app.ui.carousel2.RelatedMultimediaViewHolder;
import app.ui.carousel2.SeasonViewHolder;
import app.ui.carousel2.TextItemHolder;
import app.ui.carousel3.CardDownloadCallback;
import app.ui.carousel3.CommentSectionHolder;
import app.ui.carousel3.PlayerFragment;
import app.ui.carousel3.StickyHeaderDecoration;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

import java.util.List;

/**
 * Adapter for the card detail list. Each row's layout and holder are chosen by the viewType stored
 * on its CarouselItem, with types 0 to 18 mapped in onCreateViewHolder. Holders receive the same
 * items list and context this adapter holds.
 */
public class CardDetailAdapter extends RecyclerView.Adapter implements StickyHeaderDecoration.HeaderProvider{

    /**
     * Passed only to the type-0 brief-description holder, together with presenter.
     */
    public final CardDetailFragment itemListener;
    /**
     * Given to every holder except the type-16 EpisodeViewHolder, which gets only its view.
     */
    public final CardDownloadCallback.DownloadListener actionHandler;
    /**
     * Shared by reference with each holder created here; the adapter never copies or edits it.
     */
    public final List<CarouselItem> items;
    public Context context;
    /**
     * Handed on only to the downloadable-episode holder (type 9) and the nested-carousel holder
     * (type 15).
     */
    public final CardData cardData;
    /**
     * Read only when type-6 and type-8 holders are created; a boolean passes by value, so holders
     * that already exist keep the value they got.
     */
    public boolean hasSelection;
    /**
     * Keeps the constructor's position argument as given, including -1 when nothing is selected.
     */
    public int selectedPosition;
    /**
     * showTitle and seasonTitle reach only the type-9 holder, at the time it is created.
     */
    public String showTitle;
    public String seasonTitle;
    public TextView titleView;
    public TextView descriptionView;
    public TextView subtitleView;
    public ImageView imageView;
    /**
     * Passed only to the type-15 nested-carousel holder.
     */
    public FragmentManager fragmentManager;
    public PlayerFragment presenter;
    /**
     * Passed only to the type-9 holder, with cardData and the two titles.
     */
    public String contentId;
    /** The sticky header (StickyHeaderDecoration): whether it shows, the row it copies and its views. */
    public boolean showStickyHeader;
    public int headerPosition;
    public TextView headerTitle;
    public TextView headerSubTitle;
    public TextView headerDropDownTitle;
    public ImageView dropDownButton;

    public CardDetailAdapter(CardDetailFragment itemListener, PlayerFragment presenter, Context context, List<CarouselItem> items, CardDownloadCallback.DownloadListener actionHandler, int position, CardData cardData, String contentId, String showTitle, String seasonTitle, FragmentManager fragmentManager, RecyclerView mRecyclerView) {
        this.itemListener = itemListener;
        this.presenter = presenter;
        this.context = context;
        this.actionHandler = actionHandler;
        this.selectedPosition = position;
        // Treats -1 as the no-selection marker: position 4 gives hasSelection true and
        // selectedPosition 4, while -1 gives false and stores -1.
        this.hasSelection = position != -1;
        this.items = items;
        this.cardData = cardData;
        this.contentId = contentId;
        this.showTitle = showTitle;
        this.seasonTitle = seasonTitle;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemCount() {
        // Reads the list size live, so items added to or removed from the shared list count at
        // once, and must be announced to the RecyclerView before it lays out again.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item carries its own view type; unknown types fall back to the default.
        if(items.get(position).viewType == 0){
            return 0;
        }else if(1 == items.get(position).viewType){
            return 1;
        }else if(2 == items.get(position).viewType){
            return 2;
        }else if(3 == items.get(position).viewType){
            return 3;
        }else if(4 == items.get(position).viewType){
            return 4;
        }else if(5 == items.get(position).viewType){
            return 5;
        }else if(6 == items.get(position).viewType){
            return 6;
        }else if(7 == items.get(position).viewType){
            return 7;
        }else if(8== items.get(position).viewType){
            return 8;
        }else if(9 == items.get(position).viewType){
            return 9;
        }else if(10 == items.get(position).viewType){
            return 10;
        }else if(11 == items.get(position).viewType){
            return 11;
        }else if(12 == items.get(position).viewType){
            return 12;
        }else if(13 == items.get(position).viewType){
            return 13;
        }else if(14 == items.get(position).viewType){
            return 14;
        }else if(15 == items.get(position).viewType){
            return 15;
        }else if(16 == items.get(position).viewType){
            return 16;
        }else if(17 == items.get(position).viewType){
            return 17;
        }else if(18 == items.get(position).viewType){
            return 18;
        }
        // The base adapter returns 0 here, so an item whose viewType is outside 0 to 18 is laid
        // out as the brief-description row of type 0.
        return super.getItemViewType(position);

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only delegates to the base class; no extra setup happens on attach.
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder built in onCreateViewHolder must implement BindableViewHolder, or this cast
        // throws ClassCastException at bind time.
        BindableViewHolder viewHolder = (BindableViewHolder)holder;
        // Only the position is passed; the holder looks up its own item in the shared list, so the
        // list must not change between a notify call and the bind.
        viewHolder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever yields 0 to 18, and the switch has one case for each of those
        // values.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                // The inflate call uses parent for layout parameters but passes attachToRoot
                // false, because the RecyclerView attaches the row itself.
                viewHolder = new CardDetailBriefHolder(itemListener, this.presenter,context, items, LayoutInflater.from(context).inflate(R.layout.carddetailbreifdescription, parent,false),actionHandler);
                break;
            case 1:
                viewHolder = new CardTitleViewHolder(context, items, LayoutInflater.from(context).inflate(R.layout.carddetaildescriptiontitlesectionview, parent, false),actionHandler);
                break;
            case 2:
                viewHolder = new DetailPackViewHolder(context, items, LayoutInflater.from(context).inflate(R.layout.carddetailpackages_listitem, parent,false),actionHandler);
                break;
            case 3:
                // Types 3, 4, 5, 14 and 17 all inflate fragment_carouselinfo; they differ only in
                // the holder class that fills it.
                viewHolder = new SimilarContentViewHolder(context, items, LayoutInflater.from(context).inflate(R.layout.fragment_carouselinfo, parent,false),actionHandler);
                break;
            case 4:
                viewHolder = new CarouselItemHolder(context, items, LayoutInflater.from(context).inflate(R.layout.fragment_carouselinfo, parent,false),actionHandler);
                break;
            case 5:
                viewHolder = new SeasonViewHolder(context, items, LayoutInflater.from(context).inflate(R.layout.fragment_carouselinfo, parent,false),actionHandler);
                break;
            case 6:
                // Type 6 and type 8 are the only holders given hasSelection, as it stands when
                // they are created.
                viewHolder = new DropDownHeaderViewHolder(context, items, LayoutInflater.from(context).inflate(R.layout.layout_channel_title_date, parent,false),actionHandler,hasSelection);
                break;
            case 7:
                viewHolder = new ProgramGuideChannelHolder(context, items, LayoutInflater.from(context).inflate(R.layout.listitem_program_guide_channel, parent,false),actionHandler);
                break;
            case 8:
                viewHolder = new HeaderViewHolder(context, items, LayoutInflater.from(context).inflate(R.layout.carddetailsdescription_episodes_season_title, parent,false),actionHandler,hasSelection);
                break;
            case 9:
                // The only holder given the titles, card data and content id; its fifth argument
                // is passed as null.
                viewHolder = new DownloadableEpisodeViewHolder(context, items, LayoutInflater.from(context).inflate(R.layout.listitem_related_vods_tvshows, parent,false),actionHandler,null,showTitle,cardData,contentId,seasonTitle);
                break;
            case 10:
                viewHolder = new FooterViewHolder(context, items, LayoutInflater.from(context).inflate(R.layout.view_footer_layout, parent,false),actionHandler);
                break;
            case 11:
                // Types 11 and 12 share the center_text_view layout and differ only in the holder
                // class.
                viewHolder = new TextItemHolder(context, items, LayoutInflater.from(context).inflate(R.layout.center_text_view, parent,false),actionHandler);
                break;
            case 12:
                viewHolder = new ColoredTextViewHolder(context, items, LayoutInflater.from(context).inflate(R.layout.center_text_view, parent,false),actionHandler);
                break;
            case 13:
                viewHolder = new PlayerLogsTitleHolder(context, items, LayoutInflater.from(context).inflate(R.layout.player_logs_title_layout, parent,false),actionHandler);
                break;
            case 14:
                viewHolder = new RelatedMultimediaViewHolder(context, items, LayoutInflater.from(context).inflate(R.layout.fragment_carouselinfo, parent,false),actionHandler);
                break;
            case 15:
                // The only holder given the FragmentManager, along with cardData.
                viewHolder = new NestedCarouselViewHolder(context, items, LayoutInflater.from(context).inflate(R.layout.episode_tabs_layout, parent,false),actionHandler,fragmentManager,cardData);
                break;
            case 16:
                // Built from the inflated view alone, without the items list, context or action
                // handler.
                viewHolder = new EpisodeViewHolder(LayoutInflater.from(context).inflate(R.layout.dummy_view, parent,false));
                break;
            case 17:
                viewHolder = new CarouselViewHolder(context, items, LayoutInflater.from(context).inflate(R.layout.fragment_carouselinfo, parent,false),actionHandler);
                break;
            case 18:
                viewHolder = new CommentSectionHolder(context, items, LayoutInflater.from(context).inflate(R.layout.carddetailcommentsection, parent,false),actionHandler);
                break;
        }
        // Returned holders are reused by the RecyclerView for later rows of the same view type.
        return viewHolder;

    }
}
