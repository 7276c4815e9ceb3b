package com.obtevik.obtevik.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataRelatedCastItem;

import java.util.ArrayList;
import java.util.List;

import app.ui.carousel.RelatedCastAdapter;

/**
 * A card's cast and crew (the CARD_DATA_CAST_AND_CREW extra): the card's title over a grid of its
 * cast members, each with their picture, name and first role.
 */
public class CastAndCrewActivity extends AppCompatActivity {

    /** The cast entry the screen starts at (the first). */
    public static int selectedIndex;

    public RecyclerView castGrid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_and_crew);
        CardData card = (CardData) getIntent().getSerializableExtra("CARD_DATA_CAST_AND_CREW");
        TextView title = findViewById(R.id.cast_and_crew_title);
        castGrid = findViewById(R.id.cast_and_crew_grid);
        castGrid.setLayoutManager(new GridLayoutManager(this, 3));
        List<CardDataRelatedCastItem> cast = new ArrayList<>();
        if (card != null) {
            title.setText(card.generalInfo != null ? card.generalInfo.title : null);
            if (card.relatedCast != null && card.relatedCast.values != null) {
                cast = card.relatedCast.values;
            }
        }
        castGrid.setAdapter(new RelatedCastAdapter(this, cast, castGrid));
    }
}
