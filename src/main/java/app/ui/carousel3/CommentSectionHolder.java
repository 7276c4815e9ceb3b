package app.ui.carousel3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataCommentsItem;
import com.obtevik.model.CardDataGenre;
import com.obtevik.model.CardDownloadData;
import com.obtevik.model.CardResponseData;
import com.obtevik.model.ValuesResponse;
import com.obtevik.obtevik.events.ContentDownloadEvent;

import java.util.ArrayList;
import java.util.List;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.carddetail.adapter.model.CarouselItem;
import app.download.ContentDownloader;
import app.login.DownloadObserver;
import app.msisdn.AppConfig;
import app.msisdn.DialogUtils;
import app.network.request2.CardDetailsRequest;
import app.network.request2.ContentDetailsRequest;
import app.network.request2.FavouriteRequest;
import app.ui.carousel2.BindableViewHolder;
import app.ui.carousel2.CardDetailBriefHolder;

/**
 * The comment section of a card's detail (a row of CardDetailAdapter): the card's comments, with a
 * button that writes one (CommentButtonClickListener; CommentClickListener posts it, then the
 * comments are loaded again), the card's share, favourite and download actions, and the cards of
 * the same genres and language, a page more at each tap of the load-more text. Download progress
 * reaches it through DownloadObserver.
 */
public class CommentSectionHolder extends BindableViewHolder implements DownloadObserver.CardDownloadListener {

    public static final int PAGE_SIZE = 10;

    public final Context context;
    public final List<CarouselItem> items;
    /** The detail page; a favourite reply is applied only while it is there. */
    public final CardDownloadCallback.DownloadListener listener;
    public CardData cardData;
    /** The card's saved download record, if it has one. */
    public CardDownloadData downloadItem;
    /** Set once the server took a favourite change. */
    public boolean favouriteUpdated;
    /** The page of comments loadComments shows (the card's details hold the first). */
    public int commentPage = 1;
    /** How many pages of same-genre cards loadData asks for. */
    public int currentPage = 1;

    public final Button commentButton;
    public final LinearLayout commentsView;
    public final ProgressBar progressBar;
    public final TextView errorView;
    public final Button shareButton;
    public final ImageView favouriteIcon;
    /** The download button: adult content asks for a confirmation first. */
    public final Button adultWarningButton;
    public final RecyclerView recyclerView;
    public final TextView loadMoreText;

    public CommentSectionHolder(Context context, List<CarouselItem> items, View itemView,
                                CardDownloadCallback.DownloadListener listener) {
        super(itemView);
        this.context = context;
        this.items = items;
        this.listener = listener;
        commentButton = itemView.findViewById(R.id.carddetailcommentsection_comment);
        commentsView = itemView.findViewById(R.id.carddetailcommentsection_comments);
        progressBar = itemView.findViewById(R.id.carddetailcommentsection_progress);
        errorView = itemView.findViewById(R.id.carddetailcommentsection_empty);
        shareButton = itemView.findViewById(R.id.carddetailcommentsection_share);
        favouriteIcon = itemView.findViewById(R.id.carddetailcommentsection_favourite);
        adultWarningButton = itemView.findViewById(R.id.carddetailcommentsection_download);
        recyclerView = itemView.findViewById(R.id.carddetailcommentsection_cards);
        loadMoreText = itemView.findViewById(R.id.carddetailcommentsection_more);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void bind(int position) {
        cardData = items.get(position).cardData;
        if (cardData == null) {
            return;
        }
        commentButton.setText(R.string.carddetailcommentsection_editcomment);
        commentButton.setOnClickListener(new CommentButtonClickListener(this, commentButton));
        showComments(cardData);
        shareButton.setOnClickListener(new ShareClickListener(this));
        favouriteIcon.setImageResource(cardData.currentUserData != null && cardData.currentUserData.favorite
                ? R.drawable.description_added_to_watchlist_icon : R.drawable.description_add_to_watchlist_icon);
        favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiManager.getInstance().performRequest(new FavouriteRequest(new FavouriteRequest.FavouriteParams(cardData._id,
                        cardData.generalInfo != null ? cardData.generalInfo.type : null), new FavouriteCallback(CommentSectionHolder.this)));
            }
        });
        adultWarningButton.setOnClickListener(new AdultWarningClickListener(this));
        downloadItem = CardDetailBriefHolder.downloadRecord(cardData._id);
        new DownloadProgressListener(this).onDownloadUpdate(downloadItem);
        loadMoreText.setOnClickListener(new ProgressClickListener(this));
        currentPage = 1;
        loadData();
    }

    /** Lists the comments the card carries; with none, says so. */
    public void showComments(CardData card) {
        commentsView.removeAllViews();
        List<CardDataCommentsItem> comments = card.comments != null ? card.comments.values : null;
        errorView.setVisibility(comments == null || comments.isEmpty() ? View.VISIBLE : View.GONE);
        if (comments == null) {
            return;
        }
        for (CardDataCommentsItem comment : comments) {
            TextView view = new TextView(context);
            view.setTextColor(context.getResources().getColor(R.color.detail_secondary_text));
            view.setText(TextUtils.isEmpty(comment.name) ? comment.comment : comment.name + ": " + comment.comment);
            commentsView.addView(view);
        }
    }

    /**
     * Loads the card's comments again: the card's details, asked for their comments only, are
     * handed to CommentsCallback as the list of values they hold.
     */
    public void loadComments() {
        progressBar.setVisibility(View.VISIBLE);
        final CommentsCallback callback = new CommentsCallback(this);
        ContentDetailsRequest.ContentDetailsParams params =
                new ContentDetailsRequest.ContentDetailsParams(cardData._id, null, null, PAGE_SIZE, null, "comments");
        ApiManager.getInstance().performRequest(new ContentDetailsRequest(params, new ResponseCallback<CardResponseData>() {
            @Override
            public void onResponse(ApiResponse<CardResponseData> response) {
                ValuesResponse<CardDataCommentsItem> comments = null;
                if (response != null && response.body != null && response.body.results != null
                        && !response.body.results.isEmpty() && response.body.results.get(0).comments != null) {
                    comments = new ValuesResponse<>();
                    comments.results = new ValuesResponse.Values<>();
                    comments.results.values = response.body.results.get(0).comments.values;
                }
                callback.onResponse(new ApiResponse<>(comments, null));
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                callback.onFailure(t, errorCode);
            }
        }));
    }

    /**
     * Asks for the first currentPage pages of the cards of the card's genres in the app's
     * language; FilterDataCallback shows them, then the load-more text takes taps again.
     */
    public void loadData() {
        List<String> genres = new ArrayList<>();
        if (cardData.content != null && cardData.content.genre != null) {
            for (CardDataGenre genre : cardData.content.genre) {
                genres.add(genre.name);
            }
        }
        CardDetailsRequest.CardDetailsParams params = new CardDetailsRequest.CardDetailsParams(null, currentPage * PAGE_SIZE,
                1, null, null, "releasedate", TextUtils.join(",", genres), AppConfig.getInstance().getLanguage());
        ApiManager.getInstance().performRequest(new CardDetailsRequest(params, new FilterDataCallback(this) {
            @Override
            public void onResponse(ApiResponse<CardResponseData> response) {
                super.onResponse(response);
                showLoadMore();
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                super.onFailure(t, errorCode);
                showLoadMore();
            }
        }));
    }

    public void showLoadMore() {
        loadMoreText.setText(R.string.carddetailcommentsection_more);
        loadMoreText.setClickable(true);
    }

    /** The cards without the section's own card. */
    public ArrayList<CardData> filterCards(ArrayList<CardData> cards) {
        ArrayList<CardData> kept = new ArrayList<>();
        for (CardData card : cards) {
            if (card._id == null || !card._id.equals(cardData._id)) {
                kept.add(card);
            }
        }
        return kept;
    }

    public void setFavourite(boolean updated) {
        favouriteUpdated = updated;
    }

    /** Starts the card's download; its progress then shows on the download button. */
    public void proceed() {
        new ContentDownloader(context).download(new ContentDownloadEvent(cardData, null, null), new ContentDownloader.DownloadListener() {
            @Override
            public void onDownloadComplete() {
                downloadItem = CardDetailBriefHolder.downloadRecord(cardData._id);
                new DownloadProgressListener(CommentSectionHolder.this).onDownloadUpdate(downloadItem);
            }

            @Override
            public void onDownloadUpdate() {
            }

            @Override
            public void onDownloadCancelled() {
                adultWarningButton.setEnabled(true);
            }

            @Override
            public void onFailure(String error) {
                adultWarningButton.setEnabled(true);
                DialogUtils.showToast(!TextUtils.isEmpty(error) ? error : context.getString(R.string.detail_download_failed));
            }
        });
    }

    @Override
    public void onCardDownloadUpdated(CardData card, CardDownloadData data) {
        if (data == null || cardData == null || !cardData._id.equals(data._id)) {
            return;
        }
        downloadItem = data;
        new DownloadProgressListener(this).onDownloadUpdate(data);
    }

    public static void updateProgress(CommentSectionHolder holder, int percent) {
        holder.adultWarningButton.setVisibility(View.VISIBLE);
        holder.adultWarningButton.setEnabled(false);
        holder.adultWarningButton.setText(holder.context.getString(R.string.detail_download_progress, percent));
    }

    /** The download is saved whole: the button says so, and its progress is no longer followed. */
    public static void showDownloaded(CommentSectionHolder holder) {
        holder.adultWarningButton.setVisibility(View.VISIBLE);
        holder.adultWarningButton.setEnabled(false);
        holder.adultWarningButton.setText(R.string.detail_downloaded);
        DownloadObserver.getInstance(holder.context).removeListener(holder);
    }

    /** The download has ended; it shows as downloaded. */
    public static void showDownloadCompleted(CommentSectionHolder holder) {
        showDownloaded(holder);
    }

    public static void updateDownloadButton(CommentSectionHolder holder, boolean downloadable) {
        holder.adultWarningButton.setEnabled(true);
        holder.adultWarningButton.setText(R.string.detail_download);
        holder.adultWarningButton.setVisibility(downloadable ? View.VISIBLE : View.GONE);
    }
}
