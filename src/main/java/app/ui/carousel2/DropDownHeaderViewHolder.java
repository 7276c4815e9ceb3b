/*
 * Binds a tappable header row: a title with two characters raised as superscript, plus a localized
 * upcoming-programs subtitle when other-language display is on and the label exists. A tap is
 * forwarded to the CardDetailFragment's onDropDownClicked only if the row was built with clicks
 * enabled.
 */
package app.ui.carousel2;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.TextView;

import app.carddetail.adapter.CardDetailFragment;
import app.carddetail.adapter.model.CarouselItem;
import app.msisdn.AppConfig;
import app.msisdn.VernacularLabels;
import app.ui.carousel3.CardDownloadCallback;

import com.mmtv.manoramamax.android.R;

import java.util.List;

public class DropDownHeaderViewHolder extends BindableViewHolder {

    public static final int TYPE_HEADER = 0;

    public final List<CarouselItem> items;
    public final TextView dropDownTitle;
    public final CardDownloadCallback.DownloadListener callback;
    /**
     * The listener reads callback and clickEnabled when a click happens, after the constructor has
     * set them. The callback must be a CardDetailFragment, or the cast throws
     * ClassCastException.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (callback != null && clickEnabled) {
                ((CardDetailFragment) callback).onDropDownClicked();
            }
        }
    };
    public final boolean clickEnabled;
    public final TextView subTitle;


    public DropDownHeaderViewHolder(Context context, List<CarouselItem> mDataset, View dropDownContents, CardDownloadCallback.DownloadListener callback, boolean clickEnabled) {
        super(dropDownContents);
        this.items = mDataset;
        this.callback = callback;
        this.clickEnabled = clickEnabled;
        // Field initializers run right after super(), before this body, so clickListener is
        // already set when it is attached here.
        dropDownContents.setOnClickListener(clickListener);
        dropDownTitle = (TextView) dropDownContents.findViewById(R.id.header_drop_down_title);
        subTitle = (TextView) dropDownContents.findViewById(R.id.header_sub_title_textLang);
    }

    @Override
    public void bind(int position) {
        String title = items.get(position).title;
        SpannableString ss1 = new SpannableString(title);
        // Two characters at a fixed position of the title are drawn smaller and raised.
        if (title.contains("Today")) {
            // Spans end before their second index, so characters 10 and 11 are styled here and 7
            // and 8 in the other case; a title shorter than 12 or 9 characters respectively makes
            // setSpan throw IndexOutOfBoundsException.
            ss1.setSpan(new SuperscriptSpan(), 10, 12, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // RelativeSizeSpan(0.7f) draws the raised characters at 70% of the normal size.
            ss1.setSpan(new RelativeSizeSpan(0.7f), 10, 12, 0);
        } else {
            ss1.setSpan(new SuperscriptSpan(), 7, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss1.setSpan(new RelativeSizeSpan(0.7f), 7, 9, 0);
        }
        if (dropDownTitle != null) {
            dropDownTitle.setVisibility(View.VISIBLE);
            dropDownTitle.setText(ss1);
        }
        if (AppConfig.getInstance().isOtherLanguageEnabled()) {
            // The subtitle comes from the shared VernacularLabels map under upcomingPrograms; a
            // missing or empty label hides it.
            if (!TextUtils.isEmpty((String) VernacularLabels.getInstance().labels.get("upcomingPrograms"))) {
                subTitle.setText((String) VernacularLabels.getInstance().labels.get("upcomingPrograms"));
                subTitle.setVisibility(View.VISIBLE);
            } else {
                subTitle.setVisibility(View.GONE);
            }
        } else {
            subTitle.setVisibility(View.GONE);
        }
    }
}
