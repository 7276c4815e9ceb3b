/*
 * Opens the cast-and-crew screen for one card when its view is clicked. The card is put in the
 * intent under "CARD_DATA_CAST_AND_CREW".
 */
package app.ui.carousel2;

import android.content.Intent;
import android.view.View;

import com.obtevik.model.CardData;
import com.obtevik.obtevik.ui.activities.CastAndCrewActivity;

public class  CastAndCrewClickListener implements View.OnClickListener{


    public final CardDetailBriefHolder owner;
    public final CardData cardData;

    public CastAndCrewClickListener(CardDetailBriefHolder cardDetailBriefHolder, CardData cardData) {
        owner = cardDetailBriefHolder;
        this.cardData = cardData;
    }

    @Override
    public void onClick(View v) {
        // The owning holder's activity is both the intent's context and the one that starts the
        // new screen.
        Intent intent = new Intent(owner.activity, CastAndCrewActivity.class);
        int i = CastAndCrewActivity.selectedIndex;
        intent.putExtra("CARD_DATA_CAST_AND_CREW", cardData);
        owner.activity.startActivity(intent);
    }
}
