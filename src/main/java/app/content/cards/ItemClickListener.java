package app.content.cards;

import android.view.View;

import com.obtevik.model.CardDataRelatedMultimediaItem;

/** Told which item of a related-media grid was tapped. */
public interface ItemClickListener {
    void onItemClick(View view, int position, int viewType, CardDataRelatedMultimediaItem playable);
}
