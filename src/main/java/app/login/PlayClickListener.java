package app.login;

import android.view.View;

/**
 * Forwards a click to the holder's play button, so both views run the same play handler.
 */
public class PlayClickListener implements View.OnClickListener {

    public final CardViewHolder holder;
    
    public PlayClickListener(CardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        this.holder.playButton.performClick();
    }
}
