/*
 * Base row holder for carousel lists. Subclasses fill their views in bindPosition, and the two
 * dispatch methods forward events to an optional OnCarouselActionListener, each tagged with the
 * stored position field. The listener and position are public fields that callers set, and a
 * dispatch does nothing while no listener is set.
 */
package app.ui.carousel3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.ProfileAPIListAndroid;

public abstract class BaseCarouselViewHolder extends RecyclerView.ViewHolder {
    public OnCarouselActionListener listener;
    public int position;

    public BaseCarouselViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindPosition(int position);

    public void dispatchClick() {
        if (listener != null) {
            listener.onPositionChanged(position);
        }
    }

    public void dispatchCarouselInfo(CarouselInfoData carouselInfoData) {
        if (listener != null) {
            listener.onCarouselSelected(carouselInfoData, position);
        }
    }

    public interface OnCarouselActionListener {

        void onPositionChanged(int position);

        void onProfileSelected(ProfileAPIListAndroid profileAPIListAndroid, int position);

        void onCarouselSelected(CarouselInfoData carouselInfoData, int position);
    }
}
