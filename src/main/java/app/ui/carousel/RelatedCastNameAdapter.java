/*
 * Displays related cast members in a RecyclerView with one row layout: each row shows the member's
 * name and, for non-actors, the first listed role. Rows are bound from the public castItems list,
 * which may be null. The holder's long-press listener reads the same list by adapter position to
 * show the member's name as a toast.
 */
package app.ui.carousel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.msisdn.DialogUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardDataRelatedCastItem;

import java.util.List;

/**
 * Adapter for the related cast items
 */
public class RelatedCastNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public static final String TAG = RelatedCastNameAdapter.class.getSimpleName();
	/**
	 * May be null; getItemCount then reports zero rows.
	 */
	public List<CardDataRelatedCastItem> castItems;

	public final Context context;


	public RelatedCastNameAdapter(Context context, List<CardDataRelatedCastItem> castItems, RecyclerView recyclerView) {
		this.context = context;
		this.castItems = castItems;
	}

	@Override
	public int getItemCount() {
		if (castItems == null)
			return 0;
		return castItems.size();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView itemView) {
		super.onAttachedToRecyclerView(itemView);
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		RelatedCastHolder relatedCastHolder = (RelatedCastHolder) holder;
		final CardDataRelatedCastItem itemDetail = castItems.get(position);

		// A null entry skips binding, so a recycled row keeps the views it showed before.
		if (itemDetail != null) {

			if (itemDetail.name != null) {
				relatedCastHolder.infoView.setVisibility(View.VISIBLE);
				relatedCastHolder.infoView.setText(itemDetail.name);
			} else {
				relatedCastHolder.infoView.setVisibility(View.GONE);
			}

			// The role is only shown for cast members who are not actors
			if(itemDetail.types!=null && itemDetail.types.size()!=0 && !itemDetail.types.get(0).equalsIgnoreCase("Actor")) {
				relatedCastHolder.titleView.setVisibility(View.VISIBLE);
				relatedCastHolder.titleView.setText(itemDetail.types.get(0));
			}else{
				relatedCastHolder.titleView.setVisibility(View.GONE);
			}

		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.listitem_single_name_item, parent, false);
		RecyclerView.ViewHolder holder = new RelatedCastHolder(view);
		return holder;

	}

	@Override
	public int getItemViewType(int position) {
		// Every row uses the same view type, so onCreateViewHolder ignores viewType.
		return 1;
	}

	public class RelatedCastHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public TextView titleView;
		public TextView infoView;

		public RelatedCastHolder(View itemView) {
			super(itemView);

			titleView = itemView.findViewById(R.id.textview_title_show);
			infoView = itemView.findViewById(R.id.vod_info1);
			itemView.setOnClickListener(this);
			itemView.setLongClickable(true);
			itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					// getAdapterPosition gives NO_POSITION when the row's place is not known, such
					// as after a data change before the next layout, so the lookup is skipped
					// then.
					if(castItems != null && !castItems.isEmpty() && getAdapterPosition() != RecyclerView.NO_POSITION) {
						CardDataRelatedCastItem item = outer().castItems.get(getAdapterPosition());
						if(item == null){
							return false;
						}
						String name=item.name;
						if(TextUtils.isEmpty(name)) {
							return false;
						}
						DialogUtils.showToast(name);
					}
					// Every path returns false, so the long press is not reported as consumed.
					return false;
				}
			});
		}

		@Override
		public void onClick(View view) {
		}
		final RelatedCastNameAdapter outer() {
			return RelatedCastNameAdapter.this;
		}
	}
}
