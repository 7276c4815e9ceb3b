/*
 * Moves a CommentSectionHolder to its next page when its load-more text is clicked.
 */
package app.ui.carousel3;

import android.view.View;

import com.mmtv.manoramamax.android.R;

public class ProgressClickListener implements View.OnClickListener {
    public final CommentSectionHolder fragment;

    public ProgressClickListener(CommentSectionHolder fragment) {

        this.fragment = fragment;

    }
    @Override
    public void onClick(View view) {
        // Request the next page and show progress until it arrives
        fragment.currentPage++;
        fragment.loadData();
        fragment.loadMoreText.setText(fragment.context.getString(R.string.progress_message));
        // Each click bumps currentPage, so blocking further clicks keeps pages from being skipped
        // while loading.
        fragment.loadMoreText.setClickable(false);
    }
}
