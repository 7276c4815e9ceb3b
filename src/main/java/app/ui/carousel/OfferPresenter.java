/*
 * Adapts a list of cards into a horizontal row of episode items plus a loading footer, binding
 * each item's title, duration or release date, thumbnail and offline-download state, and handing a
 * clicked card to a PlayerFragment for playback. getItemViewType picks type 2 for loading cards
 * and type 1 otherwise, and onCreateViewHolder inflates the matching layout. Download state comes
 * from FileUtils.getDownloadData when a row binds; unfinished downloads register this adapter with
 * DownloadObserver, whose updates are posted to a private HandlerThread as TvDetailsCallback tasks
 * after a five-second delay. startPlayback writes shared static state in SelectionHolder and
 * ApiUrls, then resets, binds and loads the fragment in a fixed order. Detaching from the
 * RecyclerView removes the observer listener.
 */
package app.ui.carousel;

import android.content.Context;
import android.graphics.Color;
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

import java.io.IOException;
import java.util.List;

import api.ApiUrls;
import app.content.cards.SelectionHolder;
import app.download.OfflineDownloadHelper;
import app.login.DateUtils;
import app.login.DownloadObserver;
import app.login.FileUtils;
import app.login.ImageLoader;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;
import app.ui.carousel3.PlayerFragment;
import app.ui.carousel3.animation.ProgressAnimationDrawable;

public class OfferPresenter extends RecyclerView.Adapter implements DownloadObserver.CardDownloadListener {
    /**
     * Lower bound for download percentages: showDownloadProgress raises any negative value to
     * this, so a percentage of -1 is stored and shown as "0%".
     */
    public static final int DEFAULT_VALUE = 0;
    public Context context;
    /**
     * Unlike the list and fragment, these four fields are not set by the constructor;
     * startPlayback reads them from the presenter and checks carouselInfo, parentCard and
     * seasonName for null before using them.
     */
    public CarouselInfoData carouselInfo;
    public CardData parentCard;
    public String seasonName;
    public CardData relatedCard;
    /**
     * Bound to updaterThread's looper, so runnables posted here, such as the delayed download
     * callbacks, run off the main thread; mainHandler below is bound to the main looper instead.
     */
    public final Handler workerHandler;
    public Handler mainHandler;
    public final HandlerThread updaterThread;

    /**
     * The caller's list is kept by reference: addCards appends to it in place, and startPlayback
     * may publish the same list through SelectionHolder.cardList.
     */
    public List<CardData> cards;
    public PlayerFragment playerFragment;

    public OfferPresenter(Context context, List<CardData> cards, PlayerFragment playerFragment) {
        this.context = context;
        this.cards = cards;
        updaterThread = new HandlerThread("EpisodesAdapterUpdater");
        // The thread must be started before getLooper is called; HandlerThread.getLooper returns
        // null for a thread that is not alive, and the Handler on the next line could then not be
        // built.
        updaterThread.start();
        workerHandler = new Handler(updaterThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
        this.playerFragment = playerFragment;
    }

    /**
     * Static helper taking the adapter explicitly; a null card does nothing. It reads the
     * presenter's optional context fields and then drives the presenter's PlayerFragment directly.
     */
    public static void startPlayback(OfferPresenter presenter, final CardData clickedCard) {
        if (clickedCard != null) {
            // Process-wide selection shared with other screens; it is replaced before any player
            // state changes.
            SelectionHolder.selectedCard = clickedCard;
            Bundle bundle = new Bundle();
            bundle.putString("selected_card_id", clickedCard._id);
            bundle.putBoolean("auto_play",true);
            if(presenter.parentCard != null && presenter.parentCard.generalInfo != null) {
                bundle.putString("card_data_type", presenter.parentCard.generalInfo.type);
            }
            bundle.putInt("partner_content_type", DateUtils.getPartnerContentType(clickedCard));
            // Partner id is null when the card has no general info or no partner id.
            bundle.putString("partner_content_id", clickedCard.generalInfo == null || null == clickedCard.generalInfo.partnerId ? null :clickedCard.generalInfo.partnerId );
            bundle.putString("source","carousel");
            if(presenter.carouselInfo != null) {
                bundle.putString("source details", presenter.carouselInfo.title);
            }
            // Container-like types (category, channel, YouTube channel, season, series) get the
            // clicked card as related data here, but the put further down replaces this value with
            // presenter.relatedCard, because a later put under the same Bundle key wins.
            if(clickedCard.generalInfo !=null && clickedCard.generalInfo.type!=null && ("vodcategory".equalsIgnoreCase(clickedCard.generalInfo.type) || "vodchannel".equalsIgnoreCase(clickedCard.generalInfo.type)
                    || "vodyoutubechannel".equalsIgnoreCase(clickedCard.generalInfo.type) || "tvseason".equalsIgnoreCase(clickedCard.generalInfo.type)
                    || "tvseries".equalsIgnoreCase(clickedCard.generalInfo.type))){
                if (clickedCard.generalInfo.type != null) {
                    bundle.putSerializable("related_card_data", clickedCard);
                }
            }
            // These puts repeat earlier keys; card_data_type now becomes the clicked card's own
            // type, replacing the parent card's type stored above.
            bundle.putString("selected_card_id", clickedCard._id);
            bundle.putString("card_data_type", clickedCard.generalInfo == null ? null : clickedCard.generalInfo.type);
            bundle.putBoolean("auto_play", true);
            bundle.putBoolean("carddata_soft_update", true);
            if (presenter.seasonName != null)
                bundle.putString("season_name", presenter.seasonName);
            // Only cards with general info whose type is none of movie, youtube, live or program
            // and that are not series, channels, categories or seasons publish this adapter's list
            // as the shared playlist; for example a plain episode card does, while a movie leaves
            // the previous SelectionHolder.cardList untouched.
            if (clickedCard.generalInfo != null && !"movie".equalsIgnoreCase(clickedCard.generalInfo.type) && !"youtube".equalsIgnoreCase(clickedCard.generalInfo.type)
                    && !"live".equalsIgnoreCase(clickedCard.generalInfo.type) && !"program".equalsIgnoreCase(clickedCard.generalInfo.type)
                    && !clickedCard.isTVSeries() && !clickedCard.isVODChannel() && !clickedCard.isVODYoutubeChannel() &&
                    !clickedCard.isVODCategory() && !clickedCard.isTVSeason()) {
                SelectionHolder.cardList = presenter.cards;
            }
            bundle.putSerializable("related_card_data", presenter.relatedCard);

            PlayerFragment playerFragment = presenter.playerFragment;
            // Player chrome is set to its default visibility and the static ApiUrls flags are
            // cleared before the new card is bound, so nothing from the previous item carries
            // over.
            playerFragment.playButton.setVisibility(View.VISIBLE);
            playerFragment.controlsBar.setVisibility(View.VISIBLE);
            playerFragment.adContainer2.setVisibility(View.INVISIBLE);
            ApiUrls.useTestFlag = false;
            ApiUrls.useSecureFlag = false;
            playerFragment.bottomBar.setVisibility(View.INVISIBLE);
            playerFragment.recyclerView.computeHorizontalScrollOffset();
            // The card is stored, pending auto-start cleared and reset called before binding;
            // cardData is then taken from card, so bindCardData and the status listener both see
            // the clicked card.
            playerFragment.card = clickedCard;
            playerFragment.autoStartPending = false;
            playerFragment.reset();
            try {
                playerFragment.cardData = playerFragment.card;
            } catch (Exception e) {
                e.printStackTrace();
                playerFragment.closePlayer();
                return;
            }
            playerFragment.bindCardData(playerFragment.cardData);
            if (playerFragment.statusListener != null)
                playerFragment.statusListener.onUpdatePlayerData(playerFragment.cardData);
            // Hooq content with a status listener switches the mini player to state 4, then on to
            // state 2 unless an ad is playing.
            if (  playerFragment.statusListener != null && ApiUrls.isHooq(playerFragment.cardData)){
                playerFragment.statusListener.changeMiniplayerState(4);
                if(!playerFragment.isAdPlaying)
                {
                    playerFragment.statusListener.changeMiniplayerState(2);
                }
            }
// hide controls
            if(playerFragment.getScreenOrientation() == 7 ){
                playerFragment.controlsBar.setVisibility(View.INVISIBLE);
                playerFragment.adContainer2.setVisibility(View.INVISIBLE);
                ApiUrls.useTestFlag = false;
                playerFragment.bottomBar.setVisibility(View.INVISIBLE);
            }
            // Called last, after the card, flags and visibility are all in place.
            playerFragment.loadContent();
            ApiUrls.useSecureFlag = false;
        }


    }

    /**
     * Holds one row's views, found by id. Only downloadingGif is null-checked here, so the footer
     * layout can omit that view without failing construction.
     */
    public class EpisodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView thumbnail;
        public ImageView downloadIcon;
        public TextView durationText;
        public TextView titleText;
        public TextView downloadPercent;
        public ImageView downloadingGif;
        public ImageView playAlarmIcon;
        public LinearLayout downloadLayout;

        public EpisodeViewHolder(View itemView) {
            super(itemView);
            thumbnail= itemView.findViewById(R.id.imageview_thumbnail);
            durationText = itemView.findViewById(R.id.textview_duration_player);
            titleText = itemView.findViewById(R.id.textview_title_player);
            playAlarmIcon = itemView.findViewById(R.id.imageview_play_alarm_download);
            downloadIcon = itemView.findViewById(R.id.download_btn_image);
            downloadLayout = itemView.findViewById(R.id.download_btn_layout);
            downloadPercent = itemView.findViewById(R.id.download_btn_status_percent_text);
            downloadingGif = itemView.findViewById(R.id.downloading_gif_anim);
            if (downloadingGif != null) {
                downloadingGif.setBackgroundColor(Color.TRANSPARENT);
            }
            // The whole row is clickable; download clicks are handled separately by the listener
            // set on downloadIcon during binding.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Ignores clicks when the list is empty or the position is past the end; any Exception
            // thrown by playback is printed instead of propagated out of the click.
            if(cards != null && !cards.isEmpty() && getAdapterPosition() < cards.size()) {
                try {
                    OfferPresenter.startPlayback(OfferPresenter.this, cards.get(getAdapterPosition()));
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Extends EpisodeViewHolder so the unconditional cast at the top of onBindViewHolder succeeds
     * for footer rows too.
     */
    public class FooterViewHolder extends EpisodeViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
            ProgressBar footerProgressBar = itemView.findViewById(R.id.footer_progressbar);
        }
    }

    /**
     * Appends and notifies only the new range, starting at the old size; with 10 cards and 5
     * pulled, positions 10 to 14 are reported as inserted. Nothing happens if either list is null.
     */
    public void addCards(final List<CardData> pulledCards) {
        if (this.cards != null&& pulledCards != null) {
            int sizeBefore = this.cards.size();
            this.cards.addAll(pulledCards);
            notifyItemRangeInserted(sizeBefore, pulledCards.size());
        }

    }

    /**
     * The card argument is ignored; each update schedules its own TvDetailsCallback on the worker
     * thread 5000 ms later, so rapid updates produce several queued callbacks.
     */
    @Override
    public void onCardDownloadUpdated(CardData cardData, CardDownloadData cardDownloadData) {
        int delay = (int)(5000);
        workerHandler.postDelayed(new TvDetailsCallback(this,cardDownloadData),delay);
    }

    /**
     * Forwards OfflineDownloadHelper progress into the same delayed path, passing a null card.
     */
    public OfflineDownloadHelper.ProgressListener downloadListener =
            new OfflineDownloadHelper.ProgressListener() {
                @Override
                public void onDownloadProgress(CardDownloadData downloadData) {
                    onCardDownloadUpdated(null,downloadData);
                }
            };

    /**
     * Dismisses any progress dialog and shows the download error text from this adapter's context.
     */
    public Runnable downloadErrorTask = new Runnable() {
        @Override
        public void run() {
            DialogUtils.dismissProgress();
            DialogUtils.showToast(context.getString(R.string.vf_download_error_while_download));
        }
    };

    @Override public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks for a position in it.
        return cards == null ? 0 : cards.size();
    }

    @Override public int getItemViewType(int position) {
        // Type 2 means a loading placeholder (footer layout) and type 1 a normal row; these values
        // must match the cases in onCreateViewHolder.
        return cards.get(position).isLoading() ? 2 : 1;
    }
    /**
     * Shows the broken-download icon disabled and hides the progress layout.
     */
    public final void showDownloadError(EpisodeViewHolder holder) {

        holder.downloadIcon.setImageResource(R.drawable.description_download_broken);
        holder.downloadIcon.setVisibility(View.VISIBLE);
        holder.downloadIcon.setEnabled(false);
        holder.downloadLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the static icon and shows the percentage text, the looping progress animation and the
     * progress layout.
     */
    public final void showDownloadProgress(EpisodeViewHolder holder, CardDownloadData downloadData) {

        holder.downloadIcon.setVisibility(View.GONE);
        holder.downloadPercent.setVisibility(View.VISIBLE);
        if(downloadData.mPercentage<DEFAULT_VALUE){
            downloadData.mPercentage = DEFAULT_VALUE;
        }

        holder.downloadPercent.setText(String.valueOf(downloadData.mPercentage) + "%");
        try {
            ProgressAnimationDrawable progressAnim;
            // Reuses an animation already stored as the icon's tag, otherwise builds a looping one
            // from a raw resource.
            if(holder.downloadIcon.getTag() instanceof  ProgressAnimationDrawable){
                progressAnim = (ProgressAnimationDrawable)holder.downloadIcon.getTag();
            }else {
                progressAnim = new ProgressAnimationDrawable(holder.downloadIcon.getContext().getResources().openRawResource(R.raw.download_progress_anim));
                progressAnim.setOneShot(false);
            }
            // The animation is installed only when the GIF view has no drawable yet, so rebinding
            // a row that already shows one does not restart it.
            if(( holder.downloadingGif.getDrawable() == null) ){

                holder.downloadingGif.setTag(progressAnim);

                holder.downloadingGif.setImageDrawable(progressAnim);
            }
        } catch( IOException e){
            e.printStackTrace();
        }
        holder.downloadingGif.setVisibility(View.VISIBLE);
        holder.downloadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the login screen with the given position; a null context does nothing.
     */
    public static void openLogin(OfferPresenter presenter, int pos) {
        Context context = presenter.context;
        if(context != null) {
            context.startActivity(LoginActivity.createIntent(context, true,
                    true, pos, null, null));
        }
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0L;
    }

    /**
     * Footer rows get no binding. Fields are only set when data is present, so a recycled row
     * keeps its earlier title when the new card lacks one; the duration is hidden first.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Safe for both row types because FooterViewHolder is a subclass; footer rows then skip
        // the rest.
        EpisodeViewHolder viewHolder = (EpisodeViewHolder) holder;
        if (!(holder instanceof FooterViewHolder)) {
            CardData item = cards.get(position);
            if (item != null) {
                if (item.generalInfo != null) {
                    boolean title = true;
                    // VOD channels, and TV seasons when
                    // ApplicationController.showSeasonSerialNumber is set, prefix a non-empty
                    // serial number: serialNo "3" and title "Pilot" give "3 Pilot". Otherwise the
                    // plain title is used.
                    if ((item.isVODChannel() || (item.isTVSeason() && ApplicationController.showSeasonSerialNumber) ) && item.generalInfo.title != null) {
                        if(item.content != null && item.content.serialNo != null && !item.content.serialNo.isEmpty()) {
                            viewHolder.titleText.setText(item.content.serialNo + " " + item.generalInfo.title);
                            title = false;
                        }
                    }
                    if(title && item.generalInfo.title != null){
                        viewHolder.titleText.setText(item.generalInfo.title);
                    }
                }
                viewHolder.durationText.setVisibility(View.GONE);
                if(item.content !=null) {
                    // Categories, YouTube channels, seasons, series and episodes show the
                    // formatted duration; episodes need only a non-null duration, the others a
                    // non-empty one.
                    if ((item.isVODCategory() || item.isVODYoutubeChannel() || item.isTVSeason() || item.isTVSeries() || item.isTVEpisode())) {
                        if ("tvepisode".equalsIgnoreCase(item.generalInfo.type)) {
                            viewHolder.durationText.setVisibility(View.GONE);
                            if(item.content !=null &&  item.content.duration != null) {
                                viewHolder.durationText.setVisibility(View.VISIBLE);
                                viewHolder.durationText.setText(item.getDurationWithFormat());
                            }
                        } else if (!TextUtils.isEmpty(item.content.duration)) {
                            viewHolder.durationText.setText(item.getDurationWithFormat());
                            viewHolder.durationText.setVisibility(View.VISIBLE);
                        }
                    }else if (!TextUtils.isEmpty(item.content.duration)){
                        viewHolder.durationText.setText(DateUtils.formatReleaseDate(item.content.releaseDate));
                        viewHolder.durationText.setVisibility(View.VISIBLE);
                    }
                }
                // Portrait cover posters are fitted whole; any other image type is center-cropped
                // to fill the thumbnail.
                CardDataImagesItem image = item.getImageItem();
                if (image != null) {
                    if ("portraitcoverposter".equalsIgnoreCase(image.type)) {
                        viewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        viewHolder.thumbnail.invalidate();
                    } else {
                        viewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        viewHolder.thumbnail.invalidate();
                    }
                    // The default image is set before the load starts, so a recycled row does not
                    // briefly show the previous card's picture; an empty link leaves only the
                    // default.
                    viewHolder.thumbnail.setImageResource(R.drawable.epg_thumbnail_default);
                    if (!TextUtils.isEmpty(image.link)) {
                        ImageLoader.getInstance(context).loadImageWithError(image.link , viewHolder.thumbnail, R.drawable.epg_thumbnail_default);
                    }
                }
            }
            // Download state picks the row's icon: completed at 100% shows the done icon,
            // completed below 100% shows the error icon, and unfinished shows progress.
            CardDownloadData downloadData = FileUtils.getDownloadData(item);
            if(downloadData !=null) {
                if (downloadData.mCompleted) {
                    if(downloadData.mPercentage == 100){
                        if(ApiUrls.isErosNowDownload(downloadData)){
                            // Zip status below 202 means the archive is still being processed or failed
                            if(downloadData.zipStatus < 202 && downloadData.mCompleted) {
                                // For an ErosNow download still below zip status 202, status 199
                                // or 198 shows the error icon; any other value, such as 201, shows
                                // progress and registers downloadListener for further updates.
                                if(downloadData.zipStatus == 199 || downloadData.zipStatus == 198 ) {
                                    showDownloadError(viewHolder);
                                } else {
                                    OfflineDownloadHelper.getInstance()
                                            .addListener(downloadListener);
                                    showDownloadProgress(viewHolder,downloadData);
                                }
                            } else {
                                viewHolder.downloadIcon.setImageResource(R.drawable.episode_list_download_icon_complete);
                                viewHolder.downloadIcon.setVisibility(View.VISIBLE);
                                viewHolder.downloadIcon.setEnabled(false);
                                viewHolder.downloadLayout.setVisibility(View.GONE);
                            }
                        } else {
                            viewHolder.downloadIcon.setImageResource(R.drawable.episode_list_download_icon_complete);
                            viewHolder.downloadIcon.setVisibility(View.VISIBLE);
                            viewHolder.downloadIcon.setEnabled(false);
                            viewHolder.downloadLayout.setVisibility(View.GONE);
                        }
                    }else {
                        showDownloadError(viewHolder);
                    }
                } else {
                    showDownloadProgress(viewHolder,downloadData);

                    // Removing before adding keeps the adapter registered once even when many
                    // unfinished rows bind, then observation is started.
                    DownloadObserver.getInstance(context).removeListener(this);

                    DownloadObserver.getInstance(context).addListener(this);
                    DownloadObserver.getInstance(context).startObserving();

                }
            } else {
                // With no download record, enabled partners mark the card model itself as
                // downloadable; Hungama stays downloadable only for movies, so a Hungama episode
                // ends up false.
                if ((ApiUrls.isHooq(item) && AppConfig.getInstance().isDownloadEnabledHooq()) ||
                        (ApiUrls.isAltBalaji(item) && AppConfig.getInstance().isDownloadEnabledAltBalaji()) ||
                        (ApiUrls.isErosNow(item) && AppConfig.getInstance().isDownloadEnabledErosNow()) ||
                        (ApiUrls.isHungama(item) && AppConfig.isDownloadEnabledHungama()) ) {
                    item.generalInfo.isDownloadable = true;
                    if (ApiUrls.isHungama(item) && !ApiUrls.isMovie(item)) {
                        item.generalInfo.isDownloadable = false;
                    }
                }
                // The icon is reset to hidden and disabled first so a recycled row drops the
                // previous card's state; it is shown and enabled only for downloadable cards,
                // while the click listener is installed either way.
                viewHolder.downloadIcon.setImageResource(R.drawable.carddetaildescription_download_icon_without_text);
                viewHolder.downloadLayout.setVisibility(View.GONE);
                viewHolder.downloadIcon.setEnabled(false);
                viewHolder.downloadIcon.setVisibility(View.GONE);
                if(item.generalInfo !=null&&  item.generalInfo.isDownloadable) {

                    viewHolder.downloadIcon.setEnabled(true);
                    viewHolder.downloadIcon.setVisibility(View.VISIBLE);
                }
                viewHolder.downloadIcon.setOnClickListener(new DownloadClickListener(this,item,viewHolder));
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The view type comes from getItemViewType: 2 inflates the footer layout, and 1 or any
        // other value the episode row layout.
        switch (viewType) {
            case 2:
                viewHolder = new FooterViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.view_footer_layout, parent, false));
                viewHolder.getAdapterPosition();
                break;
            case 1:
            default:
                viewHolder = new EpisodeViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.listitem_related_vods_tvshows_player, parent, false));
                viewHolder.getAdapterPosition();
        }

        return viewHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Stops DownloadObserver calls into this adapter once it leaves the RecyclerView;
        // re-registration happens only when an unfinished download row is bound again.
        DownloadObserver.getInstance(context).removeListener(this);
    }
}
