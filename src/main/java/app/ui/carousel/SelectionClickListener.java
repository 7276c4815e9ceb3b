/*
 * Toggles one option's flag in the owning FeedbackOptionsAdapter's shared selectedStates list at a
 * fixed position and repaints that holder's option view to match.
 */
package app.ui.carousel;

import android.view.View;

import com.mmtv.manoramamax.android.R;

import app.util.StringUtils;

public class SelectionClickListener implements View.OnClickListener {
    public final FeedbackOptionsAdapter owner;
    public final int position;
    public final FeedbackOptionsAdapter.ToggleHolder holder;

    public SelectionClickListener(FeedbackOptionsAdapter owner, int position, FeedbackOptionsAdapter.ToggleHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // debug message is built but not used
        StringUtils.newBuilderFrom("onCLlick").append(owner.selectedStates.get(position)).toString();

        // Flip first, then read the new value: true gives the red rounded background, false the
        // plain one.
        owner.selectedStates.set(position, !owner.selectedStates.get(position));
        if(owner.selectedStates.get(position)){
            holder.optionView.setBackgroundResource(R.drawable.rounded_btn_red);
        }else {
            holder.optionView.setBackgroundResource(R.drawable.rounded_btn);
        }
    }
}
