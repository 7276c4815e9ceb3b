/*
 * Draws a pinned section header over a RecyclerView whose HeaderProvider is cast to a
 * CardDetailAdapter. On each draw pass, once the first visible row is at or past the adapter's
 * selected position, it inflates a new header and stores its views on the adapter. It then binds
 * those views from the selected item, measures and lays out the header, and paints it either at
 * the top or pushed up by the selected row.
 */
package app.ui.carousel3;

import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.carddetail.adapter.CardDetailAdapter;
import app.carddetail.adapter.model.CarouselItem;
import app.msisdn.AppConfig;
import app.msisdn.VernacularLabels;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Measured height of the most recently drawn header; it offsets the selected row when looking
     * for the row under the header's edge.
     */
    public int headerHeight;
    public HeaderProvider headerProvider;

    public StickyHeaderDecoration(HeaderProvider headerProvider) {
        this.headerProvider = headerProvider;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // Only the first attached child decides whether a header appears; an empty list, or a
        // child without an adapter position, draws nothing.
        View topChild = parent.getChildAt(0);
        if (topChild == null) {
            return;
        }
        int topChildPosition = parent.getChildAdapterPosition(topChild);
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return;
        }
        CardDetailAdapter adapter = (CardDetailAdapter) headerProvider;
        final View view;
        // With no selection, or while the top row is above the selected one, view stays null.
        // Otherwise a fresh header is inflated every frame, and its views replace those held on
        // the adapter.
        if (!adapter.hasSelection || topChildPosition < adapter.selectedPosition) {
            view = null;
        } else {
            view = LayoutInflater.from(adapter.context)
                    .inflate(R.layout.carddetailsdescription_episodes_season_title, parent, false);
            adapter.titleView = (TextView) view.findViewById(R.id.header_title_text);
            adapter.subtitleView = (TextView) view.findViewById(R.id.header_sub_title_textLang);
            adapter.descriptionView = (TextView) view.findViewById(R.id.header_drop_down_title);
            adapter.imageView = (ImageView) view.findViewById(R.id.drop_down_button);
        }
        // Bind the header item's title, or the upcoming-programs label for programs and live content
        if (adapter.hasSelection && adapter.selectedPosition < adapter.items.size()) {
            // Binding runs even when no header was inflated this frame, so it then updates
            // whichever views the adapter last held.
            CarouselItem item = adapter.items.get(adapter.selectedPosition);
            if (item.title != null) {
                CardData cardData = item.cardData;
                if (cardData != null && adapter.titleView != null && adapter.imageView != null) {
                    if (!cardData.isProgram() && !item.cardData.isLive()) {
                        adapter.titleView.setVisibility(View.VISIBLE);
                        adapter.titleView.setText(item.title);
                        adapter.descriptionView.setVisibility(View.GONE);
                        adapter.subtitleView.setVisibility(View.GONE);
                        if (AppConfig.getInstance().isTranslationEnabled()) {
                            // The subtitle uses the title's second word, e.g. "Season 2" gives the
                            // localized season label plus "2". It is set only if the title has two
                            // or more words and that label is non-empty.
                            String[] words = item.title.split(" ");
                            if (words != null && words.length > 1
                                    && !TextUtils.isEmpty((String) VernacularLabels.getInstance().strings.get("season"))) {
                                adapter.subtitleView.setText(new StringBuilder()
                                        .append(VernacularLabels.getInstance().strings.get("season"))
                                        .append(" ").append(words[1]).toString());
                                adapter.subtitleView.setVisibility(View.VISIBLE);
                            }
                        }
                        adapter.imageView.setVisibility(View.GONE);
                        CardData itemCardData = item.cardData;
                        if (itemCardData != null && itemCardData.isTVSeries()) {
                            adapter.imageView.setVisibility(View.GONE);
                        }
                    } else {
                        adapter.titleView.setVisibility(View.VISIBLE);
                        adapter.titleView.setText(adapter.context.getResources().getString(R.string.upcoming_programs_text));
                        adapter.subtitleView.setVisibility(View.GONE);
                        if (AppConfig.getInstance().isTranslationEnabled()
                                && !TextUtils.isEmpty((String) VernacularLabels.getInstance().strings.get("upcomingPrograms"))) {
                            adapter.subtitleView.setText((String) VernacularLabels.getInstance().strings.get("upcomingPrograms"));
                            adapter.subtitleView.setVisibility(View.VISIBLE);
                        }
                        adapter.descriptionView.setText(String.valueOf(item.title));
                        adapter.descriptionView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        if (view == null) {
            return;
        }
        // The header is measured like a child of the RecyclerView: exact parent width and
        // unspecified height, each reduced by the parent's padding and resolved against the
        // header's layout params.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(),
                view.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(),
                view.getLayoutParams().height);
        view.measure(childWidth, childHeight);
        // The header sits at y 0, so sectionBottom equals the height just stored in headerHeight.
        view.layout(0, 0, view.getMeasuredWidth(), headerHeight = view.getMeasuredHeight());
        int sectionBottom = view.getBottom();
        View nextChild = null;
        int paddingTop;
        // Finds the first child that straddles the header's bottom edge. The selected row with a
        // positive top has its bottom extended by headerHeight minus its height, e.g. header 120
        // and row 80 add 40.
        for (int i = 0; i < parent.getChildCount(); i++) {
            paddingTop = 0;
            View child = parent.getChildAt(i);
            if (topChildPosition != i && parent.getChildAdapterPosition(child) == adapter.selectedPosition) {
                paddingTop = headerHeight - child.getHeight();
            }
            int top = child.getTop();
            top = (top > 0 ? (child.getBottom() + paddingTop) : child.getBottom());
            if (top > sectionBottom && child.getTop() <= sectionBottom) {
                nextChild = child;
                break;
            }
        }
        // If the straddling child is the selected row, the header is drawn just above it, so the
        // row pushes it up as it scrolls in; otherwise it stays pinned at the top.
        if (nextChild != null && parent.getChildAdapterPosition(nextChild) == adapter.selectedPosition) {
            canvas.save();
            canvas.translate(0, nextChild.getTop() - view.getHeight());
            view.draw(canvas);
            canvas.restore();
        } else {
            canvas.save();
            canvas.translate(0, 0);
            view.draw(canvas);
            canvas.restore();
        }
    }

    /** Marker for the adapter that supplies the sticky header state. */
    public interface HeaderProvider {
    }
}
