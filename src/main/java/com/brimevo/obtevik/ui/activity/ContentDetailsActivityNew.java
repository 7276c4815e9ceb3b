package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brimevo.obtevik.ui.fragment.ContentDetailTopFragment;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;

/**
 * The details screen a card opens: the card comes in the "MOVIE_TAG" extra (with the carousel it
 * was opened from, and the source and source details of the opening), and the screen shows it
 * through ContentDetailTopFragment.
 */
public class ContentDetailsActivityNew extends Activity {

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
        setContentView(R.layout.activity_content_details_new);
        ContentDetailTopFragment topFragment =
                (ContentDetailTopFragment) getFragmentManager().findFragmentById(R.id.content_detail_top_fragment);
        topFragment.setCardData(currentCardData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activeInstance == this) {
            activeInstance = null;
        }
    }
}
