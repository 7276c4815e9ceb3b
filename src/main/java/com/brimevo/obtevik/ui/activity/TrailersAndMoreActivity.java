/*
 * Shows one title's details beside its related videos, split into trailer, song and extra lists.
 * onCreate reads the CardData extra and sorts its related items into three lists. It then inflates
 * the layout and binds the title, metadata and cover poster. Next it builds tab titles from the
 * lists that are non-empty and hands them to the left-hand fragment. When the fragment reports a
 * selected item or a changed tab, the index is mapped back to a tab title and the matching list is
 * shown in the recycler view.
 */
package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.Row;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brimevo.obtevik.navigation_drawer.HeaderItemHolder;
import com.brimevo.obtevik.navigation_drawer.TabChangeListener;
import com.brimevo.obtevik.navigation_drawer.TabItem;
import com.brimevo.obtevik.navigation_drawer.TrailersAndMoreSupportFragment;
import com.brimevo.obtevik.ui.adapter.ItemActions;
import com.brimevo.obtevik.ui.adapter.EpisodesAdapter;
import com.brimevo.obtevik.utils.AppUtils;
import com.brimevo.obtevik.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mmtv.manoramamax.android.R;
import com.obtevik.utils.Logger;
import com.obtevik.model.Const;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataRelatedMultimediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the fragment's header, tab-change and item listener and as the episodes adapter's
 * listener; of these callbacks, only onItemSelected and onTabChanged change what is shown.
 */
public class TrailersAndMoreActivity extends Activity implements
        TrailersAndMoreSupportFragment.HeaderSelectedListener, TabChangeListener ,ItemActions.ItemListener,
        EpisodesAdapter.AdapterListener {


    FrameLayout firstHalfLayout, secondHalfLayout;
    RelativeLayout episodeListRow;
    /**
     * Holds only the titles of non-empty lists, in the fixed order Trailers, Songs, Extras.
     * Fragment indexes are read against this list, so with no trailers index 0 means Songs.
     */
    List<String> tabTitles = new ArrayList<>();

    TrailersAndMoreSupportFragment tandmFragment;

    private CardData cardData;
    private ListView episodesListView;
    private RecyclerView detailsRecyclerView;
    private TextView titleText, languageText, genreText, yearText, totalTimeText;
    private ImageView fullScreenImage;
    private ImageView hdImage, subtitleImage;
    private String source, sourceDetails;
    /**
     * Last index passed to onItemSelected or onTabChanged; it is written but not read within this
     * class.
     */
    public int selectedIndex;
    /**
     * Starts as the portrait placeholder and is replaced by the loaded poster in setPosterBitmap,
     * so getPlaceholderDrawable returns the poster once it has arrived.
     */
    private Drawable placeholderDrawable;
    private View firstSeparator, secondSeparator, thirdSeparator;

    /**
     * Filled once by loadRelatedMultimedia; each related item lands in exactly one of these three
     * lists.
     */
    ArrayList<CardDataRelatedMultimediaItem> trailers = new ArrayList<>();
    ArrayList<CardDataRelatedMultimediaItem> songs = new ArrayList<>();
    ArrayList<CardDataRelatedMultimediaItem> extras = new ArrayList<>();



    EpisodesAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before loadRelatedMultimedia, which reads cardData.relatedMultimedia
        // directly.
        cardData = (CardData) getIntent().getSerializableExtra("CardData");
        // Sorting uses no views, so it can run before setContentView; it only has to come before
        // setupTabs, which reads the list sizes.
        loadRelatedMultimedia();
        setContentView(R.layout.trailers_and_more_activity);
        firstHalfLayout = findViewById(R.id.firstHalf);
        secondHalfLayout = findViewById(R.id.secondHalf);
        episodeListRow = findViewById(R.id.ep_list_row);
        episodesListView = findViewById(R.id.listOfEpisodes);
        detailsRecyclerView = findViewById(R.id.tandmDetailsRecyclerView);
        titleText = findViewById(R.id.content_detail_title);
        languageText = findViewById(R.id.content_language);
        genreText = findViewById(R.id.content_genre);
        yearText = findViewById(R.id.year_text);
        totalTimeText = findViewById(R.id.totalTime_text);

        fullScreenImage = findViewById(R.id.fullScreenEpisodeImage);
        hdImage = findViewById(R.id.hdView);
        subtitleImage = findViewById(R.id.subtitleView);
        placeholderDrawable = getResources().getDrawable(R.drawable.portrait_placeholder);

        firstSeparator = findViewById(R.id.view1);
        secondSeparator = findViewById(R.id.view2);
        thirdSeparator = findViewById(R.id.view3);


        // bindCardData writes straight to the views found above, so every lookup must already have
        // run.
        bindCardData(cardData);
        source = getIntent().getStringExtra("source");
        sourceDetails = getIntent().getStringExtra("source details");


        // Runs last because setupFragment needs both the inflated layout for the fragment lookup
        // and the three filled lists.
        setupTabs();
    }



    /**
     * Walks relatedMultimedia.values once and tests for a music video first, so a music video from
     * the trailer publishing house goes to songs, not trailers. Items matching neither test go to
     * extras. A null or empty values list leaves all three lists empty, and then no tab is added.
     */
    public void loadRelatedMultimedia(){


        if(cardData.relatedMultimedia!=null && cardData.relatedMultimedia.values!=null && cardData.relatedMultimedia.values.size()>0){
            for(int i=0; i< cardData.relatedMultimedia.values.size();i++){
                if(isMusicVideo(cardData.relatedMultimedia.values.get(i))){
                    songs.add(cardData.relatedMultimedia.values.get(i));
                }else if (isTrailerItem(cardData.relatedMultimedia.values.get(i))){
                    trailers.add(cardData.relatedMultimedia.values.get(i));
                }else{
                    extras.add(cardData.relatedMultimedia.values.get(i));
                }
            }
        }
    }


    // Items from publishing house 47 are treated as trailers.
    public boolean isTrailerItem(CardDataRelatedMultimediaItem item){
        // A null anywhere along item.content.publishingHouse makes the item a non-trailer, so it
        // falls through to extras.
        if (item != null && item.content != null && item.content.publishingHouse != null
                && item.content.publishingHouse.publishingHouseId == Const.TRAILER_PUBLISHINGHOUSEID) {
            return true;
        }else
              return false;
    }
    public boolean isMusicVideo(CardDataRelatedMultimediaItem item){
        // The type is compared case-insensitively, so musicvideo and MUSICVIDEO both count.
        if(item!=null && item.generalInfo.type.equalsIgnoreCase("musicVideo")){
            return true;
        }else
            return false;

    }
    /**
     * A title is added only for a non-empty list, so there are zero to three tabs; for example two
     * trailers, no songs and one extra give [Trailers, Extras].
     */
    public void setupTabs() {
        if(trailers.size()>0){
            tabTitles.add("Trailers");
        }
        if(songs.size()>0){
            tabTitles.add("Songs");
        }

        if(extras.size()>0){
            tabTitles.add("Extras");
        }

        setupFragment();
    }

    /**
     * The fragment must be declared in trailers_and_more_activity, because it is looked up only after
     * setContentView.
     */
    private void setupFragment(){
        tandmFragment = (TrailersAndMoreSupportFragment)
                getFragmentManager().findFragmentById(R.id.left_tandm_fragment);
        // The fragment receives the titles in the same order as tabTitles, which keeps the
        // positions it reports aligned with the lookups in onItemSelected and onTabChanged.
        tandmFragment.setTitles(tabTitles);
        // onHeaderSelected is empty here, so list changes come only through onItemSelected or
        // onTabChanged.
        tandmFragment.setHeaderListener(this);
        tandmFragment.setSelectionListener(this);

    }

    @Override
    public void onHeaderSelected(HeaderItemHolder.HeaderItem header, Row row, int position) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }
    public void onViewFocusChange(View focusedView, boolean hasFocus) {

    }




    /**
     * The three separators are always made visible, even when a neighbouring field is empty. The
     * duration text and the HD and subtitle badges are set only when their source data exists. The
     * badges are never hidden in this method.
     */
    void bindCardData(CardData data) {
        if (fullScreenImage != null) {
            fullScreenImage.setBackground(getPlaceholderDrawable());
        }
        titleText.setText(data.getTitle());
        languageText.setText(data.getLanguage());
        firstSeparator.setVisibility(View.VISIBLE);
        genreText.setText(data.getGenre());
        secondSeparator.setVisibility(View.VISIBLE);
        yearText.setText(data.getReleaseYear());
        thirdSeparator.setVisibility(View.VISIBLE);
        if (data.content != null) {
            totalTimeText.setText(AppUtils.formatDuration(data.content.duration));
        }
        // The poster loads asynchronously; the placeholder background set above stays until the
        // bitmap arrives.
        loadPosterImage(data);
        if(data.content != null && data.content.videoQuality != null && data.content.videoQuality.equalsIgnoreCase("HD")) {
            hdImage.setVisibility(View.VISIBLE);
        }
        if(data.subtitles != null && data.subtitles.values != null && data.subtitles.values.size() > 0) {
            subtitleImage.setVisibility(View.VISIBLE);
        }
    }

    private Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    private void loadPosterImage(final CardData data) {
        final int w = ScreenUtils.dpToPx(getApplicationContext(), 360);
        final int h = ScreenUtils.dpToPx(getApplicationContext(), 202);
        Logger.debug("imageLink-   " + data.getImageLink("coverposter"));
        if (data == null) {
            return;
        }
        // Glide ties the request to this activity, shows the portrait placeholder while loading
        // and on error, and hands the bitmap to setPosterBitmap because the poster is applied as a
        // view background rather than an image source.
        Glide.with(this)
                .asBitmap()
                .load(data.getImageLink("coverposter"))
                .placeholder(R.drawable.portrait_placeholder)
                .error(R.drawable.portrait_placeholder)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                  Transition<? super Bitmap> glideAnimation) {
                        setPosterBitmap(TrailersAndMoreActivity.this,resource);

                    }
                });
    }

    public final void setPosterBitmap(Context context, Bitmap resource){
        // Wrapping the bitmap with the activity's resources lets the drawable scale for the screen
        // density.
        placeholderDrawable = new BitmapDrawable(context.getResources(),resource);
        fullScreenImage.setBackground(placeholderDrawable);
    }

    @Override
    public void onItemSelected(int currentIndex, String imageURL) {
        Log.e("position","Position"+currentIndex+"String"+imageURL);

        // The index is looked up in tabTitles, so it must be below tabTitles.size(); with only
        // Songs and Extras present, index 1 shows extras. A title matching none of the three
        // leaves the current list in place.
        selectedIndex= currentIndex;
        if(tabTitles.get(currentIndex).equalsIgnoreCase("Trailers"))
        {
            showList(trailers);
        }else if(tabTitles.get(currentIndex).equalsIgnoreCase("Songs")){
            showList(songs);

        }else if(tabTitles.get(currentIndex).equalsIgnoreCase("Extras")){

            showList(extras);
        }

    }


    public void showList(List<CardDataRelatedMultimediaItem> items){

        // A fresh adapter is built for every selection, with this activity passed as both listener
        // arguments.
        adapter = new EpisodesAdapter(items, this,this);
        detailsRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        detailsRecyclerView.setLayoutManager(layoutManager);

        final Handler handler = new Handler();
        // The adapter is attached 400 ms later on the main thread. Each runnable reads the adapter
        // field when it runs, so two quick tab changes both attach the last adapter built.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                detailsRecyclerView.setAdapter(adapter);
            }
        },400);
    }
    @Override
    public void onItemClick(CardData cardData) {

    }

    /**
     * Uses the same index-to-title lookup as onItemSelected, and the same rules apply.
     */
    @Override
    public void onTabChanged(int index,TabItem tabItem) {

        selectedIndex = index;
        if(tabTitles.get(index).equalsIgnoreCase("Trailers"))
        {
            showList(trailers);
        }else if(tabTitles.get(index).equalsIgnoreCase("Songs")){
            showList(songs);

        }else if(tabTitles.get(index).equalsIgnoreCase("Extras")){

            showList(extras);
        }
    }
}
