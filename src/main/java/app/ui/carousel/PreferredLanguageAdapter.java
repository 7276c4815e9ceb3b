/*
 * Binds a list of preferred-language items to RecyclerView rows whose tick icon and tint
 * background follow each item's isChecked flag. Binding writes that flag into the items
 * themselves, forcing default languages on, then queues a BannerImageSizer on the row and attaches
 * a PreferredLanguageClickListener; both receive this adapter and the row's position. The holder
 * caches the row's child views once, when the row is created.
 */
package app.ui.carousel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.PreferredLanguageItem;

import java.util.List;

public class PreferredLanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   /**
    * Held by reference, not copied; it must be non-null, since getItemCount reads its size
    * directly.
    */
   public final List<PreferredLanguageItem> languages;

   public PreferredLanguageAdapter(List<PreferredLanguageItem> languages) {
      this.languages = languages;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.listitem_preferred_languages, parent, false);
      return new PreferredLanguageHolder(view);
   }

   @Override
   public int getItemCount() {
      return languages.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      PreferredLanguageHolder holder = (PreferredLanguageHolder) viewHolder;

      if(holder != null) {
         // Default languages are always shown as checked
         if (languages.get(position).isDefault()) {
            // The value is written into the list item, so a default entry stays checked for later
            // binds and for any code reading the list.
            languages.get(position).isChecked = languages.get(position).isDefault();
         }
         // Both states keep the tint at half opacity; only the tick drawable and the tint colour
         // differ.
         if (languages.get(position).isChecked) {
            holder.tickIcon.setImageResource(R.drawable.tick_selected);
            holder.tintView.setBackgroundResource(R.color.filter_background_color);
            holder.tintView.setAlpha(0.5f);

         } else {
            holder.tintView.setBackgroundResource(R.color.color_000000);
            holder.tickIcon.setImageResource(R.drawable.tick_unselected);
            holder.tintView.setAlpha(0.5f);
         }

         // Queued on the row view, so the sizing runs after the current bind returns.
         holder.itemView.post(new BannerImageSizer(this, holder,position));

      holder.titleView.setText(languages.get(position).getHumanReadable());

      holder.rowLayout.setOnClickListener(new PreferredLanguageClickListener(this, position));
      }
   }

   public class PreferredLanguageHolder extends RecyclerView.ViewHolder {
      public TextView titleView;
      public RelativeLayout rowLayout;
      public ImageView tickIcon;
      public ImageView flagImage;
      public View tintView;

      public PreferredLanguageHolder(View itemView) {
         super(itemView);
         titleView = itemView.findViewById(R.id.tvFilterItem);
         tickIcon = itemView.findViewById(R.id.ivFilterItem);
         rowLayout = itemView.findViewById(R.id.rowItem);
         flagImage = itemView.findViewById(R.id.image_languages);
         tintView = itemView.findViewById(R.id.view_tint);
      }
   }
}
