package com.brimevo.obtevik.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brimevo.obtevik.ui.fragment.ContentDetailTopFragment;
import com.brimevo.obtevik.ui.fragment.PlayerUIEpisodesFragment;
import com.brimevo.obtevik.utils.AppUtils;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.utils.SessionManager;

/**
 * The details screen a card opens: the card comes in the "MOVIE_TAG" extra (with the carousel it
 * was opened from, and the source and source details of the opening), and the screen shows it
 * through ContentDetailTopFragment. Below, the card's rows (PlayerUIEpisodesFragment): a series'
 * or season's episodes, a show's album, other channels for live content, similar movies for a
 * movie, the rest of its carousel for a video. A series (its seasons' episodes) or a show with
 * episode tabs opens its episodes, and a card with related videos its trailers screen.
 */
public class ContentDetailsActivityNew extends FragmentActivity {

    public static final String EXTRA_CARD = "MOVIE_TAG";
    public static final String EXTRA_CAROUSEL_INFO = "carousel_info_data";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_SOURCE_DETAILS = "source details";

    /** The card last opened from the home rows; null when a row's view-all tile was opened. */
    public static CardData card;
    /** The card the details screen shows. */
    public static CardData currentCardData;
    /** The details screen while it exists. */
    public static ContentDetailsActivityNew activeInstance;

    private PlayerUIEpisodesFragment rowsFragment;

    public static Intent createIntent(Context context, CardData card, CarouselInfoData carouselInfoData,
                                      String source, String sourceDetails) {
        Intent intent = new Intent(context, ContentDetailsActivityNew.class);
        intent.putExtra(EXTRA_CARD, card);
        intent.putExtra(EXTRA_CAROUSEL_INFO, carouselInfoData);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_SOURCE_DETAILS, sourceDetails);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeInstance = this;
        currentCardData = (CardData) getIntent().getSerializableExtra(EXTRA_CARD);
        // the screens opened from here read the card shown as the session's current card
        SessionManager.getInstance().setCardData(currentCardData);
        setContentView(R.layout.activity_content_details_new);
        ContentDetailTopFragment topFragment =
                (ContentDetailTopFragment) getFragmentManager().findFragmentById(R.id.content_detail_top_fragment);
        topFragment.setCardData(currentCardData);
        if (currentCardData == null) {
            return;
        }
        rowsFragment = new PlayerUIEpisodesFragment();
        rowsFragment.setCard(currentCardData);
        getSupportFragmentManager().beginTransaction().replace(R.id.details_rows, rowsFragment).commitNow();
        loadRows(currentCardData);
        showActions(currentCardData);
    }

    private void loadRows(CardData cardData) {
        if (cardData.isTVSeries() || cardData.isTVSeason()) {
            rowsFragment.loadEpisodeTabs(cardData);
        } else if (cardData.isTVShow()) {
            rowsFragment.loadTvShowEpisodes(cardData.globalServiceId, cardData);
        } else if (cardData.isLiveOrProgram()) {
            rowsFragment.loadLiveTvChannels(cardData);
        } else if (cardData.isMovie()) {
            rowsFragment.loadSimilarMovies(cardData);
        } else if (cardData.getCarouselName() != null || AppUtils.carouselName != null) {
            rowsFragment.loadComedyClips(cardData);
        }
    }

    private void showActions(final CardData cardData) {
        final Intent episodes;
        if (cardData.isTVSeries()) {
            episodes = new Intent(this, EpisodeDisplayActivity.class);
        } else if (AppUtils.hasDateTabs(cardData) || AppUtils.hasEpisodeTabs(cardData)) {
            episodes = new Intent(this, EpisodeDetailActivity.class).putExtra("CardData", cardData);
        } else {
            episodes = null;
        }
        View episodesButton = findViewById(R.id.details_episodes_button);
        if (episodes != null) {
            episodesButton.setVisibility(View.VISIBLE);
            episodesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(episodes);
                }
            });
        }
        View trailersButton = findViewById(R.id.details_trailers_button);
        if (cardData.relatedMultimedia != null && cardData.relatedMultimedia.values != null
                && !cardData.relatedMultimedia.values.isEmpty()) {
            trailersButton.setVisibility(View.VISIBLE);
            trailersButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ContentDetailsActivityNew.this, TrailersAndMoreActivity.class)
                            .putExtra("CardData", cardData)
                            .putExtra(EXTRA_SOURCE, getIntent().getStringExtra(EXTRA_SOURCE))
                            .putExtra(EXTRA_SOURCE_DETAILS, getIntent().getStringExtra(EXTRA_SOURCE_DETAILS)));
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activeInstance == this) {
            activeInstance = null;
        }
    }
}
