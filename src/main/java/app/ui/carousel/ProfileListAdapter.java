/*
 * Shows artist profiles in a RecyclerView with two row kinds: a profile with layoutType
 * artist_banner_description gets the banner-description holder (type 31), and any other gets a
 * carousel holder (type 32). Both holders are given the shared profiles list and the RecyclerView
 * and bind themselves by position. Type-32 holders report back through listener, which rebinds a
 * row when its position changes and removes a profile when one is selected. recyclerView is set
 * only in onAttachedToRecyclerView, so removal relies on the adapter being attached first.
 */
package app.ui.carousel;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.carousel3.ArtistCardHolder;
import app.ui.carousel3.ArtistProfileHolder;
import app.ui.carousel3.BaseCarouselViewHolder;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.ProfileAPIListAndroid;

import java.util.List;

public class ProfileListAdapter extends RecyclerView.Adapter {

    public RecyclerView recyclerView;
    public List<ProfileAPIListAndroid> profiles;
    public Context context;

    /**
     * Only type-32 holders get this listener; a carousel selection is ignored.
     */
    public BaseCarouselViewHolder.OnCarouselActionListener listener = new BaseCarouselViewHolder.OnCarouselActionListener() {
        @Override
        public void onCarouselSelected(CarouselInfoData carousel, int position) {

        }

        @Override
        public void onPositionChanged(int position) {
            notifyItemChanged(position);
        }

        @Override
        public void onProfileSelected(ProfileAPIListAndroid profile, int position) {
            removeItem(profile, position);
        }
    };
    public Handler handler;


    public ProfileListAdapter(List<ProfileAPIListAndroid> profiles,
                              Context context) {
        this.profiles = profiles;
        this.context = context;
        // Handler on the main looper, so list changes and notifications in removeItem run on the
        // UI thread.
        this.handler = new Handler(context.getMainLooper());
    }

    /**
     * The removal is posted to the main thread, and the profile is removed from the list by
     * object. The removal is then announced at the given position, and rows from there on are
     * marked changed so their bindPosition sees the shifted indexes. If a layout pass is running,
     * it calls itself again to post once more.
     */
    public void removeItem(ProfileAPIListAndroid profile, int position) {
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (profiles != null) {
                        profiles.remove(profile);
                        if (!recyclerView.isComputingLayout()) {
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, profiles.size());
                        } else {
                            removeItem(profile, position);
                        }
                    }
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (profiles == null)
            return 0;
        return profiles.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (profiles != null) {
            // Profiles with any other layoutType, including null, fall through to type 32.
            ProfileAPIListAndroid profile = profiles.get(position);
            if ("artist_banner_description".equalsIgnoreCase(profile.layoutType))
                return 31;
        }
        return 32;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // Keeps up to 50 recycled type-32 holders and up to 300 cached offscreen views, so
        // scrolled-off carousel rows are reused instead of rebuilt.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(32, 50);
        recyclerView.setItemViewCacheSize(300);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseCarouselViewHolder baseViewHolder = (BaseCarouselViewHolder) holder;
        // Each holder reads its own data from the shared profiles list using this position.
        baseViewHolder.bindPosition(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // getItemViewType only produces 31 or 32, so each type it yields gets a holder here.
        switch (viewType) {
            case 32:
                viewHolder =
                        new ArtistProfileHolder(
                                LayoutInflater.from(context).inflate(
                                        R.layout.listitem_carousel_linear_recycler_carousel_movies, parent,
                                        false),
                                context, profiles, recyclerView);
                ((ArtistProfileHolder) viewHolder).listener = this.listener;
                break;

            case 31:
                viewHolder =
                        new ArtistCardHolder(
                                LayoutInflater.from(context).inflate(
                                        R.layout.layout_artist_profile_banner_description, parent,
                                        false),
                                context, profiles, recyclerView);
                break;
        }
        return viewHolder;
    }
}
