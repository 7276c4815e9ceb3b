/*
 * Keeps the CardData passed under the "MOVIE_TAG" extra and shows the purchase layout. Other code
 * reads the card through getCardData, which returns null until onCreate has run or when the extra
 * is absent.
 */
package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

public class AmazonInAppPurchaseActivity extends Activity {
    private CardData cardData = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardData = (CardData) getIntent().getSerializableExtra("MOVIE_TAG");
        setContentView(R.layout.activity_amazon_inapppurchase);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    public CardData getCardData(){
        return cardData;
    }
}
