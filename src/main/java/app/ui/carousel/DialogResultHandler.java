package app.ui.carousel;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataContent;
import com.obtevik.model.CardDataGeneralInfo;
import com.obtevik.model.CardDataImages;
import com.obtevik.model.CardDataImagesItem;
import com.obtevik.model.CardDownloadData;
import com.obtevik.model.CardDownloadedDataList;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.events.DownloadDeleteEvent;
import com.obtevik.obtevik.events.ScopedBus;

import java.util.ArrayList;
import java.util.List;

import app.download.OfflineDownloadHelper;
import app.download.ui.OfflineDownloader;
import app.login.DownloadObserver;
import app.login.ImageLoader;
import app.msisdn.NetworkUtils;

/**
 * The rows of the downloaded videos list: poster, title and download state. A row's options
 * button (shown unless the list was made without it) opens a dialog with two choices: play the
 * download from the start (DownloadDialogClickListener) or delete it (DismissDialogClickListener,
 * which hands the row back to onDialogResult). Running downloads, and downloads being finished
 * off, update their rows.
 */
public class DialogResultHandler extends BaseAdapter implements DownloadObserver.CardDownloadListener,
        OfflineDownloadHelper.ProgressListener {

    public final Context activity;
    public final boolean displayRemoveBtn;
    public final int type;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public List<CardDownloadData> items = new ArrayList<>();
    /** The options dialog while it is shown. */
    public Dialog dialog;

    public DialogResultHandler(Context activity, boolean displayRemoveBtn, int type) {
        this.activity = activity;
        this.displayRemoveBtn = displayRemoveBtn;
        this.type = type;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.listitem_downloaded_video, parent, false);
        CardDownloadData item = items.get(position);
        TextView title = row.findViewById(R.id.download_title);
        TextView status = row.findViewById(R.id.download_status);
        ImageView poster = row.findViewById(R.id.download_thumbnail);
        View options = row.findViewById(R.id.download_options);
        title.setText(item.title);
        if (item.mCompleted && item.mPercentage >= 100) {
            status.setText(R.string.download_status_done);
        } else if (item.mCompleted) {
            status.setText(R.string.download_status_failed);
        } else {
            status.setText(activity.getString(R.string.download_status_running, Math.max(item.mPercentage, 0)));
        }
        poster.setImageResource(R.drawable.movie_thumbnail_placeholder);
        if (!TextUtils.isEmpty(item.coverPosterImageUrl)) {
            ImageLoader.getInstance(activity).loadImageWithError(item.coverPosterImageUrl, poster,
                    R.drawable.movie_thumbnail_placeholder);
        }
        options.setVisibility(displayRemoveBtn ? View.VISIBLE : View.GONE);
        options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptions(position);
            }
        });
        return row;
    }

    /** The dialog of one row's choices: play it from the start, or delete it. */
    public void showOptions(int position) {
        Dialog optionsDialog = new Dialog(activity);
        optionsDialog.setContentView(R.layout.dialog_download_options);
        optionsDialog.findViewById(R.id.download_option_play)
                .setOnClickListener(new DownloadDialogClickListener(this, optionsDialog, position));
        optionsDialog.findViewById(R.id.download_option_delete)
                .setOnClickListener(new DismissDialogClickListener(this, optionsDialog, position));
        dialog = optionsDialog;
        optionsDialog.show();
    }

    /**
     * The delete choice: the download's record leaves the saved list (and its files the download
     * manager), its row goes, and the list screens are told.
     */
    public void onDialogResult(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        CardDownloadData removed = items.remove(position);
        CardDownloadedDataList saved = ApplicationController.getDownloadedDataList();
        if (saved != null && saved.mDownloadedList != null && removed._id != null) {
            saved.mDownloadedList.remove(removed._id);
            NetworkUtils.saveDownloadedList(saved, ApplicationController.getInstance().downloadCardsPath);
        }
        DownloadManager manager = OfflineDownloader.getInstance().downloadManager;
        if (manager != null && removed._id != null) {
            manager.removeDownload(removed._id);
        }
        notifyDataSetChanged();
        ScopedBus.getInstance().post(new DownloadDeleteEvent());
    }

    /** A download's record as the card the player and the detail screen take. */
    public CardData toCardData(CardDownloadData download) {
        CardData card = new CardData();
        card._id = download._id;
        card.generalInfo = new CardDataGeneralInfo();
        card.generalInfo.title = download.title;
        card.generalInfo.description = download.description;
        card.generalInfo.briefDescription = download.briefDescription;
        card.generalInfo.type = !TextUtils.isEmpty(download.ItemType) ? download.ItemType : download.contentType;
        card.content = download.content != null ? download.content : new CardDataContent();
        if (!TextUtils.isEmpty(download.coverPosterImageUrl)) {
            CardDataImagesItem image = new CardDataImagesItem();
            image.type = "coverposter";
            image.link = download.coverPosterImageUrl;
            card.images = new CardDataImages();
            card.images.values = new ArrayList<>();
            card.images.values.add(image);
        }
        return card;
    }

    /** A download being finished off redraws the list, as a running one does. */
    @Override
    public void onDownloadProgress(CardDownloadData cardDownloadData) {
        onCardDownloadUpdated(null, cardDownloadData);
    }

    /** A running download's progress redraws the list on the main thread. */
    @Override
    public void onCardDownloadUpdated(CardData card, CardDownloadData cardDownloadData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }
}
