/*
 * Each bind reads one CardDataPackages and formats its price once with price. That same string is
 * used for the price text and for the purchase call, so what the user sees is what startPurchase
 * receives. The click hands over the holder's current adapter position and the plan's sku.
 */
package com.brimevo.obtevik.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardDataPackages;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * The plans on offer as cards of the purchase screen: name, duration, price and action text. A
 * clicked card asks the listener to buy its SKU at the price it shows (the first price detail, in
 * rupees; empty when the plan has none).
 */
public class PackagesAdapter extends RecyclerView.Adapter<PackagesAdapter.PackageViewHolder> {

    public interface PackageClickListener {
        void startPurchase(int position, String sku, String packagePrice);
    }

    private final Context context;
    private final List<CardDataPackages> packages;
    private final PackageClickListener listener;

    public PackagesAdapter(Context context, List<CardDataPackages> packages, PackageClickListener listener) {
        this.context = context;
        this.packages = packages;
        this.listener = listener;
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PackageViewHolder(LayoutInflater.from(context).inflate(R.layout.listitem_inapp_package, parent, false));
    }

    @Override
    public void onBindViewHolder(final PackageViewHolder holder, int position) {
        final CardDataPackages pack = packages.get(position);
        final String price = price(pack);
        holder.nameText.setText(pack.displayName);
        holder.durationText.setText(pack.duration);
        holder.priceText.setText(price);
        holder.actionText.setText(pack.actionButtonText);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time through getAdapterPosition, while the sku and
                // price are those of the plan bound to this holder, captured at bind time.
                listener.startPurchase(holder.getAdapterPosition(), pack.sku, price);
            }
        });
    }

    private static String price(CardDataPackages pack) {
        // A plan with null or empty priceDetails shows and sends an empty string. Otherwise only
        // the first price entry counts and later entries are ignored.
        if (pack.priceDetails == null || pack.priceDetails.isEmpty()) {
            return "";
        }
        // Formats the number with the currency format of the en-IN locale, which adds that
        // locale's currency sign and grouping.
        return NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(pack.priceDetails.get(0).price);
    }

    @Override
    public int getItemCount() {
        // A null plan list counts as no cards, so the adapter can be built before any plans
        // arrive.
        return packages == null ? 0 : packages.size();
    }

    static class PackageViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView durationText;
        final TextView priceText;
        final TextView actionText;

        PackageViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.inapp_pack_name);
            durationText = itemView.findViewById(R.id.inapp_pack_duration);
            priceText = itemView.findViewById(R.id.inapp_pack_price);
            actionText = itemView.findViewById(R.id.inapp_pack_action);
        }
    }
}
