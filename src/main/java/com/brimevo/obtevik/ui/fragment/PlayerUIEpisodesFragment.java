/*
 * Shows rows of related content under the video player and keeps playList, the ordered list from
 * which the next item to play is picked. onViewCreated starts loadInitialPlaylist, which pages
 * related VOD items through loadAutoplayPlaylist, or pages a carousel listing through
 * loadViewAllItems or loadViewAllItemsAndNext; filterNewCards drops ids already in playList before
 * each batch is appended. The public loaders (similar movies, other channels, album videos,
 * carousel clips, episode tabs) each build a fresh rows adapter and report through PlayerCallback.
 * updatePlaybackNavigation sorts playList by serial number, finds mCardDataToBePlayed, stores its
 * position in the static playIndex and refreshes the next-item thumbnail on a
 * VideoPlaybackActivity host. playList, pageNumber, mRowsAdapter and playIndex are changed from
 * several asynchronous Retrofit and cache callbacks.
 */
package com.brimevo.obtevik.ui.fragment;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridView;

import com.brimevo.obtevik.data.CardListCache;
import com.brimevo.obtevik.presenter.CardPresenter;
import com.brimevo.obtevik.ui.activity.ContentDetailsActivityNew;
import com.brimevo.obtevik.ui.activity.VideoPlaybackActivity;
import com.brimevo.obtevik.ui.views.CarouselHeaderPresenter;
import com.brimevo.obtevik.ui.views.CarouselRowPresenter;
import com.brimevo.obtevik.utils.AppUtils;
import com.brimevo.obtevik.utils.DisplayTabUtils;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiManager;
import com.obtevik.utils.Logger;
import com.obtevik.utils.SessionManager;
import com.obtevik.model.Const;
import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.SimilarMoviesData;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

// Shows the episode and related content rows over the player and keeps the play list used for
// the next item.
public class PlayerUIEpisodesFragment extends RowsSupportFragment {
    
    private static final String TAG = "PlayerUIEpisodesFragment";
    /**
     * Replaced and set as the fragment adapter by each call to addVideoRow, addEpisodeList and
     * loadEpisodeRows, so the grid shows only the rows of the most recent of those calls; episode
     * results from loadTabPage are added to whatever adapter this field holds when they arrive.
     */
    private ArrayObjectAdapter mRowsAdapter;

    /**
     * Assigned in onViewCreated; hideOverlay and addEpisodeRow use it without a null check, so
     * they depend on that having run.
     */
    private VerticalGridView mGridView;
    /**
     * Optional listener; every use is null-checked, so loads still fill rows when no callback is
     * set.
     */
    private PlayerCallback mCallback;
    /**
     * Tab titles for the episode rows, in the same order as the rows; removeEpisodeRow deletes a
     * title and the row at the same index so the two stay aligned.
     */
    List<String> mEpisodeTabs = new ArrayList<String>();

    private List<CardData> mCardDataList = new ArrayList<CardData>();
    /**
     * Candidates for the next item. The batches that pass through filterNewCards skip ids already
     * present, but loadTvShowEpisodes, loadComedyClips, addVideoRow, addEpisodeList and
     * loadTabPage append their cards as they are.
     */
    public List<CardData> playList = new ArrayList<CardData>();

    /**
     * Labels built by loadInitialPlaylist; only its size is used afterwards, as the first page
     * requested by loadAutoplayPlaylist.
     */
    List<String> tabs = new ArrayList<>();

    /**
     * Writes the same field as setCurrentCard; updatePlaybackNavigation looks up this card in
     * playList.
     */
    public void setCard(CardData data) {
        mCardDataToBePlayed = data;
    }

    public void setCallback(PlayerCallback callback) {
        mCallback = callback;
    }

    /**
     * Singleton whose apiService creates the Retrofit calls that every loader enqueues.
     */
    private ApiManager am = ApiManager.getInstance();

    AnimatorSet mAnimatorSet = new AnimatorSet();

    private int cacheTimeout = 60;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Taken before hideOverlay below, which animates the grid without checking for null.
        mGridView = getVerticalGridView();

        // Returns at once; playList is filled later as the enqueued responses arrive.
        loadInitialPlaylist();
        // Only logs the views losing and gaining focus anywhere in the tree; it changes no state.
        mGridView.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener
                () {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                if (oldFocus != null) {
                    Log.e("PLAYER UI", oldFocus.toString());
                }
                if (newFocus != null) {
                    Log.e("PLAYER UI", newFocus.toString());
                }
            }
        });

        // Starts in the hidden state, with no background and the grid shifted down by one
        // sixteenth of the screen height, for example 1080 / 16 = 67 px with integer division.
        hideOverlay();
    }

    /**
     * Requests movies similar to the card's _id and shows them as a single "Movies" row. An empty
     * or missing result, or a failed call, reports onEmpty. If filtering removes every result, the
     * method returns without any callback.
     */
    public void loadSimilarMovies(final CardData mCardData) {
        Call<SimilarMoviesData> call = am.apiService.fetchSimilarMovies(mCardData._id);
        call.enqueue(new Callback<SimilarMoviesData>() {
            @Override
            public void onResponse(Response<SimilarMoviesData> response, Retrofit retrofit) {
                Log.d(TAG, "onResponse: loaded");
                // The response can arrive after the fragment has been detached; returning here
                // keeps the callback from touching the adapter or the activity.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (response == null || response.body() == null || response.body().results == null || response.body()
                        .results.size() == 0) {
                    if (mCallback != null) {
                        mCallback.onEmpty();
                    }
                    return;
                }
                List<CardData> cardDataList = new ArrayList<>();
                // Filter movies which are already available
                ArrayList<CardData> newFilteredDataList = distinctExcluding(mCardData, response.body().results);

                // distinctExcluding has removed the played card from response.body().results
                // itself and dropped repeated ids.
                if (newFilteredDataList == null || newFilteredDataList.isEmpty()) {
                    return;
                }

                // onRowLoaded is reported before addVideoRow, which replaces every row already
                // shown with this single row.
                if (mCallback != null) {
                    mCallback.onRowLoaded("Movies");
                }
                addVideoRow(newFilteredDataList, 32, "Movies");
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d(TAG, "onFailure");

                if (mCallback != null) {
                    mCallback.onEmpty();
                }

                t.printStackTrace();
            }
        });
    }

    /**
     * Like loadSimilarMovies, but fetches live channels in the card's language, and it also
     * reports onEmpty when filtering leaves nothing.
     */
    public void loadLiveTvChannels(final CardData mCardData) {
        Call<CardResponseData> tvSeasonsDataCall = am.apiService.fetchLiveTvChannels(SessionManager.getInstance().getClientKey(), mCardData.getLanguage());
        tvSeasonsDataCall.enqueue(new Callback<CardResponseData>() {
            @Override
            public void onResponse(Response<CardResponseData> response, Retrofit retrofit) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (response == null || response.body() == null || response.body().results == null || response.body()
                        .results.size() == 0) {
                    if (mCallback != null) {
                        mCallback.onEmpty();
                    }
                    return;
                }
                List<CardData> cardDataList = new ArrayList<>();
                // Filter movies which are already available
                ArrayList<CardData> newFilteredDataList = distinctExcluding(mCardData, response.body().results);
                // Unlike loadSimilarMovies, an empty list after filtering still reports onEmpty,
                // so the caller hears back on every path.
                if (newFilteredDataList == null || newFilteredDataList.isEmpty()) {
                    if (mCallback != null) {
                        mCallback.onEmpty();
                    }
                    return;
                }
                if (mCallback != null) {
                    mCallback.onRowLoaded("Other Channels");
                }
                addVideoRow(newFilteredDataList, 32, "Other Channels");
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d(TAG, "onFailure");
                if (mCallback != null) {
                    mCallback.onEmpty();
                }
                t.printStackTrace();
            }
        });
    }

    /**
     * Fetches the episodes of the service id that AppUtils.parseServiceId extracts from title, and
     * shows them as a "Video Album" row. The fetched cards are also appended to playList, and
     * navigation is then refreshed for cardData.
     */
    public void loadTvShowEpisodes(String title, final CardData cardData) {
        Call<CardResponseData> tvSeasonsDataCall =am.apiService.fetchTvShowsEpisodes(SessionManager.getInstance().getClientKey(),
                AppUtils.parseServiceId(title));
        tvSeasonsDataCall.enqueue(new Callback<CardResponseData>() {
            @Override
            public void onResponse(Response<CardResponseData> response, Retrofit retrofit) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (response == null || response.body() == null || response.body().results == null || response.body()
                        .results.size() == 0) {
                    if (mCallback != null) {
                        mCallback.onEmpty();
                    }
                    return;
                }
                List<CardData> cardDataList = new ArrayList<>();
                List<CardData> relatedMusicVideoList = new ArrayList<>();
                for(CardData data : response.body().results){
                    // Keeps a card only when its generalInfo._id differs from its own parsed
                    // globalServiceId without the first four characters. The parsed id must
                    // therefore be at least four characters long, or substring throws.
                    if(!data.generalInfo._id.equalsIgnoreCase(AppUtils.parseServiceId(data.globalServiceId).substring(4))) {
                        relatedMusicVideoList.add(data);
                    }
                }
                // Appended without an id check. addVideoRow below appends the same cards again if
                // they are videos of the configured publishing house.
                playList.addAll(relatedMusicVideoList);
                Log.d("TAG", "addSimilarMusicVideo"+playList.size()+ "relatedMusicVideoList"+relatedMusicVideoList.size());
                if (mCallback != null) {
                    mCallback.onRowLoaded("Video Album");
                }
                addVideoRow(relatedMusicVideoList, 32, "Video Album");
                // Runs after playList has grown, so the next-item lookup sees the new cards.
                updatePlaybackNavigation(cardData);
            }

            @Override
            public void onFailure(Throwable t) {
                if (mCallback != null) {
                    mCallback.onEmpty();
                }
            }
        });
    }

    /**
     * cardData must be non-null, because it is dereferenced in the log line before the null check.
     * When the card has no carousel name it takes AppUtils.carouselName and keeps it. The call
     * requests page pageNumber, a field shared with the paging listeners, with 20 items per page.
     */
    public void loadComedyClips(final CardData cardData) {
        Log.d(TAG, "addComedyClips carouselName :"+ AppUtils.carouselName);
        Log.d(TAG, "addComedyClips  mCardData.getCarouselName() :"+ cardData.getCarouselName());
        if (cardData != null && AppUtils.carouselName != null) {
            if (cardData.getCarouselName() == null) {
                cardData.setCarouselName(AppUtils.carouselName);
            }
        }
        Log.d(TAG, "addComedyClips  mCardData.getCarouselName() :"+ cardData.getCarouselName());

        Call<CardResponseData> tvSeasonsDataCall = am.apiService.fetchCarouselData(SessionManager.getInstance().getClientKey(), cardData.getCarouselName(), pageNumber, 20, AppUtils.getCarouselParams());
        tvSeasonsDataCall.enqueue(new Callback<CardResponseData>() {
            @Override
            public void onResponse(Response<CardResponseData> response, Retrofit retrofit) {
                // Logs the size before the attachment check, so it also logs for a detached
                // fragment.
                if (response != null && response.body() != null && response.body().results != null) {
                    Log.d("tag"," addComedyClips response "+response.body().results.size());
                }
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                if (response == null || response.body() == null || response.body().results == null || response.body().results.size() == 0) {
                    Log.d("tag"," addComedyClipsresponse nunll");
                    if (mCallback != null) {
                        mCallback.onEmpty();
                    }
                    return;
                }
                List<CardData> cardDataList = new ArrayList<>();
                List<CardData> relatedComedyClipsList = new ArrayList<>();
                for (CardData data : response.body().results) {
                    relatedComedyClipsList.add(data);
                }
                // relatedComedyClipsList is a copy, so playList still receives the played card,
                // which distinctExcluding then removes only from the response list.
                playList.addAll(relatedComedyClipsList);
                // Filter movies which are already available
                ArrayList<CardData> newFilteredDataList = distinctExcluding(cardData, response.body().results);
                // Returns without onEmpty when the only result was the played card, although
                // playList has already grown.
                if (newFilteredDataList == null || newFilteredDataList.isEmpty()) {
                    return;
                }
                Log.d("tag"," addComedyClips relatedComedyClipsList "+newFilteredDataList);
                if (mCallback != null) {
                    mCallback.onRowLoaded("Comedy Clips");
                }
                addVideoRow(newFilteredDataList, 32, "Comedy Clips");
                updatePlaybackNavigation(cardData);
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d(TAG, "onFailure");
                if (mCallback != null) {
                    mCallback.onEmpty();
                }
                t.printStackTrace();
            }
        });
    }

    /**
     * Chooses the tab style from the card. With date tabs, the card's display text is rewritten in
     * place with "YY" changed to "yy", tabs are generated from the start date to the end date, the
     * list is reversed when the order is "desc", and the rows are loaded. With range tabs, only
     * mEpisodeTabs is computed and no rows are loaded. Otherwise the episodes are loaded by
     * globalServiceId.
     */
    public void loadEpisodeTabs(CardData mCardData) {
        if (AppUtils.isDateTabs(mCardData)) {
            if (!TextUtils.isEmpty(mCardData.generalInfo.showDisplayTabs.getShowDisplayText())) {
                mCardData.generalInfo.showDisplayTabs.setShowDisplayText(mCardData.generalInfo.showDisplayTabs
                        .getShowDisplayText().replace("YY", "yy"));
            }

            mEpisodeTabs = DisplayTabUtils.getDateTabs(DisplayTabUtils.parseDate(mCardData.generalInfo.showDisplayTabs.getShowDisplayStart()),
                    DisplayTabUtils.parseDate(mCardData.generalInfo.showDisplayTabs.getShowDisplayEnd()),
                    mCardData.generalInfo.showDisplayTabs.getShowDisplayText());
            // Reverse the list if required, in case of desc
            if (mCardData.generalInfo.showDisplayTabs.getShowDisplayOrder().equalsIgnoreCase("desc")) {
                // getShowDisplayOrder must be non-null here, because equalsIgnoreCase is called on
                // it.
                Collections.reverse(mEpisodeTabs);
            }
            // mEpisodeTabs itself is passed as the tab list, so addEpisodeRow later receives the
            // same list object that removeEpisodeRow edits.
            loadEpisodeRows(mCardData, mEpisodeTabs, 32);
        } else if (AppUtils.isRangeTabs(mCardData)) {
            // Range tabs only fill mEpisodeTabs from start, end and frequency; nothing here turns
            // them into rows.
            final String start = mCardData.generalInfo.showDisplayTabs.getShowDisplayStart();
            final String end = mCardData.generalInfo.showDisplayTabs.getShowDisplayEnd();
            final String freq = mCardData.generalInfo.showDisplayTabs.getShowDisplayfrequency();
            mEpisodeTabs = AppUtils.getRangeTabs(start, end, freq);
        } else {
            // Only this branch checks mCardData for null; the branches above dereference it.
            if(mCardData != null) {
                if(mCardData.globalServiceId != null) {
                    loadEpisodesForSeason(mCardData.globalServiceId);
                }
            }
        }
    }

    /**
     * Removes from allItems, which is the caller's list, the first item whose _id equals the given
     * card's _id ignoring case. It returns the remaining items with repeated ids dropped. Because
     * the comparator returns 1 for every other pair, each insert walks right to the largest
     * position. The set therefore keeps arrival order and drops an item that meets an equal id on
     * that path. For example, [a, b, a] gives [a, b].
     */
    public ArrayList<CardData> distinctExcluding(CardData cardDataToCompare, List<CardData> allItems) {
        Set<CardData> dataSet = new TreeSet<>(new Comparator<CardData>() {
            public int compare(CardData o1, CardData o2) {
                return compareIds(o1, o2);
            }

            public int compareIds(CardData o1, CardData o2) {
                if (o1._id.equalsIgnoreCase(o2._id)) {
                    return 0;
                }
                return 1;
            }
        });

        // Stops at the first match, so a played card that appears twice leaves its second copy in
        // the list.
        for (int index = 0; index < allItems.size(); index++) {
            CardData data = allItems.get(index);
            if (cardDataToCompare != null && cardDataToCompare._id.equalsIgnoreCase(data._id)) {
                allItems.remove(index);
                break;
            }
        }
        dataSet.addAll(allItems);
        return new ArrayList<>(dataSet);
    }


    public void updatePlaybackNavigation(CardData mCardData) {
        // Only TV season, episode or series cards whose serial number isn't "na" go on;
        // getSerialNo must be non-null here, because equalsIgnoreCase is called on it.
        if (mCardData != null && (mCardData.isTVSeason() || mCardData.isTVEpisode() || mCardData.isTVSeries())) {
            if (mCardData.getSerialNo().equalsIgnoreCase("na")){
                return;
            }
        } else {
            return;
        }
        // Sorting ascending and then reversing gives descending serial order when every serial
        // number parses as an integer. For example, serials 3, 1, 2 become 3, 2, 1, so the newer
        // episode sits at the lower index.
        sortBySerialNo(playList);
        Collections.reverse(playList);
        if (playList != null) {
            if (playList.size() > 0) {
                for (int i = 0; i < playList.size(); i++) {
                    Log.d(TAG, "playList" + playList.get(i).getSerialNo() + "playLIst title" + playList.get(i).getTitle());
                    Log.d("nextPosition", "nextPosition setPreviousNext" + playIndex);
                    // SessionManager's playing card must be non-null, because this log line reads
                    // its title.
                    Log.d(TAG, "mCardData test" + SessionManager.getInstance().getPlayingCard().title);
                    // Matches mCardDataToBePlayed by generalInfo._id, not the mCardData argument.
                    // The loop doesn't break, so the last match sets playIndex. With no match,
                    // playIndex keeps whatever value it held before, which is static.
                    if (mCardDataToBePlayed != null && mCardDataToBePlayed.generalInfo._id.equals(playList.get(i).generalInfo._id)) {

                        playIndex = i;
                        Log.d("nextPosition", "nextPosition setPreviousNext" + playIndex);
                        if (mCardData != null) {
                            Log.d(TAG, "mCardData.generalInfo.type" + mCardData.generalInfo.type);
                        }
                        if (AppUtils.isDateTabs(mCardData)
                                || AppUtils.isRangeTabs(mCardData)
                                || (mCardData != null && (mCardData.isTVEpisode())) ||
                                (mCardData != null && (mCardData.isTVSeason()))) {
                            Log.d("nextPosition", "nextPosition setPreviousNext if" + playIndex);
                            // For tabbed, episode and season cards, index 0 is the highest serial,
                            // so there is nothing newer and the method returns before updating the
                            // thumbnail.
                            if (playIndex <= 0) {
                                return;
                            }
                        } else {
                            Log.d("nextPosition", "nextPosition setPreviousNext else" + playIndex);
                            if (playIndex > playList.size() - 1) {
                                return;
                            }
                        }

                    }
                }
                if (getActivity() instanceof VideoPlaybackActivity) {
                    Log.d(TAG, "mCardData" + mCardData + "nextPosition" + playIndex);
                    // getNextItemFromList overwrites playIndex with the neighbouring index, so the
                    // log line below reads that next item. For example, the played card at index 1
                    // gives index 0.
                    CardData nextItem = getNextItemFromList(playList, mCardData, playIndex, false);
                    if (nextItem != null) {
                        Log.d("nextPosition", "getThumbnailFor" + playIndex);
                        Log.d("nextPosition", "getThumbnailFor link" + playList.get(playIndex).getImageLink("coverposter"));
                        // The thumbnail is filled from the activity's nextCardData; nextItem only
                        // decides whether that refresh happens.
                        if(((VideoPlaybackActivity) getActivity()).nextCardData != null) {
                            ((VideoPlaybackActivity) getActivity()).thumbnailView.setHasNextItem(true);
                            ((VideoPlaybackActivity) getActivity()).thumbnailView.setTv_title(((VideoPlaybackActivity) getActivity()).nextCardData
                                    .generalInfo != null && ((VideoPlaybackActivity) getActivity())
                                    .nextCardData.generalInfo.title != null ? ((VideoPlaybackActivity) getActivity()).nextCardData
                                    .generalInfo.title : ((VideoPlaybackActivity) getActivity()).nextCardData.title);
                            ((VideoPlaybackActivity) getActivity()).thumbnailView.setIv_thumbnail(((VideoPlaybackActivity) getActivity())
                                    .nextCardData.getImageLink("coverposter"));
                        }
                    }
                }
            }
        }
    }

    public void updateNextItemInfo() {
        // Casts the host without an instanceof check, so this may only be called while the
        // fragment is in a VideoPlaybackActivity. The title falls back to the card's own title
        // when generalInfo or its title is null.
        if(((VideoPlaybackActivity) getActivity()).nextCardData != null) {
            ((VideoPlaybackActivity) getActivity()).thumbnailView.setHasNextItem(true);
            ((VideoPlaybackActivity) getActivity()).thumbnailView.setTv_title(((VideoPlaybackActivity) getActivity()).nextCardData
                    .generalInfo != null && ((VideoPlaybackActivity) getActivity())
                    .nextCardData.generalInfo.title != null ? ((VideoPlaybackActivity) getActivity()).nextCardData
                    .generalInfo.title : ((VideoPlaybackActivity) getActivity()).nextCardData.title);
            ((VideoPlaybackActivity) getActivity()).thumbnailView.setIv_thumbnail(((VideoPlaybackActivity) getActivity())
                    .nextCardData.getImageLink("coverposter"));
        }
    }

    /**
     * Set by getNextItem: true once the given card has been located in playList, false at the
     * start of each call.
     */
    public boolean found = false;

    /**
     * Sorts playList by descending serial number and locates carddata by generalInfo._id. Tabbed,
     * episode and season cards step to index i - 1, which is the higher serial. That step is
     * skipped when the candidate's id equals the card's parsed service id without its first four
     * characters, or when carddata has no globalServiceId. Other cards step to i + 1. When no
     * candidate qualifies, the scan continues and the method may end with null. playIndex is
     * written even then.
     */
    public CardData getNextItem(CardData carddata, boolean isEpisodeView) {

        found = false;
        if (playList != null) {
            if (playList.size() > 0) {
                sortBySerialNo(playList);
                Collections.reverse(playList);
                for (int i = 0; i < playList.size(); i++) {
                    if (carddata != null && carddata.generalInfo._id.equals(playList.get(i).generalInfo._id)) {
                        found = true;
                        Log.d(TAG, "PlayedContent" + carddata.generalInfo.type);
                        if (AppUtils.isDateTabs(carddata)
                                || AppUtils.isRangeTabs(carddata)
                                || (carddata != null && (carddata.isTVEpisode())) ||
                                (carddata != null && (carddata.isTVSeason()))) {

                            // With playList serials 3, 2, 1 and the played card at index 1 (serial
                            // 2), playIndex becomes 0 and serial 3 is returned.
                            playIndex = i - 1;

                            Log.d("NextPosition:  ", "getNextItem episode:" + playIndex);

                            if ( playIndex >= 0 && carddata.globalServiceId != null &&
                                    (playList.get(playIndex).generalInfo == null ||
                                    !playList.get(playIndex).generalInfo._id
                                            .equalsIgnoreCase(AppUtils.parseServiceId(carddata.globalServiceId).substring(4)))) {
                               return playList.get(playIndex);

                            }

                        } else {
                            playIndex = i + 1;

                            Log.d("NextPosition:  ", "getNextItem video:" + playIndex);

                            if (playIndex < playList.size()) {
                                return playList.get(playIndex);
                            }
                        }
                    }

                }
            }
        }
        return null;
    }

    /**
     * Uses currentIndex as given, without sorting or searching. It covers more kinds than
     * getNextItem: for TV show and plain video cards too, it steps back one place, to the higher
     * serial. Other cards step forward. For example, currentIndex 0 on an episode gives playIndex
     * -1 and null.
     */
    public CardData getNextItemFromList(List<CardData> cardDatalist, CardData carddata, int currentIndex,boolean
            isEpisodeView) {
        if (carddata != null && (AppUtils.isDateTabs(carddata) || AppUtils.isRangeTabs(carddata)
                || carddata.isTVShow() || carddata.isVideo()
                || carddata.isTVEpisode() || carddata.isTVSeason())) {

            playIndex = currentIndex - 1;

            Log.d("NextPosition:  ", "getNextItem episode: ThumbNail" + playIndex);

            // The size check keeps a stale currentIndex from reading past the end of the list; a
            // candidate with null generalInfo is accepted without comparing ids.
            if (playIndex >= 0 && cardDatalist.size() > playIndex &&
                    (cardDatalist.get(playIndex).generalInfo == null ||

                            !cardDatalist.get(playIndex).generalInfo._id
                    .equalsIgnoreCase(AppUtils.parseServiceId(carddata.globalServiceId).substring(4)))) {

                return cardDatalist.get(playIndex);

            }

        } else {
            playIndex = currentIndex + 1;

            Log.d("NextPosition:  ", "getNextItem video:" + playIndex);

            if (playIndex < cardDatalist.size()) {
                return cardDatalist.get(playIndex);
            }
        }
        return null;
    }

    /**
     * Replaces the grid with one empty placeholder row for each tab, in tab order. For date tabs,
     * it also starts loading each tab's content, and addEpisodeRow later swaps each placeholder
     * for the loaded row.
     */
    private void loadEpisodeRows(CardData card, List<String> tabNames, int pageSize) {

        if (tabNames == null || tabNames.isEmpty()) {
            return;
        }

        CarouselRowPresenter presenter = new CarouselRowPresenter(FocusHighlight.ZOOM_FACTOR_XSMALL, false);
        presenter.enableChildRoundedCorners(false);
        presenter.setShadowEnabled(true);
        presenter.setHeaderPresenter(new CarouselHeaderPresenter());
        mRowsAdapter = new ArrayObjectAdapter(presenter);
        setAdapter(mRowsAdapter);

        CardPresenter cardPresenter = new CardPresenter();
        for (int index = 0; index < tabNames.size(); index++) {
            String tabName = tabNames.get(index);
            final HeaderItem header = new HeaderItem(0, tabName);
            final ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(cardPresenter);
            // Only date tabs have their content loaded; other tab kinds keep empty rows.
            if (AppUtils.isDateTabs(card) ) {
                String startingRange = DisplayTabUtils.getTabStartDate(tabNames.get(index), card.generalInfo.showDisplayTabs.getShowDisplayText());
                String endingRange = DisplayTabUtils.getTabEndDate(tabNames.get(index), card.generalInfo.showDisplayTabs.getShowDisplayText());
                // The tab's start and end dates go into the showingTotal and totalCount
                // parameters. Results are applied by a post to the grid's handler, so when this
                // runs on that handler's thread, they land after the loop below has added every
                // placeholder.
                loadTabContent(card, index, card.globalServiceId, startingRange, endingRange, true, rowAdapter, tabNames);
            }
            // Appending at size() makes row positions match the indexes in tabNames, which
            // addEpisodeRow relies on when it replaces rows.
            mRowsAdapter.add(mRowsAdapter.size(), new ListRow(header, rowAdapter));
        }

        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                if (item instanceof CardData) {
                    openContentDetails((CardData) item, itemViewHolder.view);
                }
            }
        });
    }

    public void openContentDetails(CardData mCardData, View view) {

        // Recorded in the session before any navigation, so the playback or details screen can see
        // that the item came from this row rather than from a details page.
        SessionManager.getInstance().setPlaybackSource("similar content");
        SessionManager.getInstance().setPlayedFromDetails(false);

        ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, "shared_element").toBundle();
        // Becomes the card that updatePlaybackNavigation looks up on its next run.
        this.mCardDataToBePlayed = mCardData;

        // Live items, videos and music videos play straight away; everything else opens the
        // details screen. AppUtils.isFromRecommendation is set only when the intent was created
        // without an exception.
        if (mCardData.isLive() || mCardData.isVideo() ||mCardData.isMusicVideo()) {
            startVideoPlayback(mCardData, null, null, false);
        } else {
            try {
                Intent contentDetailsIntent = ContentDetailsActivityNew.createIntent(getActivity(), mCardData, null, "carousel", "recommendation");
                AppUtils.isFromRecommendation = true;
                startActivity(contentDetailsIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Holds the last playback intent built by startVideoPlayback.
     */
    private Intent playbackIntent = null;

    public void startVideoPlayback(CardData card, CarouselInfoData carouselInfoData, List<CardData>
            cardDataList, boolean isObteVik) {
        playbackIntent = VideoPlaybackActivity.createIntent(getActivity(), card, carouselInfoData, cardDataList, isObteVik, null, null);
        // Started for a result with request code 10, so the result is delivered to this fragment.
        startActivityForResult(playbackIntent, 10);
    }


    /**
     * onRowLoaded gets the row header ("Movies", "Other Channels", "Video Album", "Comedy Clips"
     * or "Episodes") and often fires just before the row is added. onEmpty fires on empty or
     * failed loads.
     */
    public interface PlayerCallback {
        void onRowLoaded(String tabTitle);

        void onEmpty();
    }

    public void loadTabContent(CardData card, int tabIndex, String contentId, String showingTotal, String
            totalCount, boolean isDisplayTabs, ArrayObjectAdapter mRowsAdapter, List<String> episodeTabs) {
        // An empty tab list loads nothing; otherwise tabIndex must be a valid index into
        // episodeTabs.
        String tabName = episodeTabs.size() > 0 ? episodeTabs.get(tabIndex) : null;
        if (tabName != null) {
            loadTabPage(card, tabName, contentId, showingTotal, totalCount, isDisplayTabs, mRowsAdapter, episodeTabs);
        }
    }

    public void loadTabPage(final CardData card, final String header, String contentId, final String showingTotal,
                            String totalCount, boolean isDisplayTabs,
                            final ArrayObjectAdapter mRowsAdapter, final List<String> episodeTabs) {
        // Each page uses its own CardListCache and always starts at episode 1, bounded by the
        // showingTotal and totalCount passed in.
        CardListCache cardListCache = new CardListCache();

        int episodeNumber = 1;
        cardListCache.loadTabEpisodes(header, contentId, episodeNumber, showingTotal, totalCount, isDisplayTabs, mRowsAdapter,
                episodeTabs, new CardListCache.CardListCallback() {
                    @Override
                    public void onCacheResults(List<CardData> mCardDataList) {
                        // Passes the field, not the mRowsAdapter parameter that shadows it, so the
                        // row lands in whichever adapter is current when the result arrives. If
                        // both the cache and the online callbacks fire, each appends its list to
                        // playList.
                        addEpisodeRow(header, mCardDataList, PlayerUIEpisodesFragment.this.mRowsAdapter, episodeTabs);
                        if (mCardDataList != null && mCardDataList.size() > 0) {
                            for (CardData listItem : mCardDataList) {
                                playList.add(listItem);
                            }
                        }
                        // Runs after the tab's cards are in playList, so the next item can come
                        // from this tab.
                        updatePlaybackNavigation(card);
                    }

                    @Override
                    public void onOnlineResults(List<CardData> mCardDataList) {
                        addEpisodeRow(header, mCardDataList, PlayerUIEpisodesFragment.this.mRowsAdapter, episodeTabs);
                        if (mCardDataList != null && mCardDataList.size() > 0) {
                            for (CardData listItem : mCardDataList) {
                                playList.add(listItem);
                            }
                        }
                        updatePlaybackNavigation(card);
                    }

                    @Override
                    public void onOnlineError(Throwable error, int actionType) {
                        Logger.debug("OnOnlineError  " + error);
                        if (mCallback != null) {
                            mCallback.onEmpty();
                        }
                        if (error != null) {
                            error.printStackTrace();
                            Logger.debug("OnOnlineError  message- " + error.getMessage());
                        }
                    }
                });

    }

    /**
     * Applies the row change on the grid's handler. While isComputingLayout() reports true, the same call is
     * posted again, so the change waits for a later pass instead of running now. getHandler()
     * returns null while the grid is detached; the resulting exception is caught and the row is
     * not added.
     */
    private void addEpisodeRow(final String tabName, final List<CardData> mCardDataList, final ArrayObjectAdapter mRowsAdapter, final List<String> episodeTabs) {
        try {
            mGridView.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // A structural change during layout would disturb the RecyclerView pass, so
                    // the call posts itself again until the layout pass ends.
                    if (mGridView.isComputingLayout()) {
                        addEpisodeRow(tabName, mCardDataList, mRowsAdapter, episodeTabs);
                    } else {
                        // Drops cached views so the grid builds fresh ones for the changed rows,
                        // with this new CardPresenter and view type 32.
                        mGridView.getRecycledViewPool().clear();
                        final CardPresenter cardPresenter = new CardPresenter();
                        cardPresenter.setViewType(32);
                        cardPresenter.setFocusListener(new CardPresenter.FocusListener() {
                            @Override
                            public void onCardFocusChanged(View view, boolean hasFocus) {
                                if (hasFocus && view.getTag() != null && view.getTag() instanceof CardData) {
                                    CardData data = (CardData) view.getTag();
                                }
                            }
                        });
                        // mEpisodeTabs and episodeTabs are the same list when the call comes from
                        // loadEpisodeTabs. A tab missing from mEpisodeTabs gives -1, which passes
                        // this check.
                        if (mEpisodeTabs.indexOf(tabName) >= episodeTabs.size()) {
                            return;
                        }
                        // An empty result removes the tab's placeholder row and its title rather
                        // than leaving an empty row.
                        if (mCardDataList == null || mCardDataList.size() == 0 || mCardDataList.isEmpty()) {
                            removeEpisodeRow(tabName, mRowsAdapter);
                            Log.d("datalist", "empty");
                            return;
                        }
                        int listRowIndex = episodeTabs.indexOf(tabName);
                        if (mCardDataList == null || mCardDataList.isEmpty()) {
                            Logger.debug("layout type- Empty");
                        } else {
                            final HeaderItem header = new HeaderItem(0, tabName);
                            ArrayObjectAdapter adapter = new ArrayObjectAdapter(cardPresenter);
                            adapter.addAll(0, mCardDataList);
                            ListRow mListRow = new ListRow(header, adapter);

                            // With several placeholders, the loaded row replaces the one at the
                            // tab's index: tabs [A, B, C] and a result for B replace row 1. With a
                            // single placeholder, the row is inserted at index 0, ahead of it.
                            if (mRowsAdapter.size() > 1)
                                mRowsAdapter.replace(episodeTabs.indexOf(tabName), mListRow);
                            else
                                mRowsAdapter.add(episodeTabs.indexOf(tabName), mListRow);
                            if (mCallback != null) {
                                mCallback.onRowLoaded("Episodes");
                            }
                        }
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Removes the row and the mEpisodeTabs entry at the same index, keeping titles and rows
     * aligned. An unknown tab gives index -1, and the exception it causes is caught. Like
     * addEpisodeRow, it re-posts itself while isComputingLayout() is true.
     */
    private void removeEpisodeRow(final String tabName, final ArrayObjectAdapter mRowsAdapter) {
        if (mGridView != null) {
            mGridView.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mGridView.isComputingLayout()) {
                            removeEpisodeRow(tabName, mRowsAdapter);
                        } else {
                            mGridView.getRecycledViewPool().clear();
                            // Looks the tab up in mEpisodeTabs and uses that index for the row as
                            // well, which holds only while both lists keep the same order.
                            int index = mEpisodeTabs.indexOf(tabName);
                            mRowsAdapter.remove(mRowsAdapter.get(index));
                            mEpisodeTabs.remove(index);
                            // Notifies the full range so that every row after the removed one
                            // rebinds at its new position.
                            mRowsAdapter.notifyArrayItemRangeChanged(0, mRowsAdapter.size());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Static, so it is shared by every instance. It holds the last index written by
     * updatePlaybackNavigation, getNextItem or getNextItemFromList.
     */
    public static int playIndex = 0;
    /**
     * Filled from showDisplayfrequency (10 when empty) and also used as the page size in
     * loadAutoplayPlaylist; it is 0 until tab info arrives.
     */
    private int episodesPerTab;
    private int totalEpisodes;
    private String firstItemId;
    // The current card clicked by user.
    public CardData mCardDataToBePlayed;
    /**
     * totalEpisodes / episodesPerTab with integer division, for example 45 / 10 = 4.
     */
    private int tabCount;
    /**
     * Starts at 1 and is shared by the comedy-clip request, the selection paging and both view-all
     * loaders; each of them moves it forward.
     */
    private int pageNumber = 1;

    public void setCurrentCard(CardData card) {
        mCardDataToBePlayed = card;
    }

    public void sortBySerialNo(List<CardData> dataList) {
        try {
            // Sorts in place in ascending order. A pair compares as equal when either serial
            // number is null, "na" or not an integer, so such cards are not ordered against the
            // rest.
            Collections.sort(dataList, new Comparator<CardData>() {
                @Override
                public int compare(CardData lhs, CardData rhs) {
                    int value = 0;
                    if (lhs.getSerialNo() != null &&
                            rhs.getSerialNo() != null && !lhs.getSerialNo().equalsIgnoreCase("na") &&
                            !rhs.getSerialNo().equalsIgnoreCase("na")) {
                        Log.d(TAG, "lhs.getSerialNo()" + lhs.getSerialNo() + "lhs.getSerialNo()" + rhs.getSerialNo());
                        try {
                            // Compares the numbers as integers, so "9" comes before "10", unlike a
                            // string comparison.
                            value = Integer.valueOf(lhs.getSerialNo()).compareTo(Integer.valueOf(rhs.getSerialNo()));
                        } catch (Exception e) {
                            Log.d(TAG, "E message" + e.getMessage());
                        }
                    }
                    return value;
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "Exception" + e.getMessage());
        }

    }

    private void loadEpisodesForSeason(String mChannelId) {
        if (mChannelId == null) {
            return;
        }
        CardListCache cardListCache = new CardListCache();
            // Requests the episodes of the channel for the current pageNumber; both the cache and
            // the online results rebuild the grid as a single "Episodes" row.
            cardListCache.loadEpisodes(mChannelId, pageNumber, true, new CardListCache.CardListCallback() {
                @Override
                public void onCacheResults(List<CardData> mCardDataList) {
                    // addEpisodeList needs a non-null list, and it replaces the grid even when the
                    // list is empty; onRowLoaded is still reported after it.
                    addEpisodeList(mCardDataList, 32, "Episodes");
                    if (mCallback != null) {
                        mCallback.onRowLoaded("Episodes");
                    }
                }

                @Override
                public void onOnlineResults(List<CardData> mCardDataList) {
                    addEpisodeList(mCardDataList, 32, "Episodes");
                    if (mCallback != null) {
                        mCallback.onRowLoaded("Episodes");
                    }
                }

                @Override
                public void onOnlineError(Throwable error, int actionType) {
                    if (mCallback != null) {
                        mCallback.onEmpty();
                    }
                }
            });

    }

    private void addVideoRow(final List<CardData> cardDataList, int cardType, String headerName) {

        // Returns before touching the adapter, so an empty list leaves the rows already shown in
        // place.
        if (cardDataList == null || cardDataList.isEmpty()) {
            return;
        }

        CarouselRowPresenter presenter = new CarouselRowPresenter(FocusHighlight.ZOOM_FACTOR_XSMALL, false);
        presenter.enableChildRoundedCorners(false);
        presenter.setShadowEnabled(true);
        presenter.setHeaderPresenter(new CarouselHeaderPresenter());
        // A new adapter drops every row added earlier, so after this call the grid shows only this
        // row.
        mRowsAdapter = new ArrayObjectAdapter(presenter);
        setAdapter(mRowsAdapter);

        // Add only videos of publishing house 45 to the play list
        for (CardData data : cardDataList) {
            // Only videos whose publishing house id matches
            // Const.EPISODE_AND_MUSIC_PUBLISHINGHOUSEID join playList; other cards are shown but
            // never become the next item.
            if (data.isVideo() && data.publishingHouse.publishingHouseId == Const.EPISODE_AND_MUSIC_PUBLISHINGHOUSEID) {
                playList.add(data);
            }
        }

        // Requests the next page whenever the selection lands at or past the middle of its row.
        setOnItemViewSelectedListener(new OnItemViewSelectedListener() {
            @Override
            public void onItemSelected(Presenter.ViewHolder holder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                CardData data = (CardData) item;
                Log.e("ANRCheck", "setOnItemViewSelectedListener");
                if (row instanceof ListRow) {
                    ArrayObjectAdapter mRowsAdapterForRecommended = (ArrayObjectAdapter) ((ListRow) row).getAdapter();
                    Log.d(TAG, "currentItemPosition mRowsAdapterForRecommended" + mRowsAdapter.size());

                    int currentItemPosition = mRowsAdapterForRecommended.indexOf(item);
                    // The threshold is size - size / 2 - 1: a 20-card row gives 20 - 10 - 1 = 9,
                    // and a 7-card row gives 7 - 3 - 1 = 3.
                    int offsetItemPosition = mRowsAdapterForRecommended.size() / 2;
                    offsetItemPosition = mRowsAdapterForRecommended.size() - offsetItemPosition - 1;
                    Log.d(TAG, "onItemSelected selected");
                    Log.d(TAG, "currentItemPosition" + currentItemPosition);
                    Log.d(TAG, "currentItemPosition offsetItemPosition" + offsetItemPosition);

                    // Load the next page once the selection passes the middle of the row
                    if (currentItemPosition >= offsetItemPosition) {
                        // Every qualifying selection raises pageNumber and issues a request, so
                        // moving from card 9 to card 10 of a 20-card row asks for two further
                        // pages.
                        pageNumber = pageNumber + 1;
                        CardPresenter cardPresenter = new CardPresenter();
                        ArrayObjectAdapter cardRowAdapter = new ArrayObjectAdapter(cardPresenter);
                        // Whatever the row's header, the page appended is of episodes of
                        // ContentDetailsActivityNew.currentCardData, and nothing is requested when
                        // that card or its service id is null.
                        if (ContentDetailsActivityNew.currentCardData != null && ContentDetailsActivityNew.currentCardData.globalServiceId != null) {

                            new CardListCache().loadEpisodes(ContentDetailsActivityNew.currentCardData.globalServiceId, pageNumber, true, new CardListCache.CardListCallback() {
                                @Override
                                public void onCacheResults(List<CardData> mCardDataList) {
                                    for (CardData data : new ArrayList<CardData>(mCardDataList)) {
                                        mRowsAdapterForRecommended.add(data);
                                    }

                                }

                                @Override
                                public void onOnlineResults(List<CardData> mCardDataList) {
                                    for (CardData data : new ArrayList<CardData>(mCardDataList)) {
                                        mRowsAdapterForRecommended.add(data);
                                    }
                                }

                                @Override
                                public void onOnlineError(Throwable error, int actionType) {
                                    Log.d(TAG, " currentItem PosistiongetRelatedVODList");
                                }
                            });
                        }
                    }

                }
            }
        });

        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                if (item instanceof CardData) {
                    openContentDetails((CardData) item, itemViewHolder.view);
                } else {
                    // Any item that isn't a CardData is treated as an ArrayList of cards, and its
                    // first card is opened.
                    CardData data = ((ArrayList<CardData>) item).get(0);
                    openContentDetails(data, itemViewHolder.view);
                }
            }
        });

        mRowsAdapter.notifyArrayItemRangeChanged(0, mRowsAdapter.size());

        CardPresenter cardPresenter = new CardPresenter();
        cardPresenter.setViewType(cardType);
        ArrayObjectAdapter cardRowAdapter = new ArrayObjectAdapter(cardPresenter);
        for (CardData cardData : cardDataList) {
            cardRowAdapter.add(cardData);
        }
        if (cardRowAdapter.size() > 0) {
            final HeaderItem header = new HeaderItem(0, headerName);
            // Appended after any existing rows; the adapter was just replaced, so this is the only
            // row.
            mRowsAdapter.add(mRowsAdapter.size(), new ListRow(header, cardRowAdapter));
            mRowsAdapter.notifyArrayItemRangeChanged(0, mRowsAdapter.size());
        }
    }

    private void addEpisodeList(final List<CardData> cardDataList, int cardType, String headerName) {

        // Unlike addVideoRow, the grid is replaced and the listeners are installed before the
        // empty check, so an empty list leaves an empty grid.
        CarouselRowPresenter presenter = new CarouselRowPresenter(FocusHighlight.ZOOM_FACTOR_XSMALL, false);
        presenter.enableChildRoundedCorners(false);
        presenter.setShadowEnabled(true);
        presenter.setHeaderPresenter(new CarouselHeaderPresenter());
        mRowsAdapter = new ArrayObjectAdapter(presenter);
        setAdapter(mRowsAdapter);

        // Add to Play list

        for (CardData data : cardDataList) {
            // cardDataList must be non-null, because this loop runs before the null check below;
            // every card joins playList without an id check.
            playList.add(data);
        }

        // Navigation is refreshed for ContentDetailsActivityNew.currentCardData rather than for a
        // card held by this fragment.
        updatePlaybackNavigation(ContentDetailsActivityNew.currentCardData);
        // The same mid-row paging as in addVideoRow: a 20-card row asks for the next page from
        // index 9 onward.
        setOnItemViewSelectedListener(new OnItemViewSelectedListener() {
            @Override
            public void onItemSelected(Presenter.ViewHolder holder, Object item, RowPresenter.ViewHolder rowViewHolder, Row
                    row) {
                CardData data = (CardData) item;
                Log.e("ANRCheck", "setOnItemViewSelectedListener");
                if (row instanceof ListRow) {
                    ArrayObjectAdapter mRowsAdapterForRecommended = (ArrayObjectAdapter) ((ListRow) row).getAdapter();
                    Log.d(TAG, "currentItemPosition mRowsAdapterForRecommended" + mRowsAdapter.size());

                    int currentItemPosition = mRowsAdapterForRecommended.indexOf(item);
                    int offsetItemPosition = mRowsAdapterForRecommended.size() / 2;
                    offsetItemPosition = mRowsAdapterForRecommended.size() - offsetItemPosition - 1;
                    Log.d(TAG, "onItemSelected selected");
                    Log.d(TAG, "currentItemPosition" + currentItemPosition);
                    Log.d(TAG, "currentItemPosition offsetItemPosition" + offsetItemPosition);

                    // Load the next page once the selection passes the middle of the row
                    if (currentItemPosition >= offsetItemPosition) {
                        pageNumber = pageNumber + 1;
                        CardPresenter cardPresenter = new CardPresenter();
                        ArrayObjectAdapter cardRowAdapter = new ArrayObjectAdapter(cardPresenter);
                        if (ContentDetailsActivityNew.currentCardData != null && ContentDetailsActivityNew.currentCardData.globalServiceId != null) {

                            new CardListCache().loadEpisodes(ContentDetailsActivityNew.currentCardData.globalServiceId, pageNumber, true, new CardListCache.CardListCallback() {
                                @Override
                                public void onCacheResults(List<CardData> mCardDataList) {
                                    for (CardData data : new ArrayList<CardData>(mCardDataList)) {
                                        mRowsAdapterForRecommended.add(data);
                                    }

                                }

                                @Override
                                public void onOnlineResults(List<CardData> mCardDataList) {
                                    for (CardData data : new ArrayList<CardData>(mCardDataList)) {
                                        mRowsAdapterForRecommended.add(data);
                                    }
                                }

                                @Override
                                public void onOnlineError(Throwable error, int actionType) {
                                    Log.d(TAG, " currentItem PosistiongetRelatedVODList");
                                }
                            });

                        }
                    }

                }
            }
        });

        setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                if (item instanceof CardData) {
                    openContentDetails((CardData) item, itemViewHolder.view);
                } else {
                    CardData data = ((ArrayList<CardData>) item).get(0);
                    openContentDetails(data, itemViewHolder.view);
                }
            }
        });
        if (cardDataList == null || cardDataList.isEmpty()) {
            return;
        }
        mRowsAdapter.notifyArrayItemRangeChanged(0, mRowsAdapter.size());

        CardPresenter cardPresenter = new CardPresenter();
        cardPresenter.setViewType(cardType);
        ArrayObjectAdapter cardRowAdapter = new ArrayObjectAdapter(cardPresenter);
        for (CardData cardData : cardDataList) {
            cardRowAdapter.add(cardData);
        }
        if (cardRowAdapter.size() > 0) {
            final HeaderItem header = new HeaderItem(0, headerName);
            mRowsAdapter.add(mRowsAdapter.size(), new ListRow(header, cardRowAdapter));
            mRowsAdapter.notifyArrayItemRangeChanged(0, mRowsAdapter.size());
        }
    }

    public void showOverlay() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        if (getView() != null && (ViewGroup) getView() != null && mGridView != null) {

            // Moves focus into the rows so that remote input reaches the grid while the overlay is
            // shown.
            mGridView.requestFocus();

            getView().setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.browse_content_gradient, null));

            // Moves the grid down by one sixteenth of the screen height, the same offset that
            // hideOverlay sets; the two differ only in focus and background.
            mGridView.animate().translationY(height / 16);

        }
    }

    public void hideOverlay() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        // Dereferences mGridView without a check, so this may only run after onViewCreated has
        // assigned it.
        mGridView.animate().translationY(height / 16);
        if (getView() != null) {

            getView().setBackground(null);
        }
    }

    private void loadInitialPlaylist() {
        ApiManager.ApiService service = ApiManager.getInstance().apiService;
        Call<CardResponseData> call;

        String permaLink = SessionManager.getInstance().getClientKey();
        // When the session has no selected card, the details screen's current card becomes the
        // selection.
        if (SessionManager.getInstance().getSelectedCard() == null) {
            SessionManager.getInstance().setSelectedCard(ContentDetailsActivityNew.currentCardData);
        }

        // With a selected card, it requests page 1 of its related VOD list, 10 items, in order
        // mode "1". Without one, it pages the carousel named in AppUtils, and when neither is
        // available nothing is loaded.
        if (SessionManager.getInstance().getSelectedCard() != null) {
            call = service.requestRelatedVODListWithOrderMode(permaLink, SessionManager.getInstance().getSelectedCard()._id,
                    "contents,videos,images,generalInfo,images,relatedCast,publishingHouse,contents,relatedMedia,reviews/user,globalServiceId",
                    1, 10, "1");
            call.enqueue(new Callback<CardResponseData>() {
                @Override
                public void onResponse(Response<CardResponseData> response, Retrofit retrofit) {
                    if (response == null) {
                        return;
                    }
                    // A null body or any status other than 200 stops the chain; failures are
                    // ignored too, so playList stays as it is.
                    if (response.body() == null || response.code() != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    List<CardData> results = response.body().results;
                    // Tab sizes come from the first result's showDisplayTabs. Frequency (10 when
                    // empty) and end must be numeric strings, since parseInt throws otherwise, and frequency must
                    // be non-zero for the division. Without tab info the fields keep their earlier
                    // values, 0 at start, and only "Latest Episodes" is added.
                    if (results.size() > 0 && results.get(0).generalInfo.showDisplayTabs != null && results.get(0).generalInfo
                            .showDisplayTabs.getShowDisplayType() != null) {

                        String frequency = results.get(0).generalInfo.showDisplayTabs.getShowDisplayfrequency();
                        episodesPerTab = TextUtils.isEmpty(frequency) ? 10 : Integer.parseInt(frequency);
                        totalEpisodes = Integer.parseInt(results.get(0).generalInfo.showDisplayTabs.getShowDisplayEnd());
                        tabCount = totalEpisodes / episodesPerTab;
                    }

                    tabs.clear();
                    tabs.add("Latest Episodes");
                    // With 45 episodes, 10 per tab and tabCount 4, both values start at 35. The
                    // loop adds "Ep 26-35", "Ep 16-25" and "Ep 6-15" after "Latest Episodes",
                    // giving four tabs.
                    int tabsEpNo = totalEpisodes - episodesPerTab;
                    int tabsStart = totalEpisodes - episodesPerTab;
                    Log.d("tag", "results1 no of tabs test" + tabCount);

                    for (int i = 1; i <= tabCount - 1; i++) {
                        tabsStart = tabsStart - episodesPerTab;
                        tabs.add("Ep " + (tabsStart + 1) + "-" + tabsEpNo);
                        Log.d("tag", "results1 displayTabsEp" + tabsEpNo + "1-" + tabsStart);
                        tabsEpNo = tabsEpNo - episodesPerTab;

                    }

                    if (results.size() > 0) {
                        // Holds the id of the first related result.
                        firstItemId = results.get(0)._id;
                    }
                    if (results.size() > 0) {
                        // The number of tabs becomes the first page requested, so with 4 tabs,
                        // loadAutoplayPlaylist fetches pages 4, 3, 2, 1 and 0 in turn.
                        loadAutoplayPlaylist(results.get(0), tabs.size());
                    } else {
                        // When there are no related results, the selected card's carousel is paged
                        // instead; it must have a carouselName for the request.
                        loadViewAllItems(SessionManager.getInstance().getSelectedCard().carouselName, pageNumber, 10);
                    }
                    Log.d("tag", "results seasons" + results.size() + "play list" + playList.size());
                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        } else if (AppUtils.carouselName != null) {
            loadViewAllItemsAndNext(AppUtils.carouselName, pageNumber, 10);
        }

    }

    /**
     * Fetches page position of firstItem's related list, with episodesPerTab items per page. It
     * appends the new cards and re-sorts playList. It then calls itself for position - 1, so the
     * pages arrive one at a time down to 0. A null response, a status other than 200 or a failure
     * ends the chain early.
     */
    public void loadAutoplayPlaylist(final CardData firstItem, final int position) {
        ApiManager.getInstance().apiService
                .requestRelatedVODListWithOrderMode(SessionManager.getInstance().getClientKey(), firstItem._id,
                        "contents,videos,images,generalInfo,images,relatedCast,publishingHouse,contents,relatedMedia,reviews/user,globalServiceId",
                        position, episodesPerTab, "1").enqueue(new Callback<CardResponseData>() {
            @Override
            public void onResponse(Response<CardResponseData> response, Retrofit retrofit) {
                if (response == null) {
                    return;
                }
                if (response.body() == null || response.code() != HttpURLConnection.HTTP_OK) {
                    return;
                }
                List<CardData> results = response.body().results;
                Log.d("autoplay", " autoplay results size" + results.size() + "playlist size" + playList.size() + "postion" + position);
                // Dropping ids already in playList keeps repeated pages, and the cards from other
                // loaders, from being added twice.
                List<CardData> playlist = filterNewCards(results);
                playList.addAll(playlist);
                sortBySerialNo(playList);
                Collections.reverse(playList);
                for(int i=0; i< playList.size(); i++){
                    Log.d(TAG, "playlist name" + playList.get(i).generalInfo.title);
                    Log.d(TAG, "playlist name list" + playList.get(i).getSerialNo());
                }
                // firstItem decides whether navigation runs, but the lookup inside
                // updatePlaybackNavigation uses mCardDataToBePlayed.
                updatePlaybackNavigation(firstItem);

                Log.d("autoplay", " autoplay results seasonsplayList" + playlist.size() + "playList" + playList.size());
                if (position > 0) {
                    loadAutoplayPlaylist(firstItem, position - 1);
                }

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    private void loadViewAllItems(String carouselName, int pageNumber, int pageSize) {
        // Stored globally, so a later loadComedyClips call with a card that has no carousel name
        // picks it up.
        AppUtils.carouselName = carouselName;
        Call<CardResponseData> call = requestViewAll(carouselName, pageNumber, pageSize);
        call.enqueue(new Callback<CardResponseData>() {
            @Override
            public void onResponse(Response<CardResponseData> response, Retrofit retrofit) {
                if (response == null || response.body() == null || response.body().results == null) {
                    return;
                }

                // Checks the code field in the response body, not the HTTP status.
                if (response == null || response.body().code != 200) {
                    return;
                }

                List<CardData> results = response.body().results;
                List<CardData> categoryList= filterNewCards(results);
                playList.addAll(categoryList);
                // Sorts only the new batch and then reverses the whole playList, so playList order
                // depends on how many pages have arrived.
                sortBySerialNo(categoryList);
                Collections.reverse(playList);
                updatePlaybackNavigation(mCardDataToBePlayed);

                // Paging continues only while a page adds new cards and the session has a selected
                // card. Later pages use that card's carouselName, not the name passed in, and
                // raise the field pageNumber, which the parameter of the same name shadows.
                if (categoryList.size() > 0 && SessionManager.getInstance().getSelectedCard() != null) {
                    PlayerUIEpisodesFragment.this.pageNumber = PlayerUIEpisodesFragment.this.pageNumber + 1;
                    loadViewAllItems(SessionManager.getInstance().getSelectedCard().carouselName, PlayerUIEpisodesFragment.this.pageNumber, 10);
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }

        });

    }

    private void loadViewAllItemsAndNext(final String carouselName, final int pageNumber, final int pageSize) {
        // The same paging as loadViewAllItems, but it keeps the carousel name passed in and
        // doesn't need a selected card; it stops at the first page that adds no new cards.
        AppUtils.carouselName = carouselName;

        Call<CardResponseData> call = requestViewAll(carouselName, pageNumber, pageSize);
        call.enqueue(new Callback<CardResponseData>() {
            @Override
            public void onResponse(Response<CardResponseData> response, Retrofit retrofit) {
                if (response == null || response.body() == null || response.body().results == null) {
                    return;
                }

                if (response == null || response.body().code != 200) {
                    return;
                }

                List<CardData> results = response.body().results;

                List<CardData> categoryList= filterNewCards(results);

                playList.addAll(categoryList);
                sortBySerialNo(categoryList);
                Collections.reverse(playList);

                updatePlaybackNavigation(mCardDataToBePlayed);

                if (categoryList.size() > 0) {
                    PlayerUIEpisodesFragment.this.pageNumber = PlayerUIEpisodesFragment.this.pageNumber + 1;
                    loadViewAllItemsAndNext(carouselName, PlayerUIEpisodesFragment.this.pageNumber, 10);
                }

            }

            @Override
            public void onFailure(Throwable t) {

            }

        });

    }

    List<CardData> filterNewCards(List<CardData> categoryList) {
        List<CardData> nonDuplicateList = new ArrayList<>();
        // Checks each card only against playList, which doesn't change during the loop, so two
        // cards with the same id in one batch are both kept.
        for (CardData movie : categoryList) {
            Log.d("tag", "moviesList size()" + playList.size() + "movie" + movie + " moviesList.contains(movie) :" + containsCard(playList, movie.generalInfo._id));
            if (!containsCard(playList, movie.generalInfo._id)) {
                Log.d("tag", "moviesList size()" + playList.size() + "movie" + movie);
                nonDuplicateList.add(movie);
            }
        }
        return nonDuplicateList;
    }

    boolean containsCard(final List<CardData> list, final String cardId) {
        for (CardData card : list) {
            // Exact, case-sensitive match on generalInfo._id, whereas distinctExcluding compares
            // _id ignoring case.
            if (card.generalInfo._id.equals(cardId)) {
                return true;
            }
        }
        return false;
    }

    private Call<CardResponseData> requestViewAll(String carouselName, int pageNumber, int pageSize) {

        // Only builds the call; each caller enqueues it and handles the response.
        return am.apiService.fetchViewAllSmartTv(SessionManager.getInstance().
                getClientKey(), carouselName, pageNumber, pageSize);


    }
}
