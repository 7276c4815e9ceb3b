package app.ui.carousel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;

import java.util.List;

/**
 * The favourites row of a card list: its cards, opened on the attached screen. The carousel's
 * info decides the titles and the background colour.
 */
public class FavouriteController extends CardCarouselAdapter {

    public static final String TAG = FavouriteController.class.getSimpleName();

    public String bgColor;
    public CarouselInfoData carouselInfo;
    /** The screen that opens the tapped cards; the adapter's own context until one is attached. */
    public Context hostContext;

    public FavouriteController(Context context, List<CardData> items) {
        super(context, items);
        hostContext = context;
    }

    public void attachTo(Context context) {
        if (context != null) {
            hostContext = context;
        }
    }

    /** The section (the carousel's name) whose stored cards a favourite change updates (FavouriteCallback). */
    public String callback;

    public void setCarouselInfo(CarouselInfoData carouselInfo) {
        this.carouselInfo = carouselInfo;
        callback = carouselInfo != null ? carouselInfo.name : null;
    }

    @Override
    public void onBindViewHolder(final CardRowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final CardData card = items.get(position);
        if (!TextUtils.isEmpty(bgColor)) {
            holder.itemView.setBackgroundColor(Color.parseColor(bgColor));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCard(hostContext, card);
            }
        });
    }
}
