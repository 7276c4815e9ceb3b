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

/**
 * Sizes the ad media view to a height derived from the screen width.
 */
public class VideoAdHolder extends CarouselRowHolder {

    public View mediaView = null;

    public Context context;

    public VideoAdHolder(final Context context, View root, RecyclerView recyclerView, CarouselInfoData carouselInfoData) {
        super(null);
        this.context = context;
    }

    @Override public void bindPosition(int position) {
        this.position = position;

        // mediaView starts null and must be assigned before bindPosition, which dereferences it.
        RelativeLayout relativeLayout = (RelativeLayout) mediaView.findViewById(R.id.vmax_custom_media_view);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        MainActivity activity = (MainActivity) context;
        // Screen width in dp divided by 1.77 gives the height, converted back to pixels. For
        // example, 1080 px at density 3 is 360 dp, giving 203 dp. The context must be a
        // MainActivity.
        double dpHeight = StringUtils.getAppConfig(activity, displayMetrics).screenWidth / displayMetrics.density;
        int ptWidth = (int) (dpHeight / 1.77);
        int pxHeight = (int) StringUtils.dpToPx(context, 1, ptWidth);
        if (relativeLayout != null && relativeLayout.getLayoutParams() != null)
            relativeLayout.getLayoutParams().height = pxHeight;
    }
}
