/*
 * Binds a list of purchasable packages, one row per CardDataPackages. Each row has a radio
 * indicator marking selectedPosition, a name, a description and pricing. Pricing comes from the
 * first priceDetails entry named "vodafone": the regular and promotional amounts, a per-month or
 * per-day suffix taken from duration, and a discount caption. Rows are recycled through a
 * PackageViewHolder stored as the view tag, so each bind of a non-null package first hides the
 * price views and then shows the ones that apply.
 */
package app.ui.carousel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.media.util.MediaUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardDataPackagePriceDetailsItem;
import com.obtevik.model.CardDataPackages;

import java.util.List;

public class PackageListAdapter extends BaseAdapter {
    public final Context context;
    public List<CardDataPackages> packages;
    /**
     * Position whose radio indicator is drawn as selected; a change only shows on rows bound after
     * it.
     */
    public int selectedPosition;

    public PackageListAdapter(Context context, List<CardDataPackages> packages) {
        this.context = context;
        this.packages = packages;
    }

    @Override
    public int getCount() {
        return (packages == null) ? 0 : (packages.size());
    }

    @Override
    public Object getItem(int position) {
        if (packages == null) {
            return null;
        } else {
            return packages.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PackageViewHolder viewHolder = null;
        // Declared inside each call so that a suffix from one package never carries into another
        // row.
        String perMonth = null;
        // With a null parent no root layout params are applied. Later binds reuse the holder from
        // the tag instead of repeating the view lookups.
        if (convertView == null) {
            LayoutInflater viewInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = viewInflater.inflate(R.layout.listitem_package, null, false);
            viewHolder = new PackageViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.carddetailpack_name);
            viewHolder.originalPriceView = (TextView) convertView.findViewById(R.id.carddetailpack_original_price);
            viewHolder.offerPriceView = (TextView) convertView.findViewById(R.id.carddetailpack_offer_price);
            viewHolder.offerPercentView = (TextView) convertView.findViewById(R.id.carddetailpack_offer_percent_text);
            viewHolder.perMonthView = (TextView) convertView.findViewById(R.id.carddetailpack_offer_per_month_text);
            viewHolder.descriptionView = (TextView) convertView.findViewById(R.id.carddetailpack_description);
            viewHolder.radioIndicator = (ImageView) convertView.findViewById(R.id.radio_indicator);
            viewHolder.offerDescriptionView = (TextView) convertView.findViewById(R.id.carddetailpack_offer_description);
            viewHolder.discountLayout = convertView.findViewById(R.id.discount_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PackageViewHolder) convertView.getTag();
        }
        CardDataPackages mCardDataPackage = packages.get(position);
        // A null entry leaves the row exactly as it was inflated or last bound.
        if (mCardDataPackage == null) {
            return convertView;
        }
        if (selectedPosition == position) {
            viewHolder.radioIndicator.setImageResource(R.drawable.radio_btn_selected);
        } else {
            viewHolder.radioIndicator.setImageResource(R.drawable.radio_btn_default);
        }

        // The name is shown with a trailing colon, so "Gold" becomes "Gold:". An empty name is
        // removed from the layout.
        if (TextUtils.isEmpty(mCardDataPackage.displayName)) {
            viewHolder.nameView.setVisibility(View.GONE);
        } else {
            viewHolder.nameView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setText(mCardDataPackage.displayName + ":");
        }

        if (TextUtils.isEmpty(mCardDataPackage.bbDescription)) {
            viewHolder.descriptionView.setVisibility(View.GONE);
        } else {
            viewHolder.descriptionView.setVisibility(View.VISIBLE);
            viewHolder.descriptionView.setText(mCardDataPackage.bbDescription);
        }
        // A lone package gets room for its full description, up to 25 lines at 14sp. When several
        // packages are listed, each gets 5 lines at 12sp.
        if (getCount() == 1) {
            viewHolder.descriptionView.setMaxLines(25);
            viewHolder.descriptionView.setTextSize(14);
        } else {
            viewHolder.descriptionView.setTextSize(12);
            viewHolder.descriptionView.setMaxLines(5);
        }
        viewHolder.descriptionView.setEllipsize(TextUtils.TruncateAt.END);

        // Every price view starts hidden so a recycled row keeps nothing from its previous
        // package. A package with no "vodafone" entry shows no price at all.
        viewHolder.offerDescriptionView.setVisibility(View.GONE);
        viewHolder.originalPriceView.setVisibility(View.GONE);
        viewHolder.offerPriceView.setVisibility(View.GONE);
        viewHolder.perMonthView.setVisibility(View.GONE);
        viewHolder.offerPercentView.setVisibility(View.GONE);
        viewHolder.discountLayout.setVisibility(View.GONE);

        // Get the vodafone Price now.

        for (int i = 0; i < mCardDataPackage.priceDetails.size(); i++) {
            final CardDataPackagePriceDetailsItem cardDataPackagePriceDetailsItem = mCardDataPackage.priceDetails.get(i);
            // Matching ignores case, and the loop breaks after the first match, so later entries
            // with the same name are never read.
            if (cardDataPackagePriceDetailsItem.name.equalsIgnoreCase("vodafone")) {

                // A non-positive price hides the original price but keeps its space, because it
                // uses INVISIBLE rather than GONE.
                if (cardDataPackagePriceDetailsItem.price <= 0 || TextUtils.isEmpty(String.valueOf(cardDataPackagePriceDetailsItem.price))) {
                    viewHolder.originalPriceView.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.originalPriceView.setVisibility(View.VISIBLE);
                    // The price is cast to int, which drops any fraction (199.9 shows as 199). It
                    // is then appended to the rupee_unicode string and passed through
                    // MediaUtils.unescapeJava.
                    viewHolder.originalPriceView.setText(MediaUtils.unescapeJava(context.getResources().getString(R.string.rupee_unicode) + String.valueOf((int) cardDataPackagePriceDetailsItem.price)));
                }

                // Without a positive promotional price, the regular price moves into the offer
                // slot and the original slot collapses. For example, price 199 with promo 0 shows
                // only 199, as the offer.
                if (cardDataPackagePriceDetailsItem.promotionalPrice <= 0 || TextUtils.isEmpty(String.valueOf(cardDataPackagePriceDetailsItem.promotionalPrice))) {
                    viewHolder.originalPriceView.setVisibility(View.GONE);
                    viewHolder.offerPriceView.setVisibility(View.VISIBLE);
                    viewHolder.offerPriceView.setText(MediaUtils.unescapeJava(context.getResources().getString(R.string.rupee_unicode) + String.valueOf((int) cardDataPackagePriceDetailsItem.price)));

                } else {
                    // With a promotion both prices show: price 299 and promo 199 give an original
                    // of 299 and an offer of 199.
                    viewHolder.offerPriceView.setVisibility(View.VISIBLE);
                    viewHolder.offerPriceView.setText(MediaUtils.unescapeJava(context.getResources().getString(R.string.rupee_unicode) + String.valueOf((int) cardDataPackagePriceDetailsItem.promotionalPrice)));
                }

                if (!TextUtils.isEmpty(mCardDataPackage.duration)) {
                    // Only durations "30" and "1" get a suffix; any other value, or none, leaves
                    // the suffix view hidden.
                    if (mCardDataPackage.duration.equalsIgnoreCase("30")) {
                        perMonth = "/MONTH";
                    } else if (mCardDataPackage.duration.equalsIgnoreCase("1")) {
                        perMonth = "/DAY";
                    }
                }

                if (perMonth != null && !TextUtils.isEmpty(perMonth)) {
                    viewHolder.perMonthView.setVisibility(View.VISIBLE);
                    viewHolder.perMonthView.setText(perMonth);
                } else {
                    viewHolder.perMonthView.setVisibility(View.GONE);
                }

                // cpDescripton sets the discount caption first, then a non-empty cpDescriptionV2
                // overwrites it, so V2 wins when both are present.
                if (TextUtils.isEmpty(mCardDataPackage.cpDescripton)) {
                    viewHolder.discountLayout.setVisibility(View.GONE);
                    viewHolder.offerPercentView.setVisibility(View.GONE);
                } else {
                    viewHolder.discountLayout.setVisibility(View.VISIBLE);
                    viewHolder.offerPercentView.setVisibility(View.VISIBLE);
                    viewHolder.offerPercentView.setText(mCardDataPackage.cpDescripton);
                }
                if (!TextUtils.isEmpty(mCardDataPackage.cpDescriptionV2)) {
                    viewHolder.discountLayout.setVisibility(View.VISIBLE);
                    viewHolder.offerPercentView.setVisibility(View.VISIBLE);
                    viewHolder.offerPercentView.setText(mCardDataPackage.cpDescriptionV2);
                }
                break;
            }

        }


        // The divider is hidden below the last item.
        if (position < getCount() - 1) {
            convertView.findViewById(R.id.divider_view).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.divider_view).setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // A single constant view type lets any recycled row be reused for any position.
        return 1;
    }

    /**
     * Caches the row's views so that findViewById runs only once per inflated row.
     */
    public class PackageViewHolder {
        public TextView nameView;
        public TextView descriptionView;
        public TextView originalPriceView;
        public TextView offerDescriptionView;
        public TextView offerPercentView;
        public TextView perMonthView;
        public TextView offerPriceView;
        public ImageView radioIndicator;
        public View discountLayout;
    }

}
