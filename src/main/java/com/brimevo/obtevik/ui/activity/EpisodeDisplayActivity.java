/*
 * Shows a show's episodes in tabs, one tab per fixed-size block, and starts playback when an
 * episode is clicked. onCreate finds the views and calls loadEpisodeTabs. That method fetches
 * related items for the session's current card, reads the block size and last episode number from
 * the first result, builds the tab titles and hands off to loadEpisodes. loadEpisodes rebuilds the
 * tab adapter over the shared tabTitles list and requests one block of episodes. Only the reply to
 * the newest request reaches showEpisodeList. Tab selections re-enter loadEpisodes, and item
 * clicks go through startVideoPlayback.
 */
package com.brimevo.obtevik.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brimevo.obtevik.ui.adapter.EpisodesAdapter;
import com.brimevo.obtevik.ui.adapter.TabsAdapter;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiManager;
import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.utils.SessionManager;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class EpisodeDisplayActivity extends AppCompatActivity implements TabsAdapter.TabSelectListener, EpisodesAdapter.AdapterListener {

    /**
     * Id of the first result of the tab request; every episode request uses it as the parent id.
     */
    private String showId;
    /**
     * Last episode number, read from showDisplayTabs; 0 until a reply supplies it.
     */
    private int displayEnd;
    /**
     * Episodes per tab, also passed as the page size of every episode request.
     */
    private int displayFrequency;
    /**
     * displayEnd / displayFrequency with integer division, so a remainder is dropped.
     */
    private int tabCount;
    EpisodesAdapter episodeListAdapter;
    TabsAdapter tabAdapter;
    /**
     * Shared with each TabsAdapter built in loadEpisodes, so clearing or adding here changes what
     * those adapters hold.
     */
    List<String> tabTitles = new ArrayList<>();
    private CardData seriesCard = null;
    private Intent playbackIntent;
    private boolean playbackActive;
    private RecyclerView tabRecyclerView;
    private FrameLayout tabContainer;
    private RecyclerView episodeRecyclerView;
    /**
     * Raised once per episode request; each callback compares its captured copy to this field and
     * ignores itself if a newer request was made since.
     */
    private int episodeRequestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_episode_display);
        tabContainer = findViewById(R.id.tabContainer);
        tabRecyclerView = findViewById(R.id.tabRecyclerView);
        episodeRecyclerView = findViewById(R.id.episodeRecyclerView);

        loadEpisodeTabs();
    }

    private void loadEpisodeTabs() {
        ApiManager.ApiService apiService = ApiManager.getInstance().service;
        String sessionToken = SessionManager.getInstance().getSessionToken();
        Call<CardResponseData> call;

        // The tab request passes the fixed arguments 1, 10 and "1", while loadEpisodes passes a
        // tab start value and displayFrequency in the same positions.
        call = apiService.requestRelatedVODListWithOrderMode(sessionToken, SessionManager.getInstance().getCurrentCardData()._id, "contents,videos,images,generalInfo,images," +
                        "relatedCast,publishingHouse," +
                        "contents,relatedMedia,reviews/user,globalServiceId"
                , 1, 10, "1");
        call.enqueue(new Callback<CardResponseData>() {
            @Override
            public void onResponse(Response<CardResponseData> response, Retrofit retrofit) {
                if (response == null) {
                    return;
                }
                // Only a 200 reply with a body goes on; any other reply is dropped with no message
                // and no tabs.
                if (response.body() != null) {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        CardResponseData mCardResponseData = response.body();
                        List<CardData> results = mCardResponseData.results;
                        if (results.size() > 0) {
                            if (results.get(0).generalInfo.showDisplayTabs != null && results.get(0).generalInfo.showDisplayTabs.getShowDisplayType() != null) {
                                // Both values are parsed as integers, an empty frequency counting
                                // as 10, so a non-numeric value throws NumberFormatException. When
                                // showDisplayTabs is absent, earlier values (0 at first) stay in place.
                                String frequency = results.get(0).generalInfo.showDisplayTabs.getShowDisplayfrequency();
                                displayFrequency = TextUtils.isEmpty(frequency) ? 10 : Integer.parseInt(frequency);
                                displayEnd = Integer.parseInt(results.get(0).generalInfo.showDisplayTabs.getShowDisplayEnd());
                                // With a frequency of 0 this division throws ArithmeticException.
                                tabCount = displayEnd / displayFrequency;
                            }
                        }
                        // Cleared first so a repeated load does not append a second set of titles.
                        tabTitles.clear();
                        tabTitles.add("Latest Episodes");
                        // Both counters start one block below displayEnd; for example, with
                        // displayEnd 50 and frequency 10, tabCount is 5 and both start at 40.
                        int standard = (displayEnd - displayFrequency);
                        int end = (displayEnd - displayFrequency);
                        Log.d("tag", "results1 no of tabs test" + tabCount);
                        // One tab per block of displayFrequency episodes, newest block first
                        for (int i = 1; i <= tabCount - 1; i++) {
                            standard = standard - displayFrequency;


                            // Continuing the example, the loop runs for i = 1..4 and adds "Ep
                            // 31-40", "Ep 21-30", "Ep 11-20" and "Ep 1-10", giving 5 titles after
                            // "Latest Episodes".
                            tabTitles.add("Ep " + (standard + 1) + "-" + end);
                            Log.d("tag", "results1 displayTabsEp" + end + "1-" + standard);
                            end = end - displayFrequency;
                        }


                        // With no results showId keeps its earlier value, which is null on the
                        // first load.
                        if (results.size() > 0)
                            showId = results.get(0)._id;

                        // Shown even when results is empty, in which case only the "Latest
                        // Episodes" title exists.
                        tabContainer.setVisibility(View.VISIBLE);

                        if (tabRecyclerView != null) {
                            tabRecyclerView.setHasFixedSize(true);
                            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                            tabRecyclerView.setLayoutManager(horizontalLayoutManager);

                            // The runnable reads tabAdapter when it runs 100 ms later, not now;
                            // loadEpisodes, called just below, has assigned a fresh adapter by
                            // then. With empty results loadEpisodes is not called, and on a first
                            // load tabAdapter is still null.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tabRecyclerView.setAdapter(tabAdapter);
                                }
                            }, 100);
                        }

                        // The start value passed is the number of tab titles, 5 in the example
                        // above.
                        if (results.size() > 0)
                            loadEpisodes(results.get(0), tabTitles.size());

                        Log.d("tag", "results seasons" + results.size());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed tab request only shows a toast; no tabs are built and no episodes are
                // requested.
                Toast.makeText(EpisodeDisplayActivity.this, "Unable to load episodes", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each call makes a new TabsAdapter over tabTitles, but only the delayed runnable in
     * loadEpisodeTabs attaches it to the tab list.
     */
    public void loadEpisodes(final CardData seasonCardData, int displayTabStandard) {
        ApiManager.ApiService apiService =
                ApiManager.getInstance().service;
        String sessionToken = SessionManager.getInstance().getSessionToken();
        Call<CardResponseData> call;
        tabAdapter = new TabsAdapter(tabTitles, getApplicationContext(), SessionManager.getInstance().getCurrentCardData(), this);
        // Incremented before capture, so this request's id is the newest until the next call.
        final int requestId = ++episodeRequestId;
        call = apiService.requestRelatedVODListWithOrderMode(sessionToken, showId, "contents,videos,images,generalInfo,images," +
                        "relatedCast,publishingHouse," +
                        "contents,relatedMedia,reviews/user,globalServiceId"
                , displayTabStandard, displayFrequency, "1");

        call.enqueue(new Callback<CardResponseData>() {
            @Override
            public void onResponse(Response<CardResponseData> response, Retrofit retrofit) {
                // A reply to a superseded request is ignored, so a slow answer for an earlier tab
                // cannot replace the list of a later one.
                if (requestId != episodeRequestId) {
                    return;
                }
                if (response == null) {
                    return;
                }
                if (response.body() != null) {
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        CardResponseData mCardResponseData = response.body();
                        List<CardData> results = mCardResponseData.results;
                        // The list from the reply is handed over as is; showEpisodeList reverses
                        // it in place.
                        showEpisodeList(results);
                        Log.d("tag", "results seasons" + results.size());
                    }
                }

            }

            @Override
            public void onFailure(Throwable t) {
                if (requestId != episodeRequestId) {
                    return;
                }
                // Only the newest request clears the list on failure, by showing an empty adapter
                // before the toast.
                showEpisodeList(new ArrayList<CardData>());
                Toast.makeText(EpisodeDisplayActivity.this, "Unable to load episodes", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reverses the caller's list in place, for example [ep1..ep10] becomes [ep10..ep1], then wraps
     * it in a new adapter. The adapter is attached 400 ms later, read from the field at that time,
     * so if two lists arrive within that window both runnables attach the later adapter.
     */
    public void showEpisodeList(final List<CardData> list){
        Collections.reverse(list);
        episodeListAdapter = new EpisodesAdapter(list, getApplicationContext(), SessionManager.getInstance().getCurrentCardData(), this
        );
        if (episodeRecyclerView != null) {
            episodeRecyclerView.setHasFixedSize(true);
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            episodeRecyclerView.setLayoutManager(horizontalLayoutManager);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    episodeRecyclerView.setAdapter(episodeListAdapter);
                }
            }, 400);
        }
    }

    @Override
    public void onTabSelected(String tabTitle, int displayStandard, int displayEnd) {
        // The tab title and end value are not used; only displayStandard moves into the request as
        // its start value.
        loadEpisodes(SessionManager.getInstance().getCurrentCardData(), displayStandard);
    }

    @Override
    public void onItemClick(CardData cardData) {
        // Plays the clicked episode with no carousel, no list and end credits marked unseen.
        startVideoPlayback(cardData, null, null, false);
    }

    public void startVideoPlayback(CardData cardData, CarouselInfoData carouselInfoData, List<CardData> cardDataList, boolean endCreditSeen) {
        // A series card is replaced by the stored series card when one is set
        if (cardData != null) {
            if (cardData.generalInfo != null) {
                if (cardData.generalInfo.type.equalsIgnoreCase("tvseries") && seriesCard != null)
                    cardData = seriesCard;
            }
        }
        // The last two arguments are always empty strings here.
        playbackIntent = VideoPlaybackActivity.createIntent(getApplicationContext(), cardData, carouselInfoData, cardDataList, endCreditSeen, "", "");
        playbackActive = false;
        // Request code 10 identifies this launch in any result that comes back.
        startActivityForResult(playbackIntent, 10);
    }
}
