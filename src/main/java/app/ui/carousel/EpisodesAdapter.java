/*
 * Binds a list of episode cards to rows that show a title, duration, thumbnail, an expandable
 * description and a download control, plus a footer row for a card flagged as loading. Each bind
 * reads the episode's stored download record and picks one of four states: a progress animation, a
 * finished icon, a broken icon, or a download button. Download updates from DownloadObserver or
 * OfflineDownloadHelper are posted five seconds late as a DownloadStatusTask on a private
 * background thread. A row tap stores the chosen card in SelectionHolder and hands a bundle of
 * playback details to MainActivity.
 */
package app.ui.carousel;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataImagesItem;
import com.obtevik.model.CardDownloadData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.LoginActivity;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.io.IOException;
import java.util.List;

import api.ApiUrls;
import app.content.cards.SelectionHolder;
import app.download.OfflineDownloadHelper;
import app.login.DateUtils;
import app.login.DownloadObserver;
import app.login.FileUtils;
import app.login.ImageLoader;
import app.ui.carousel3.animation.ProgressAnimationDrawable;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;

/**
 * Lists episodes with a loading footer and per-row download state. It registers with
 * DownloadObserver and OfflineDownloadHelper to follow progress.
 */
public class EpisodesAdapter extends RecyclerView.Adapter implements DownloadObserver.CardDownloadListener {

    /**
     * View type ids are offset from this value: episode rows use DEFAULT_VIEW_TYPE + 1, which is
     * 1, and loading cards use 2.
     */
    public static final int DEFAULT_VIEW_TYPE = 0;
    /**
     * Position of the row whose description toggle was last tapped; -1 means no row has been
     * tapped yet.
     */
    public int expandedPosition;
    /**
     * Read only together with expandedPosition: a tap on a new row resets it to true, and a repeat
     * tap on the same row flips it.
     */
    public boolean expanded;
    public Context context;
    public List<CardData> episodes;
    /**
     * Sent as related_card_data with every card played from this list.
     */
    public CardData cardData;
    /**
     * Its title becomes the source details of playback when no search query is set.
     */
    public CarouselInfoData carouselInfo;
    public String seasonName;
    public CardData parentCard;
    /**
     * When set, playback is tagged with source search and this query instead of the carousel
     * title.
     */
    public String searchQuery;
    /**
     * Started in the constructor; delayed DownloadStatusTask posts run on this thread, off the
     * main thread.
     */
    public final HandlerThread updaterThread;
    public final Handler updaterHandler;
    public Handler mainHandler;

    /**
     * Feeds OfflineDownloadHelper progress into the same delayed path as DownloadObserver updates,
     * passing no card.
     */
    public OfflineDownloadHelper.ProgressListener downloadListener = new OfflineDownloadHelper.ProgressListener() {

        public void onDownloadProgress(CardDownloadData cardDownloadData) {
            onCardDownloadUpdated(null, cardDownloadData);
        }

    };

    /**
     * Dismisses the progress dialog and shows the download error message from the adapter
     * context's resources.
     */
    public Runnable downloadErrorToast = new Runnable() {
        @Override
        public void run() {
            DialogUtils.dismissProgress();
            DialogUtils.showToast(context.getString(R.string.vf_download_error_while_download));
        }
    };

    public EpisodesAdapter(Context context, List<CardData> episodes) {
        this.expandedPosition = -1;
        this.expanded = true;
        this.context = context;
        this.episodes = episodes;
        // The thread must be started before its looper is fetched, because HandlerThread.getLooper
        // returns null for a thread that is not alive.
        this.updaterThread = new HandlerThread("EpisodesAdapterUpdater");
        this.updaterThread.start();
        this.updaterHandler = new Handler(this.updaterThread.getLooper());
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCardDownloadUpdated(CardData card, CardDownloadData cardDownloadData) {
        final CardDownloadData downloadData = cardDownloadData;
        // Each update is handled five seconds later on the updater thread rather than at once.
        // Every call queues its own task, so rapid updates queue several tasks.
        updaterHandler.postDelayed(new DownloadStatusTask(this, downloadData), 5000);
    }

    /**
     * Adds the new items to the live list and announces only the new range. For example, 10
     * existing plus 5 new notifies positions 10 to 14. When the list is null, nothing is added or
     * notified.
     */
    public void appendEpisodes(List<CardData> items) {
        if(this.episodes != null)   {
            int previousSize = this.episodes.size();
            this.episodes.addAll(items);
            this.notifyItemRangeInserted(previousSize, items.size());
        }
    }

    /**
     * Resets the row to collapsed with a hidden button, and shows the button only when the brief
     * description is non-empty. It then reopens the row if it is the remembered expanded one, so a
     * recycled holder does not keep another row's state.
     */
    public void bindExpandToggle(EpisodeViewHolder holder, CardData episode, int position) {
        if(holder != null){
            final EpisodeViewHolder fholder = holder;
            if(fholder.expandButtonView != null){
                fholder.expandButtonView.setVisibility(View.GONE);
                final String description = episode.getBriefDescription();
                fholder.expandButtonView.setImageResource(R.drawable.episode_list_expand_icon);
                fholder.descriptionView.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(description)){
                    fholder.expandButtonView.setVisibility(View.VISIBLE);
                    fholder.descriptionView.setText(episode.getBriefDescription());
                }
                // The position is stored as a tag so the click handler reads the row this holder
                // was bound for.
                fholder.expandButtonView.setTag(Integer.valueOf(position));
                if(position == expandedPosition){
                    if(expanded){
                        fholder.expandButtonView.setImageResource(R.drawable.episode_list_collapse_icon);
                        fholder.descriptionView.setVisibility(View.VISIBLE);
                    }else{
                        fholder.expandButtonView.setImageResource(R.drawable.episode_list_expand_icon);
                        fholder.descriptionView.setVisibility(View.GONE);
                    }
                }
                fholder.expandButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // the tag holds the adapter position of the row
                        if(view.getTag() instanceof Integer){
                            // Tapping a different row opens it, and tapping the same row flips it.
                            // For example, from -1, a tap on row 3 opens it, a second tap closes
                            // it, and a tap on row 5 then opens row 5. Only this holder's views
                            // change and no notify is issued, so another open row keeps its look
                            // until rebound.
                            int prevPosition = expandedPosition;
                            expandedPosition = (int) view.getTag();
                            if(prevPosition != expandedPosition)
                                expanded = true;
                            else
                                expanded = !expanded;
                            if(expanded){
                                fholder.expandButtonView.setImageResource(R.drawable.episode_list_collapse_icon);
                                fholder.descriptionView.setVisibility(View.VISIBLE);
                            }else {
                                fholder.expandButtonView.setImageResource(R.drawable.episode_list_expand_icon);
                                fholder.descriptionView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.episodes == null ? 0 : this.episodes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A card flagged as loading becomes the footer type 2; every other card is type 1.
        CardData card = episodes.get(position);
        if(card.isLoading())
            return 2;
        return DEFAULT_VIEW_TYPE + 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Type 2 gets the footer layout; any other type gets the episode row layout.
        if(viewType == 2){
            View v = LayoutInflater.from(context).
                    inflate(R.layout.view_footer_layout, parent, false);
            viewHolder = new FooterViewHolder(v);
        }else{
            View v = LayoutInflater.from(context).
                    inflate(R.layout.listitem_related_vods_tvshows, parent, false);
            viewHolder = new EpisodeViewHolder(v);
        }
        int itp = viewHolder.getAdapterPosition();
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds for both types because FooterViewHolder extends EpisodeViewHolder;
        // footers then return without binding anything.
        EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) holder;

        if(episodeViewHolder instanceof FooterViewHolder)
            return;

        CardData episode = episodes.get(position);
        if(episode != null){

            if(episode.generalInfo != null) {
                // Titles gain a serial number prefix for VOD channels with content. TV seasons get
                // it too when the global showSeasonSerialNumber flag is on and the serial number
                // is non-empty. For example, serial "3" and title "Pilot" show "3 Pilot".
                if ((episode.isVODChannel() && episode.content != null) || (ApplicationController.showSeasonSerialNumber && episode.isTVSeason() && null != episode.generalInfo.title && episode.content != null && episode.content.serialNo != null && !episode.content.serialNo.isEmpty())){

                    episodeViewHolder.titleView.setText(episode.content.serialNo + " " + episode.generalInfo.title);
                }else if(null != episode.generalInfo.title) {
                    episodeViewHolder.titleView.setText(episode.generalInfo.title);
                }
            }
            // Duration starts hidden on each bind so a recycled row cannot keep a previous
            // episode's value.
            episodeViewHolder.durationView.setVisibility(View.GONE);
            if(episode.content != null){
                if(episode.isVODCategory() || episode.isVODYoutubeChannel() || episode.isTVSeason() || episode.isTVSeries() || episode.isTVEpisode() ) {
                    // For "tvepisode", duration is hidden unless it is non-null. The other listed
                    // types show it only when non-empty and otherwise leave it hidden.
                    if("tvepisode".equalsIgnoreCase(episode.generalInfo.type)) {
                        episodeViewHolder.durationView.setVisibility(View.GONE);
                        if(episode.content != null && episode.content.duration != null) {
                            episodeViewHolder.durationView.setVisibility(View.VISIBLE);
                            episodeViewHolder.durationView.setText(episode.getDurationWithFormat());
                        }
                    } else if (!TextUtils.isEmpty(episode.content.duration)) {
                        episodeViewHolder.durationView.setText(episode.getDurationWithFormat());
                        episodeViewHolder.durationView.setVisibility(View.VISIBLE);
                    }
                } else  if (!TextUtils.isEmpty(episode.content.duration)) {
                    episodeViewHolder.durationView.setText(DateUtils.formatReleaseDate(episode.content.releaseDate));
                    episodeViewHolder.durationView.setVisibility(View.VISIBLE);
                }
            }
            CardDataImagesItem imagesItem = episode.getImageItem();
            if (imagesItem != null) {
                // Portrait cover posters are fitted whole; every other image type is cropped to
                // fill the thumbnail.
                if("portraitcoverposter".equalsIgnoreCase(imagesItem.type)){
                    ((ImageView)episodeViewHolder.thumbnailView).setScaleType(ImageView.ScaleType.FIT_CENTER);
                    ((ImageView)episodeViewHolder.thumbnailView).invalidate();
                }else{
                    ((ImageView)episodeViewHolder.thumbnailView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ((ImageView)episodeViewHolder.thumbnailView).invalidate();
                }
                // The placeholder is set first so a recycled row does not show an old image while
                // loading or when the link is empty; the loader is also given it as the error
                // image.
                episodeViewHolder.thumbnailView.setImageResource(R.drawable.epg_thumbnail_default);
                if(!TextUtils.isEmpty(imagesItem.link))
                    ImageLoader.getInstance(context).loadImageWithError(imagesItem.link, episodeViewHolder.thumbnailView, R.drawable.epg_thumbnail_default);
            }

            bindExpandToggle(episodeViewHolder, episode, position);
        }



        CardDownloadData viewHolderData = null;
        // The stored download record decides the control. An unfinished download shows progress, a
        // finished one at 100% shows the done icon, and a finished one below 100% shows broken. No
        // record shows the download button.
        viewHolderData = FileUtils.getDownloadData(episode);
        if(viewHolderData != null) {
            if(!(viewHolderData).mCompleted){
                showDownloadProgress(episodeViewHolder,viewHolderData);
                // Cards for which isHungama() is true are not followed through DownloadObserver.
                // Other cards register this adapter and start observation, so progress comes back
                // through onCardDownloadUpdated.
                if(!episode.isHungama()) {
                    DownloadObserver.getInstance(context).addListener(EpisodesAdapter.this);
                    DownloadObserver.getInstance(context).addListener(this);
                    DownloadObserver.getInstance(context).startObserving();
                }
            } else if(viewHolderData.mPercentage == 100) {
                // For records matched by isErosNowDownload, a finished download with zipStatus
                // below 202 is not treated as done. The two error codes show broken, and any other
                // code keeps the progress view and listens to OfflineDownloadHelper. The return
                // skips the done icon below.
                if (ApiUrls.isErosNowDownload(viewHolderData) && viewHolderData.zipStatus < 202 && viewHolderData.mCompleted) {
                    if(viewHolderData.zipStatus == 199 || viewHolderData.zipStatus == 198){// 199-> Not enough space to upack, 198->Invalid file,
                        showDownloadBroken(episodeViewHolder);
                    }else{
                        OfflineDownloadHelper.getInstance().addListener(downloadListener);
                        showDownloadProgress(episodeViewHolder,viewHolderData);
                    }
                    return;
                }
                // A finished download shows a disabled done icon and hides the percent and
                // animation layout.
                episodeViewHolder.downloadButtonView.setImageResource(R.drawable.episode_list_download_icon_complete);
                episodeViewHolder.downloadButtonView.setVisibility(View.VISIBLE);
                episodeViewHolder.downloadButtonView.setEnabled(false);
                episodeViewHolder.downloadButtonLayout.setVisibility(View.GONE);
            } else {
                showDownloadBroken(episodeViewHolder);
            }

        } else {
            // When a partner check and its enabled flag both pass, the episode is marked
            // downloadable on the model object itself. For cards matched by isHungama, only movies
            // stay downloadable.
            if((ApiUrls.isHooq(episode) && AppConfig.getInstance().isHooqEnabled()) ||
                    (ApiUrls.isAltBalaji(episode) && AppConfig.getInstance().isAltBalajiEnabled()) ||
                    (ApiUrls.isErosNow(episode) && AppConfig.getInstance().isErosNowEnabled()) || (ApiUrls.isHungama(episode) && AppConfig.isHungamaEnabled() )){
                episode.generalInfo.isDownloadable = true;
                if (ApiUrls.isHungama(episode) && !ApiUrls.isMovie(episode)) {
                    episode.generalInfo.isDownloadable = false;
                }

            }

            // The control is reset to hidden and disabled before the downloadable check, since
            // holders are reused across episodes.
            episodeViewHolder.downloadButtonView.setImageResource(R.drawable.carddetaildescription_download_icon_without_text);

            episodeViewHolder.downloadButtonLayout.setVisibility(View.GONE);
            episodeViewHolder.downloadButtonView.setEnabled(false);
            episodeViewHolder.downloadButtonView.setVisibility(View.GONE);

            if(episode.generalInfo != null && episode.generalInfo.isDownloadable){
                episodeViewHolder.downloadButtonView.setEnabled(true);
                episodeViewHolder.downloadButtonView.setVisibility(View.VISIBLE);
            }

            // The click listener is attached even when the button stays hidden and disabled.
            episodeViewHolder.downloadButtonView.setOnClickListener(new EpisodesDownloadClickListener(EpisodesAdapter.this, episode, episodeViewHolder));
        }
    }

    /**
     * Shows the broken icon in a disabled button and hides the percent and animation layout.
     */
    public final void showDownloadBroken(EpisodeViewHolder episodeViewHolder) {
        episodeViewHolder.downloadButtonView.setImageResource(R.drawable.description_download_broken);
        episodeViewHolder.downloadButtonView.setVisibility(View.VISIBLE);
        episodeViewHolder.downloadButtonView.setEnabled(false);
        episodeViewHolder.downloadButtonLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces the download button with the percent text and a looping animation.
     */
    public final void showDownloadProgress(EpisodeViewHolder episodeViewHolder,final CardDownloadData viewHolderData) {
        episodeViewHolder.downloadButtonView.setVisibility(View.GONE);
        episodeViewHolder.downloadPercentText.setVisibility(View.VISIBLE);
        // Negative percentages are clamped to zero on the record itself, so -1 is stored and shown
        // as 0%.
        if(((CardDownloadData) viewHolderData).mPercentage < 0) {
            ((CardDownloadData) viewHolderData).mPercentage = 0;
        }

        episodeViewHolder.downloadPercentText.setText(String.valueOf(((CardDownloadData) viewHolderData).mPercentage) + "%" );
        AnimationDrawable anim = null;
        try {
            // A ProgressAnimationDrawable held as the download button's tag is reused. Otherwise a
            // new looping one is decoded from the raw animation resource.
            if(episodeViewHolder.downloadButtonView.getTag() instanceof ProgressAnimationDrawable){
                anim = (ProgressAnimationDrawable) episodeViewHolder.downloadButtonView.getTag();
            }else {
                anim = new ProgressAnimationDrawable(((ImageView) episodeViewHolder.downloadButtonView).getContext().getResources().openRawResource(R.raw.download_progress_anim));
                anim.setOneShot(false);
            }
            // The drawable is installed only when the gif view is empty, so one already installed
            // there is kept across rebinds.
            if(episodeViewHolder.downloadingGifView.getDrawable() == null){
                episodeViewHolder.downloadingGifView.setTag(anim);
                episodeViewHolder.downloadingGifView.setImageDrawable(anim);
            }

        } catch (IOException e) {
            // If the raw resource cannot be read, the error is logged and the percent layout is
            // still shown.
            e.printStackTrace();
        }
        episodeViewHolder.downloadingGifView.setVisibility(View.VISIBLE);
        episodeViewHolder.downloadButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Holds one episode row's views; a tap anywhere on the row plays the episode at the holder's
     * current adapter position.
     */
    public class EpisodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView thumbnailView;
        public TextView durationView;
        public TextView titleView;
        public TextView descriptionView;
        public ImageView playAlarmDownloadView;
        public ImageView downloadButtonView;
        public ImageView expandButtonView;

        public LinearLayout downloadButtonLayout;
        public TextView downloadPercentText;
        public ImageView downloadingGifView;

        public EpisodeViewHolder(View itemView) {
            super(itemView);

            thumbnailView           = (ImageView) itemView.findViewById(R.id.imageview_thumbnail);
            durationView            = (TextView)  itemView.findViewById(R.id.textview_duration);
            titleView               = (TextView)  itemView.findViewById(R.id.textview_title);
            descriptionView         = (TextView)  itemView.findViewById(R.id.textview_description);
            playAlarmDownloadView   = (ImageView) itemView.findViewById(R.id.imageview_play_alarm_download);
            downloadButtonView      = (ImageView) itemView.findViewById(R.id.download_btn_image);
            expandButtonView        = (ImageView) itemView.findViewById(R.id.expand_btn_image);

            ProgressBar pbar = (ProgressBar) itemView.findViewById(R.id.customProgress);

            downloadButtonLayout    = (LinearLayout) itemView.findViewById(R.id.download_btn_layout);
            downloadPercentText     = (TextView) itemView.findViewById(R.id.download_btn_status_percent_text);
            downloadingGifView      = (ImageView) itemView.findViewById(R.id.downloading_gif_anim);

            // Colour 0 is fully transparent in Android's ARGB form, so the animation draws with no
            // background.
            if(downloadingGifView != null)
                downloadingGifView.setBackgroundColor(0);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // The size check guards against a list that has shrunk. Any exception from the lookup
            // or playback is caught and logged, so it does not propagate out of the tap.
            if(episodes != null && !episodes.isEmpty() && getAdapterPosition()<episodes.size())
                try {
                    playCard(EpisodesAdapter.this, episodes.get(getAdapterPosition()));
                }catch (Exception Ex){
                    Ex.printStackTrace();
                }

        }
    }

    /**
     * Extends EpisodeViewHolder so that onBindViewHolder's single cast works; the footer view also
     * gets the row tap listener.
     */
    public class FooterViewHolder extends EpisodeViewHolder{
        public FooterViewHolder(View convertView) {
            super(convertView);
            ProgressBar progressbar = (ProgressBar) convertView.findViewById(R.id.footer_progressbar);
        }
    }

    /**
     * Opens LoginActivity with the given request code through startActivity; a null context does
     * nothing.
     */
    public static void startLogin(EpisodesAdapter adapter, int requestCode) {
        Context context = adapter.context;
        if(context != null) {
            context.startActivity(LoginActivity.createIntent(context, true, true, requestCode, null, null));
        }
    }


    /**
     * Builds the playback bundle for a tapped card and hands it to MainActivity; a null card does
     * nothing.
     */
    public static void playCard(EpisodesAdapter adapter, CardData card) {
        if(card != null) {
            // The chosen card is stored in the shared SelectionHolder before the bundle is built.
            SelectionHolder.selectedCard = card;


            Bundle data = new Bundle();
            data.putString("selected_card_id", card._id);
            data.putBoolean("auto_play", true);

            if(adapter.parentCard != null && adapter.parentCard.generalInfo != null) {
                data.putString("card_data_type", adapter.parentCard.generalInfo.type);
            }
            data.putInt("partner_content_type", DateUtils.getPartnerContentType(card));
            String partnerContentId = null;
            if(card.generalInfo != null && card.generalInfo.partnerId != null)
                partnerContentId = card.generalInfo.partnerId;
            data.putString("partner_content_id", partnerContentId);
            // Source defaults to carousel, with the carousel title as details; a non-null search
            // query replaces both.
            data.putString("source", "carousel");
            if (adapter.carouselInfo != null) {
                data.putString("source details", adapter.carouselInfo.title);
            }
            if(adapter.searchQuery != null) {
                data.putString("source", "search");
                data.putString("source details", adapter.searchQuery);
            }
            if (card.generalInfo != null &&
                    card.generalInfo.type != null &&
                    ("vodcategory".equalsIgnoreCase(card.generalInfo.type)||
                            "vodchannel".equalsIgnoreCase(card.generalInfo.type) ||
                            "vodyoutubechannel".equalsIgnoreCase(card.generalInfo.type)||
                            "tvseason".equalsIgnoreCase(card.generalInfo.type) ||
                            "tvseries".equalsIgnoreCase(card.generalInfo.type))) {
                String nestedType = card.generalInfo.type;
                // Bundle keys keep only their last value. The related_card_data set here is
                // replaced by adapter.cardData below, and the parent's card_data_type is replaced
                // by the card's own type. As a result, the parent type never reaches MainActivity.
                data.putSerializable("related_card_data", card);
            }
            data.putString("selected_card_id", card._id);
            data.putString("card_data_type", card.generalInfo == null ? null : card.generalInfo.type);
            data.putBoolean("auto_play", true);
            data.putBoolean("carddata_soft_update", true);
            if (adapter.seasonName != null) {
                data.putString("season_name", adapter.seasonName);
            }
            // The episode list is shared only for cards whose type is not movie, youtube, live or
            // program. The card must also fail isTVSeries, isTVSeason, isVODChannel,
            // isVODYoutubeChannel and isVODCategory.
            if (card.generalInfo != null && !"movie".equalsIgnoreCase(card.generalInfo.type) && !"youtube".equalsIgnoreCase(card.generalInfo.type) && ! "live".equalsIgnoreCase(card.generalInfo.type) && !"program".equalsIgnoreCase(card.generalInfo.type) && !card.isTVSeries() && !card.isVODChannel() && !card.isVODYoutubeChannel() && !card.isVODCategory() && !card.isTVSeason()) {
                SelectionHolder.episodes = adapter.episodes;
            }
            // The adapter's context must be a MainActivity, since the bundle is handed over by
            // casting it.
            data.putSerializable("related_card_data", adapter.cardData);
            ((MainActivity)adapter.context).handleCardAction(data, card);

        }
    }

}
