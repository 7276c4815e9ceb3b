package com.brimevo.obtevik.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.brimevo.obtevik.utils.ScreenUtils;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

/**
 * One card of a TV row or grid. The view type (the carousel's layout, see
 * ContentBrowseFragment.getCarouselViewType) sets the card's size and image: 40 a portrait poster,
 * 31 a banner, 38 a landscape card with the part already watched, the others landscape cards.
 * A card titled "xyz" is the row's view-all tile and a card of type "loading" the placeholder of a
 * page being fetched. The card view carries its CardData as tag while bound.
 */
public class CardPresenter extends Presenter {

    /** Told when a card gains or loses focus; the view's tag is its CardData. */
    public interface FocusListener {
        void onCardFocusChanged(View view, boolean hasFocus);
    }

    private static final int TYPE_BANNER = 31;
    private static final int TYPE_CONTINUE_WATCHING = 38;
    private static final int TYPE_BIG = 40;
    private static final int TYPE_MEDIUM = 33;
    private static final int TYPE_LIVE = 37;

    private int viewType = 32;
    private FocusListener focusListener;

    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.card_item_view, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = context.getResources().getDimensionPixelSize(widthOf(viewType));
        params.height = context.getResources().getDimensionPixelSize(heightOf(viewType));
        view.setLayoutParams(params);
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // v is the row's shadow wrapper when the row draws shadows; the card is the card view's tag
                if (focusListener != null && view.getTag() instanceof CardData) {
                    focusListener.onCardFocusChanged(view, hasFocus);
                }
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        CardData card = (CardData) item;
        View view = viewHolder.view;
        view.setTag(card);
        ImageView image = view.findViewById(R.id.card_image);
        TextView title = view.findViewById(R.id.card_title);
        ProgressBar loading = view.findViewById(R.id.card_loading);
        ProgressBar watched = view.findViewById(R.id.card_watched);
        image.setImageDrawable(null);
        watched.setVisibility(View.GONE);
        if (card.isLoading() || "loading".equalsIgnoreCase(card.getType())) {
            loading.setVisibility(View.VISIBLE);
            title.setText(null);
            return;
        }
        loading.setVisibility(View.GONE);
        if (card.title != null && card.title.equalsIgnoreCase("xyz")) {
            title.setText(R.string.view_all);
            return;
        }
        title.setText(card.getTitle());
        ScreenUtils.loadImage(view.getContext(), image, card.getImageLink(imageTypeOf(viewType), true));
        if (viewType == TYPE_CONTINUE_WATCHING && card.getDurationInSec() > 0) {
            watched.setVisibility(View.VISIBLE);
            watched.setProgress(Math.min(100, card.elapsedTime * 100 / card.getDurationInSec()));
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        viewHolder.view.setTag(null);
        ((ImageView) viewHolder.view.findViewById(R.id.card_image)).setImageDrawable(null);
    }

    private static String imageTypeOf(int viewType) {
        if (viewType == TYPE_BIG) {
            return "portraitcoverposter";
        }
        return viewType == TYPE_LIVE ? "thumbnail" : "coverposter";
    }

    private static int widthOf(int viewType) {
        switch (viewType) {
            case TYPE_BANNER:
                return R.dimen.card_banner_width;
            case TYPE_BIG:
                return R.dimen.card_portrait_width;
            case TYPE_MEDIUM:
            case TYPE_CONTINUE_WATCHING:
                return R.dimen.card_medium_width;
            default:
                return R.dimen.card_small_width;
        }
    }

    private static int heightOf(int viewType) {
        switch (viewType) {
            case TYPE_BANNER:
                return R.dimen.card_banner_height;
            case TYPE_BIG:
                return R.dimen.card_portrait_height;
            case TYPE_MEDIUM:
            case TYPE_CONTINUE_WATCHING:
                return R.dimen.card_medium_height;
            default:
                return R.dimen.card_small_height;
        }
    }
}
