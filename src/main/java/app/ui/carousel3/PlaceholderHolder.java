/*
 * Row holder for a carousel entry that shows no content of its own. bindPosition only looks up the
 * entry at the position, so an index outside items throws. DEFAULT_VALUE is the constant 0, set in
 * a static block.
 */
package app.ui.carousel3;

import android.content.Context;
import android.view.View;

import com.obtevik.model.CarouselInfoData;

import java.util.List;

public class PlaceholderHolder extends CarouselRowHolder {
    public List<CarouselInfoData> items;

    public static final int DEFAULT_VALUE;
    static {
        DEFAULT_VALUE = 0;
    }
    public PlaceholderHolder(Context context, View v, List<CarouselInfoData> items) {
        super(v);

        this.items = items;
    }

    @Override public void bindPosition(int position) {
        CarouselInfoData carouselInfo = items.get(position);
    }
}
