/*
 * Sizes the media area of a banner-ad row from the screen width each time the row is bound.
 * bindPosition converts the width from pixels to dp, divides by 1.77 and converts the result back
 * through StringUtils.dpToPx. For example, 1080 px at density 3 gives 360 dp, and 360 / 1.77
 * truncates to 203. mediaView is null after construction, so it must be assigned before the first
 * bind. The context must be a MainActivity.
 */
package app.ui.carousel3;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.obtevik.ui.activities.MainActivity;

import app.util.StringUtils;

public class BannerAdHolder extends CarouselRowHolder {

    public View mediaView = null;
    public Context context;

    public BannerAdHolder(final Context context, View root, RecyclerView recyclerView, CarouselInfoData carouselInfoData) {
        super(null);
        this.context = context;
    }
    @Override public void bindPosition(int position) {
        this.position = position;

        RelativeLayout relativeLayout = (RelativeLayout) mediaView.findViewById(R.id.vmax_custom_media_view);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        MainActivity activity = (MainActivity) context;
        double dpHeight = StringUtils.getAppConfig(activity, displayMetrics).screenWidth / displayMetrics.density;
        int ptWidth = (int) (dpHeight / 1.77);
        int pxHeight = (int) StringUtils.dpToPx(context, 1, ptWidth);
        // The height is written into the existing params only when both the layout and its params
        // exist; otherwise the bind changes nothing.
        if (relativeLayout != null && relativeLayout.getLayoutParams() != null)
            relativeLayout.getLayoutParams().height = pxHeight;
    }
}
