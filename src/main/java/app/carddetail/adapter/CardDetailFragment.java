package app.carddetail.adapter;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

import java.util.ArrayList;
import java.util.List;

import app.carddetail.adapter.model.CarouselItem;
import app.content.cards.SelectionHolder;
import app.login.DateUtils;
import app.ui.carousel2.CardDetailBriefHolder;
import app.ui.carousel3.CardDownloadCallback;
import app.ui.carousel3.PlayerFragment;
import app.ui.carousel3.StickyHeaderDecoration;

/**
 * A card's detail page: the player on top and, under it, the detail list (CardDetailAdapter) of
 * the card's rows: the brief (play, watchlist, favourite, share, download, cast and crew), then by
 * the card's type the season and episode tabs, the programme guide's header, the trailers and the
 * related and similar carousels. The rows' holders report back here (headers, downloads, the
 * watchlist's undo). Opened with the card's id (selected_card_id), the card itself when the
 * caller has it (SelectionHolder.selectedCard), and whether to play at once (auto_play).
 */
public class CardDetailFragment extends BaseFragment implements CardDownloadCallback.DownloadListener {

    public static final String TAG = CardDetailFragment.class.getSimpleName();

    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Reloads the card and rebuilds the page (after a sign-in or a subscription). */
    public final DetailLoader loader = new DetailLoader();

    public String cardId;
    public CardData cardData;
    public boolean autoPlay;
    public boolean showMedia = true;
    public boolean isVisible;

    public FrameLayout playerContainer;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView errorView;
    public CardDetailAdapter carouselAdapter;
    public StickyHeaderDecoration stickyHeader;
    public final List<CarouselItem> items = new ArrayList<>();
    /** Index of the first episode row: what the episode rows hand on as the play-next list. */
    public int offset;
    /** One past the row whose watchlist change waits for its undo. */
    public int selectedPosition;
    /** The brief row, which sends the watchlist changes (and their undo). */
    public CardDetailBriefHolder controller;

    public PlayerFragment playerFragment;
    public boolean playNextEnabled = true;
    public CardData nextCard;
    public boolean previewActive;
    public boolean updateEnabled;
    public Dialog dialog;
    /** A full-screen ad loaded for the page (InterstitialAdLoadCallback clears it when none loads). */
    public AdManagerInterstitialAd interstitialAd;

    public static CardDetailFragment newInstance(Bundle args) {
        CardDetailFragment fragment = new CardDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_detail, container, false);
        playerContainer = view.findViewById(R.id.detail_player_container);
        recyclerView = view.findViewById(R.id.detail_list);
        progressBar = view.findViewById(R.id.detail_progress);
        errorView = view.findViewById(R.id.detail_error);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnScrollListener(new CardScrollListener(this));
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        cardId = args.getString("selected_card_id");
        // Under a player the host already started, the page doesn't start the card again.
        autoPlay = args.getBoolean("auto_play") && playerFragment == null;
        CardData selected = SelectionHolder.selectedCard;
        if (selected != null && (cardId == null || cardId.equals(selected._id) || cardId.equals(selected.globalServiceId))) {
            showCard(selected);
        }
        // The details are always asked for: the card a list hands over holds only what the list
        // shows.
        loader.refresh();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    /** Fills the page with the card's rows. */
    public void showCard(CardData card) {
        if (card == null || getActivity() == null) {
            return;
        }
        cardData = card;
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        items.clear();
        items.addAll(buildItems(card));
        String title = card.generalInfo != null ? card.generalInfo.title : null;
        carouselAdapter = new CardDetailAdapter(this, playerFragment, getActivity(), items, this, headerPosition(items),
                card, card._id, title, null, getChildFragmentManager(), recyclerView);
        if (stickyHeader != null) {
            recyclerView.removeItemDecoration(stickyHeader);
        }
        stickyHeader = new StickyHeaderDecoration(carouselAdapter);
        recyclerView.addItemDecoration(stickyHeader);
        recyclerView.setAdapter(carouselAdapter);
        if (autoPlay) {
            autoPlay = false;
            play(card);
        }
    }

    /**
     * The rows of a card, by its type: the brief always; a series' or season's episodes in season
     * tabs; a live channel's or programme's guide header; the trailers when the card has any;
     * the related and the similar cards, each under its title; last the comment section.
     */
    public static List<CarouselItem> buildItems(CardData card) {
        List<CarouselItem> rows = new ArrayList<>();
        rows.add(new CarouselItem(0, card.generalInfo != null ? card.generalInfo.title : null, card));
        if (card.isTVSeries() || card.isTVSeason()) {
            rows.add(new CarouselItem(15, null, card));
        }
        if (card.isLive() || card.isProgram()) {
            rows.add(new CarouselItem(6, DateUtils.getDates().get(0), card));
            rows.add(new CarouselItem(7, null, card));
        }
        if (card.relatedMultimedia != null && card.relatedMultimedia.values != null && !card.relatedMultimedia.values.isEmpty()) {
            rows.add(new CarouselItem(1, "Trailers & More", card));
            rows.add(new CarouselItem(14, null, card));
        }
        rows.add(new CarouselItem(1, "Related", card));
        rows.add(new CarouselItem(4, null, card));
        rows.add(new CarouselItem(1, "More Like This", card));
        rows.add(new CarouselItem(17, null, card));
        rows.add(new CarouselItem(18, null, card));
        return rows;
    }

    /** The row that stays pinned at the top once scrolled to (a season's or the guide's header), or -1. */
    public static int headerPosition(List<CarouselItem> rows) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).viewType == 6 || rows.get(i).viewType == 8) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Hands the card to the player: the one the page was opened under, else one of the page's own
     * on top of it.
     */
    public void play(CardData card) {
        if (card == null || getActivity() == null) {
            return;
        }
        if (playerFragment == null) {
            playerFragment = new PlayerFragment(getActivity(), card, "detail");
            playerContainer.removeAllViews();
            playerContainer.addView(playerFragment.bindViewHolder(playerContainer));
            playerContainer.setVisibility(View.VISIBLE);
        }
        playerFragment.bindCardData(card);
        playerFragment.loadContent();
    }

    /** A season header's tap: back to the top of the page. */
    public void onHeaderClicked() {
        recyclerView.smoothScrollToPosition(0);
    }

    /** The guide header's tap: the channel's programme guide. */
    public void onDropDownClicked() {
        if (cardData == null || navigator == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("selectedChannelData", cardData);
        navigator.showFragment(EpgFragment.newInstance(args));
    }

    /** A download the user's packs don't cover: the page's packs are offered again. */
    public void handleNotSubscribed() {
        loader.refresh();
    }

    /** Loads the page's card (its details) and shows it; a card the server lacks shows the error. */
    public class DetailLoader implements SelectionHolder.CardLoadListener {
        public void refresh() {
            if (TextUtils.isEmpty(cardId)) {
                onError(null, -200);
                return;
            }
            new SelectionHolder().select(cardId, false, this);
        }

        @Override
        public void onCardsLoaded(List<CardData> cards) {
            if (cards == null || cards.isEmpty() || cards.get(0) == null) {
                onError(null, -200);
                return;
            }
            showCard(cards.get(0));
        }

        @Override
        public void onCardsRefreshed(List<CardData> cards) {
            onCardsLoaded(cards);
        }

        @Override
        public void onError(Throwable t, int errorCode) {
            if (progressBar == null || cardData != null) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(errorCode == -300 ? R.string.network_error : R.string.something_went_wrong);
        }
    }
}
