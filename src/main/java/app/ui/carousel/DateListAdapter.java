/*
 * Backs a list of date or season rows. Each row shows one string from dates, either as plain text
 * or with a two-character superscript span, and the row at selectedPosition is tinted with the
 * highlight colour. The constructor also builds season labels from the second word of each date
 * string.
 */
package app.ui.carousel;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.msisdn.VernacularLabels;
import app.util.StringUtils;

import com.mmtv.manoramamax.android.R;

import java.util.ArrayList;
import java.util.List;

public class DateListAdapter extends BaseAdapter {
    public Context context;
    public List<String> dates, labels;
    public int selectedPosition;
    public int viewType;
    /**
     * Field initializers run before the constructor body, so this label is already set when the
     * loop below builds labels.
     */
    public String seasonLabel = VernacularLabels.getInstance().stringMap.get("season");

    public DateListAdapter(Context context, int viewType, List<String> dates) {
        this.context = context;
        this.dates = dates;
        this.viewType = viewType;
        if (dates != null && dates.size() > 0) {
            labels = new ArrayList<String>();
            for (int i = 0; i < dates.size(); i++) {
                // Example: "Season 3" splits into ["Season", "3"] and yields seasonLabel + " 3".
                // An entry with no space is skipped, so labels can end up shorter than dates.
                String[] datInfo = dates.get(i).split(" ");
                if(null == datInfo || datInfo.length <= 1) continue;
                if (null != datInfo[1] ) {
                    labels.add( seasonLabel + " " + datInfo[1]);
                } else {
                    labels.add(seasonLabel+" " + i);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return (dates == null) ? 0 : (dates.size());
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DateViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater viewInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = viewInflater.inflate(R.layout.view_dates_layout, null);
            viewHolder = new DateViewHolder();
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.dateTxt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DateViewHolder) convertView.getTag();
        }
        // Mode 2 shows the raw string and returns early, so the colour is left untouched.
        if (viewType == 2) {
            viewHolder.dateView.setText(dates.get(position));
            return convertView;
        } else if (dates.get(position) != null && viewType == 1) {
            SpannableString superText = new SpannableString(dates.get(position));

            if (dates.get(position).contains("Today")) {
                // Span ends are exclusive, so indices 10 and 11 are raised and shrunk to 70% size;
                // the string must be at least 12 characters long or setSpan throws.
                superText.setSpan(new SuperscriptSpan(), 10, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                superText.setSpan(new RelativeSizeSpan(0.7f), 10, 12, 0); // set size
            } else {
                // Otherwise indices 7 and 8 get the same treatment, which needs at least 9
                // characters.
                superText.setSpan(new SuperscriptSpan(), 7, 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                superText.setSpan(new RelativeSizeSpan(0.7f), 7, 9, 0); // set size
            }
            viewHolder.dateView.setText(superText);
        }
        // The selector colour is applied again first because a recycled row may still carry the
        // red highlight from an earlier position.
        StringUtils.setTextColorRes(context, R.color.date_text_selector, viewHolder.dateView);
        if (this.selectedPosition == position) {
            StringUtils.setTextColorRes(context, R.color.red_highlight_color, viewHolder.dateView);
        }

        return convertView;
    }

    public class DateViewHolder {
        public TextView dateView;
    }
}
