/*
 * Episode browser for a series card. It paints the cover image and HD badge, builds a vertical
 * list of tabs (date ranges or episode-number ranges from the card's showDisplayTabs), and loads
 * the episodes for the tab that ItemActions reports as selected into a second RecyclerView. Date
 * tabs send start and end dates through EpisodesByDateRequest; number tabs send a 1-based page and
 * a page size through EpisodesByPageRequest, and both are queued on RequestManager. Focus
 * listeners send D-pad movement back to the last used tab, and clicking an episode starts
 * VideoPlaybackActivity with the series' elapsed time.
 */
package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brimevo.obtevik.ui.adapter.EpisodeCardAdapter;
import com.brimevo.obtevik.ui.adapter.ItemActions;
import com.brimevo.obtevik.utils.AppUtils;
import com.brimevo.obtevik.utils.DisplayTabUtils;
import com.brimevo.obtevik.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiCallback;
import com.obtevik.api.ApiManager;
import com.obtevik.api.ApiResponse;
import com.obtevik.api.RequestManager;
import com.obtevik.api.request.content.EpisodesByDateRequest;
import com.obtevik.api.request.content.EpisodesByPageRequest;
import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;
import com.obtevik.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EpisodeDetailActivity extends Activity implements EpisodeCardAdapter.OnCardClickListener, ItemActions.ItemListener {

    /**
     * Series card from the "CardData" extra. populateDetails, loadEpisodeRanges and onItemSelected
     * all dereference it and its generalInfo.showDisplayTabs, so it must be present.
     */
    private CardData cardData;
    private RecyclerView episodeListView, episodeDetailsView;
    private TextView titleView;
    private TextView languageView;
    private TextView genreView;
    private TextView totalNumberView;
    private ImageView fullScreenImage;
    private View genreDivider,totalNumberDivider;
    private Drawable placeholderDrawable;
    /**
     * The RelativeLayout that had focus when focus moved into a LinearLayout; later focus changes
     * send focus back to it, and episodeListView clears it once used.
     */
    private View lastFocusedView;
    private Intent playbackIntent;
    /**
     * Index of the last tab passed to onItemSelected; the focus listener added in setupMonthList
     * returns focus to this row.
     */
    public int selectedPosition;
    /**
     * Static, so it is shared by every instance; this class only ever sets it to false, on a
     * left-key release.
     */
    public static boolean isFocusLocked;
    ItemActions monthAdapter;
    EpisodeCardAdapter episodeCardAdapter;
    FrameLayout firstHalf,secondHalf;
    RelativeLayout episodeListRow;
    private ImageView hdView;
    private ApiManager apiManager = ApiManager.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cardData = (CardData) getIntent().getSerializableExtra("CardData");
        setContentView(R.layout.episode_detail_activity);
        firstHalf = findViewById(R.id.firstHalf);
        secondHalf = findViewById(R.id.secondHalf);
        episodeListRow = findViewById(R.id.ep_list_row);
        episodeListView = findViewById(R.id.listOfEpisodes);
        episodeDetailsView = findViewById(R.id.episodeDetails);
        titleView = findViewById(R.id.episode_content_detail_title);
        languageView = findViewById(R.id.episode_content_language);
        genreView = findViewById(R.id.episode_content_genre);
        totalNumberView = findViewById(R.id.episode_total_number);
        fullScreenImage = findViewById(R.id.fullScreenEpisodeImage);
        hdView=findViewById(R.id.hdView);
        placeholderDrawable = getResources().getDrawable(R.drawable.portrait_placeholder);
        genreDivider = findViewById(R.id.view1);
        totalNumberDivider = findViewById(R.id.view2);
        // Runs after every findViewById above, because populateDetails and loadEpisodeRanges touch
        // hdView, the dividers and totalNumberView.
        populateDetails(cardData);
        loadEpisodeRanges();

        // Global focus callbacks fire for every focus change in the window, not only inside
        // episodeDetailsView.
        episodeDetailsView.getViewTreeObserver()
                .addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
                    @Override
                    public void onGlobalFocusChanged(View oldFocus, View newFocus) {

                        // Focus entering or leaving the window leaves one side null; such changes
                        // are ignored.
                        if (oldFocus == null || newFocus == null)
                            return;
                        // Remembers the RelativeLayout being left when focus lands on a
                        // LinearLayout.
                        if (oldFocus instanceof RelativeLayout && newFocus instanceof LinearLayout) {
                            lastFocusedView = oldFocus;
                        }
                        // On the reverse move, focus goes to the remembered view instead of the
                        // RelativeLayout the framework picked.
                        if (oldFocus instanceof LinearLayout && newFocus instanceof RelativeLayout) {
                            if (lastFocusedView != null) {
                                newFocus.clearFocus();
                                lastFocusedView.requestFocus();
                            }
                        }
                        Log.e("ED RV", "OLD FOCUS:: " + oldFocus.toString() + "NEW FOCUS:: " + newFocus);

                    }
                });

        episodeListView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the tab list itself gains focus, focus is redirected once to the remembered
                // view and the memory is cleared, so the next entry uses normal focus search.
                if (hasFocus) {
                    if (lastFocusedView != null) {
                        v.clearFocus();
                        lastFocusedView.requestFocus();
                        lastFocusedView = null;
                    }
                }
            }
        });
    }

    /**
     * Tab labels in display order; onItemSelected indexes into this list with the adapter
     * position, so it must stay the same list given to ItemActions.
     */
    List<String> episodeRanges = new ArrayList<>();

    public void loadEpisodeRanges(){
        // Date tabs take precedence when a card qualifies for both kinds.
        if (AppUtils.hasDateTabs(cardData)) {
            // Uppercase YY is rewritten to yy in the card itself, so getDateTabs here and the
            // later getTabStartDate and getTabEndDate calls all see the same corrected text.
            if (!TextUtils.isEmpty(cardData.generalInfo.showDisplayTabs.getShowDisplayText())) {
                cardData.generalInfo.showDisplayTabs.setShowDisplayText(cardData.generalInfo.showDisplayTabs.getShowDisplayText().replace("YY", "yy"));
            }
            episodeRanges = DisplayTabUtils.getDateTabs(DisplayTabUtils.parseDate(cardData.generalInfo.showDisplayTabs.getShowDisplayStart()), DisplayTabUtils.parseDate(cardData.generalInfo.showDisplayTabs.getShowDisplayEnd()), cardData.generalInfo.showDisplayTabs.getShowDisplayText());

            // A "desc" order reverses the date tabs; getShowDisplayOrder must be non-null here.
            if (cardData.generalInfo.showDisplayTabs.getShowDisplayOrder().equalsIgnoreCase("desc")) {
                Collections.reverse(episodeRanges);
            }
            // With no tabs, no adapter is installed and no episodes are requested.
            if (episodeRanges.size() > 0) {
                setupMonthList(episodeRanges);
            }
        } else if (AppUtils.hasEpisodeTabs(cardData)) {
            episodeRanges = buildEpisodeRanges(cardData.generalInfo.showDisplayTabs.getShowDisplayStart(), cardData.generalInfo.showDisplayTabs.getShowDisplayEnd(), cardData.generalInfo.showDisplayTabs.getShowDisplayfrequency());
            if (episodeRanges.size() > 0) {
                setupMonthList(episodeRanges);
                // The total is taken from the last label: for "Ep 21-25", the text after the first
                // '-' is "25", shown as "25 Episodes".
                String lastRange = episodeRanges.get(episodeRanges.size() - 1);
                String episodeNumber = lastRange.substring(lastRange.indexOf("-") + 1);
                totalNumberDivider.setVisibility(View.VISIBLE);
                totalNumberView.setVisibility(View.VISIBLE);
                totalNumberView.setText(episodeNumber+" Episodes");
            }
        }
    }

    /**
     * Installs ItemActions as the tab adapter with this activity as its listener, so tab selection
     * arrives in onItemSelected. Each call adds one more global focus listener to the window.
     */
    public void setupMonthList(List<String> list) {
        monthAdapter = new ItemActions(list, getApplicationContext(),EpisodeDetailActivity.this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(EpisodeDetailActivity.this, LinearLayoutManager.VERTICAL, false);
        episodeListView.setLayoutManager(mLayoutManager);
        episodeListView.setAdapter(monthAdapter);
        episodeListView.setHasFixedSize(true);
        episodeListView.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                Log.e("recyclePos global focus", " " + selectedPosition);
                try {
                    Log.e("Check View",oldFocus.toString()+newFocus.toString());
                    // When focus leaves a view containing episode_layout for one containing
                    // ep_month, it is moved to the row at selectedPosition, so returning to the
                    // tabs lands on the selected tab.
                    if(newFocus.findViewById(R.id.ep_month)!=null && oldFocus.findViewById(R.id.episode_layout)!=null){
                        episodeListView.getLayoutManager().findViewByPosition(selectedPosition).requestFocus();
                        Log.e("recyclePos", String.valueOf(selectedPosition));
                        Log.e("recyclePos", String.valueOf(episodeListView.getLayoutManager().findViewByPosition(selectedPosition)));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Splits fromEpisode..toEpisode into labels of frequency episodes each, using 10 when
     * frequency is empty. For example, 1, 25 and 10 give "Ep 1-10", "Ep 11-20" and "Ep 21-25".
     * Non-numeric input, or a frequency of 0 (division by zero), is caught before any label is
     * added and yields an empty list.
     */
    private List<String> buildEpisodeRanges(String fromEpisode, String toEpisode, String frequency) {
        int fromEpNo, toEpNo;
        List<String> ranges = new ArrayList<>();
        try {
            fromEpNo = Integer.parseInt(fromEpisode);
            toEpNo = Integer.parseInt(toEpisode);
            int episodeRange;
            if (TextUtils.isEmpty(frequency)) {
                episodeRange = 10;
            } else {
                episodeRange = Integer.parseInt(frequency);
            }
            // When the episode count is at most the range width, the result is a single tab
            // covering fromEpNo..toEpNo.
            if (toEpNo - fromEpNo + 1 > episodeRange) {
                // Number of full-width tabs; 25 episodes at width 10 gives 2.
                int episodeGroups = (toEpNo - fromEpNo + 1) / episodeRange;
                int currentStart =fromEpNo;
                for(int i = 0; i < episodeGroups; i++) {
                    String range = null;
                    int currentEnd;
                    // Each tab holds episodeRange episodes, and the following tabs start right
                    // after the previous one.
                    if (i == 0) {
                        range = "Ep " + currentStart + "-" + (currentStart + episodeRange - 1);
                        currentEnd = currentStart + episodeRange;
                    } else {
                        currentEnd = currentStart + episodeRange ;
                        range = "Ep " + currentStart + "-" + (currentEnd-1);
                    }
                    ranges.add(range);
                    currentStart = currentEnd;
                }
                // A remainder (25 % 10 = 5) adds one shorter tab from currentStart (21) to toEpNo
                // (25).
                if((toEpNo - fromEpNo + 1)%episodeRange != 0) {
                    String lastElement = "Ep " + (currentStart) + "-" + toEpNo;
                    ranges.add(lastElement);
                }
            } else {
                // For example, episodes 3 to 8 at width 10 give the single tab "Ep 3-8".
                String range = "Ep " + fromEpNo + "-" + toEpNo;
                ranges.add(range);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ranges;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the placeholder first, then starts the asynchronous cover load. The HD badge appears
     * only when videoQuality equals "HD" ignoring case, so content.videoQuality must be non-null.
     */
    void populateDetails(CardData cardData) {
        if (fullScreenImage != null) {
            fullScreenImage.setBackground(getPlaceholder());
        }
        genreDivider.setVisibility(View.VISIBLE);
        loadImage(cardData);
        if (cardData.content.videoQuality.equalsIgnoreCase("HD")){
            hdView.setVisibility(View.VISIBLE);
        }
    }

    private Drawable getPlaceholder() {
        return placeholderDrawable;
    }

    private void loadImage(CardData data) {
        ScreenUtils.dpToPx(getApplicationContext(), 360);
        ScreenUtils.dpToPx(getApplicationContext(), 202);
        Logger.debug("imageLink-   " + data.getImageLink("coverposter"));
        if (data == null) {
            return;
        }
        // Glide loads the coverposter link as a Bitmap tied to this activity's lifecycle. Only
        // onResourceReady is overridden, so the background set in populateDetails stays until a
        // load succeeds.
        Glide.with(this)
                .asBitmap()
                .load(data.getImageLink("coverposter"))
                .placeholder(R.drawable.portrait_placeholder)
                .error(R.drawable.portrait_placeholder)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                         setBackgroundImage(EpisodeDetailActivity.this,bitmap);
                    }
                });
    }

    /**
     * Wraps the bitmap in a drawable and stores it in placeholderDrawable, so later getPlaceholder
     * calls return the loaded cover instead of the portrait placeholder.
     */
    public final void setBackgroundImage(Context context, Bitmap bitmap) {
        placeholderDrawable = new BitmapDrawable(context.getResources(), bitmap);
        fullScreenImage.setBackground(placeholderDrawable);
    }

    /**
     * Returning true consumes power, rewind, fast-forward and L1/R1 keys, so they do nothing on
     * this screen. Returning false for the D-pad keys, including diagonals, leaves them unhandled
     * here, so the framework's default key handling continues.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_POWER || keyCode == KeyEvent.KEYCODE_TV_POWER) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_L1 || keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_UP_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN_RIGHT) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A right release paints the gradient tint on the left half; a left release clears it to
     * transparent and resets isFocusLocked. Both consume the event, so super never sees these
     * keys.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            firstHalf.setBackgroundResource(R.drawable.description_page_gradient_tint);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            firstHalf.setBackgroundResource(R.color.transparent);
            isFocusLocked = false;
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onItemSelected(int position, String value) {
        Log.e("position", "Position" + position + "String" + value);
        selectedPosition = position;
        if (AppUtils.hasDateTabs(cardData)) {
            String channelNumbers = DisplayTabUtils.getTabStartDate(episodeRanges.get(position), cardData.generalInfo.showDisplayTabs.getShowDisplayText());
            String episodeNumbers = DisplayTabUtils.getTabEndDate(episodeRanges.get(position), cardData.generalInfo.showDisplayTabs.getShowDisplayText());
            loadEpisodesByRange(cardData.globalServiceId,channelNumbers,episodeNumbers);
        } else {
            String frequency = cardData.generalInfo.showDisplayTabs.getShowDisplayfrequency();
            loadEpisodes(cardData.globalServiceId, (position + 1), TextUtils.isEmpty(frequency) ? 10 : Integer.parseInt(frequency));
        }
    }

    /**
     * Queues a paged request. For non-empty results, the callback replaces the episode list's
     * layout manager and adapter with a fresh EpisodeCardAdapter; an empty result leaves the
     * previous list in place, and any failure shows a toast.
     */
    public void loadEpisodes(String globalId, int pageNo, int pageSize) {
        EpisodesByPageRequest.Params episodesParams = new EpisodesByPageRequest.Params(globalId, pageNo, pageSize);
        EpisodesByPageRequest episodesRequest = new EpisodesByPageRequest(episodesParams, new ApiCallback<CardResponseData>() {
            // Server message from the response body. It is stored before results are checked, so
            // onFailure shows it in preference to the throwable's text.
            String message = null;
            @Override
            public void onResponse(ApiResponse<CardResponseData> response) {
                if (response == null || response.body() == null) {
                    // A null response or body is routed through onFailure with code -200, so it
                    // gets the same toast handling as an error.
                    onFailure(new Throwable("server response or response body is null"), -200);
                    return;
                }
                message = response.body().message;
                if (response.body().results == null) {
                    onFailure(new Throwable("empty results"), -200);
                } else if (!response.body().results.isEmpty()) {
                    List<CardData> list = new ArrayList<>();
                    for (CardData cardData : response.body().results) {
                        list.add(cardData);
                    }
                    if (list.size() > 0) {
                        episodeCardAdapter = new EpisodeCardAdapter(list, getApplicationContext(),EpisodeDetailActivity.this);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        episodeDetailsView.setLayoutManager(mLayoutManager);
                        episodeDetailsView.setAdapter(episodeCardAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                // Shows the body message if one arrived, otherwise the throwable's message;
                // nothing is shown when both are empty.
                String errorMessage = null;
                if (t != null && t.getMessage() != null) {
                    errorMessage = t.getMessage();
                }
                if (!TextUtils.isEmpty(this.message)) {
                    errorMessage = this.message;
                }
                if (!TextUtils.isEmpty(errorMessage)) {
                    Toast.makeText(EpisodeDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
        RequestManager.getInstance().addRequest(episodesRequest);
    }

    /**
     * Unlike loadEpisodes, this first detaches the current adapter once any episode list has been
     * shown, so an empty or failed date range leaves the episode list blank. Failures here show no
     * toast.
     */
    public void loadEpisodesByRange(String globalId, String startEpisode, String endEpisode) {
        EpisodesByDateRequest.Params episodesParams = new EpisodesByDateRequest.Params(globalId, startEpisode,endEpisode);
        EpisodesByDateRequest episodesRequest = new EpisodesByDateRequest(episodesParams, new ApiCallback<CardResponseData>() {
            String message = null;
            @Override
            public void onResponse(ApiResponse<CardResponseData> response) {
                if(episodeCardAdapter != null) {
                    episodeDetailsView.setAdapter(null);
                }
                if (response == null || response.body() == null) {
                    onFailure(new Throwable("server response or response body is null"), -200);
                    return;
                }
                message = response.body().message;
                if (response.body().results == null) {
                    onFailure(new Throwable("empty results"), -200);
                } else if (!response.body().results.isEmpty()) {
                    List<CardData> list = new ArrayList<>();
                    for (CardData cardData : response.body().results) {
                        list.add(cardData);
                    }
                    if (list.size() > 0) {
                        episodeCardAdapter = new EpisodeCardAdapter(list, getApplicationContext(),EpisodeDetailActivity.this);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        episodeDetailsView.setLayoutManager(mLayoutManager);
                        episodeDetailsView.setAdapter(episodeCardAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                if (t != null && t.getMessage() != null) {
                    String message = t.getMessage();
                }
                if (!TextUtils.isEmpty(this.message)) {
                    message = this.message;
                }
            }
        });
        RequestManager.getInstance().addRequest(episodesRequest);

    }

    /**
     * Copies the series card's elapsedTime onto the clicked episode before building the playback
     * intent, then starts playback for a result with request code 10. onActivityResult only calls
     * through to the super method.
     */
    @Override
    public void onCardClick(CardData cardData) {
        cardData.elapsedTime = this.cardData.elapsedTime;
        playbackIntent = VideoPlaybackActivity.createIntent(getApplicationContext(), cardData, null, null,true, "carousel",null);
        startActivityForResult(playbackIntent,10);
    }
}
