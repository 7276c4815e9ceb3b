/*
 * Fills a popup list of subscription packages, one row each, showing the name, description and
 * action label, with dividers between rows. Rows are inflated once and reused through a
 * PackageViewHolder kept in the view tag. Tapping a row's label cancels the dialog held by
 * dialogListener, if any. It then passes the package and the index of the first price detail with
 * a fixed name to paymentHelper.subscribe.
 */
package app.ui.carousel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.media.util.MediaUtils;
import app.subscription.PaymentHelper;
import app.ui.carousel3.ContextHolder;
import app.ui.carousel3.DialogHolder;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardDataPackages;

import java.util.List;

public class PackagesPopupAdapter extends BaseAdapter {
	
	public List<CardDataPackages> packages;
	public Context context;
    public PaymentHelper paymentHelper;
	public ContextHolder.ContextHolderListener dialogListener;
	
	public PackagesPopupAdapter(Context context, List<CardDataPackages> packages) {
		this.context = context;
		this.packages = packages;
		paymentHelper = new PaymentHelper(context);
	}

	@Override
	public int getCount() {
		// A null package list gives zero rows.
		return packages == null ? 0 : packages.size();
	}

	@Override
	public Object getItem(int position) {
		return packages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		PackageViewHolder holder;
		// Only a fresh view is inflated and has its children looked up. A recycled view reuses the
		// holder stored in its tag.
		if (vi == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(
					R.layout.carddetailpackages_listitem_popup, null,
					false);
			holder = new PackageViewHolder();
			vi.setTag(holder);
			holder.subscribeText = (TextView) vi
					.findViewById(R.id.carddetailpack_subscribe_text);
			holder.nameText = (TextView) vi
					.findViewById(R.id.carddetailpack_name);
			holder.descriptionText = (TextView) vi
					.findViewById(R.id.carddetailpack_description);
			holder.offerText = (TextView) vi
							.findViewById(R.id.carddetailpack_offer_description);
		} else {
			holder = (PackageViewHolder) vi.getTag();
		}
		CardDataPackages item = packages.get(position);
		// A null package returns the view unchanged, so it keeps whatever the row last showed.
		if (item == null) {
			return vi;
		}
		// Empty fields hide their view. Visibility is set both ways because rows are recycled.
		if (TextUtils.isEmpty(item.displayName)) {
			holder.nameText.setVisibility(View.GONE);
		} else {
			holder.nameText.setVisibility(View.VISIBLE);
			holder.nameText.setText(item.displayName);
		}

		if (TextUtils.isEmpty(item.bbDescription)) {
			holder.descriptionText.setVisibility(View.GONE);
		} else {
			holder.descriptionText.setVisibility(View.VISIBLE);
			holder.descriptionText.setText(item.bbDescription);
		}

		holder.offerText.setVisibility(View.GONE);

		// The V2 label is applied second, so it wins when both labels are set. If neither is set,
		// the earlier label stays.
		if(!TextUtils.isEmpty(item.actionButtonText))
			holder.subscribeText.setText(MediaUtils.unescapeJava(item.actionButtonText));
		if(!TextUtils.isEmpty(item.actionButtonTextV2))
			holder.subscribeText.setText(MediaUtils.unescapeJava(item.actionButtonTextV2));
		// The label carries its package so the single shared listener can tell which row was
		// tapped.
		holder.subscribeText.setTag(item);
		holder.subscribeText.setOnClickListener(subscribeClickListener);

		// Every row but the last shows a divider. With 3 packages, positions 0 and 1 show it and
		// position 2 hides it.
		if(position < getCount()-1){
			vi.findViewById(R.id.divider_view).setVisibility(View.VISIBLE);
		}else{
			vi.findViewById(R.id.divider_view).setVisibility(View.GONE);
		}
		return vi;
	}


	public class PackageViewHolder {

		public TextView nameText;
		public TextView descriptionText;
		public TextView subscribeText;
		public TextView offerText;
	}

	public View.OnClickListener subscribeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getTag() instanceof CardDataPackages) {
				CardDataPackages item = (CardDataPackages) v.getTag();
				// dialogListener is cast to DialogHolder, so any listener set here must be one.
				// Its dialog is cancelled before subscribe is called.
				if (dialogListener != null && ((DialogHolder) dialogListener).dialog != null) {
					((DialogHolder) dialogListener).dialog.cancel();
				}
                // Only the first price detail whose name matches, ignoring case, is used, by
                // index. If none matches, tapping only cancels the dialog.
                for (int j = 0; j < item.priceDetails.size(); j++) {
                    if (item.priceDetails.get(j).name.equalsIgnoreCase("Vodafone")) {
                        paymentHelper.subscribe(item, j);
                        break;
                    }
                }

			}
		}
	};


}
