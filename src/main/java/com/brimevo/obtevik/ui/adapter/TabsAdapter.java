package com.brimevo.obtevik.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;

import java.util.List;

/**
 * The tabs of a season's episode list, newest first ("Latest Episodes", then "Ep 31-40" ... "Ep
 * 1-10"). A clicked tab goes to the listener with its title, the page of episodes it stands for
 * (the last tab page 1, each tab before it one page more) and the last episode number its title
 * names (0 for "Latest Episodes").
 */
public class TabsAdapter extends RecyclerView.Adapter<TabsAdapter.TabHolder> {

    public interface TabSelectListener {
        void onTabSelected(String tabTitle, int displayStandard, int displayEnd);
    }

    private final List<String> titles;
    private final Context context;
    private final CardData cardData;
    private final TabSelectListener listener;

    public TabsAdapter(List<String> titles, Context context, CardData cardData, TabSelectListener listener) {
        this.titles = titles;
        this.context = context;
        this.cardData = cardData;
        this.listener = listener;
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        final TextView title;

        TabHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.episode_tab_title);
        }
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.episode_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final TabHolder holder, int position) {
        holder.title.setText(titles.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int place = holder.getAdapterPosition();
                if (place == RecyclerView.NO_POSITION || listener == null) {
                    return;
                }
                String title = titles.get(place);
                listener.onTabSelected(title, titles.size() - place, lastEpisode(title));
            }
        });
    }

    /** The number after the dash of "Ep 11-20" (20); 0 when the title names none. */
    private static int lastEpisode(String title) {
        int dash = title.lastIndexOf('-');
        try {
            return dash < 0 ? 0 : Integer.parseInt(title.substring(dash + 1).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }
}
