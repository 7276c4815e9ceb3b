/*
 * Builds one carousel row of an artist profile page. bindPosition records the artist title from
 * the first list entry, hides the heading and view-all link, and starts ContentLoadTask on the
 * thread pool. That task sends a ProfileRequest whose reply goes to a CardResponseCallback built
 * around it. populateCarousel renders the returned cards with an adapter chosen by layout type, or
 * posts a ProfileListUpdater to the outer list when there are none. Card clicks go to the context
 * as a CardNavigator, and view-all clicks open a MenuGroupFragment through the context as
 * MainActivity.
 */
package app.ui.carousel3;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevik.model.CardData;
import com.obtevik.model.ProfileAPIListAndroid;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.util.Date;
import java.util.List;

import api.ApiManager;
import api.network.request3.ProfileRequest;
import app.content.cards.CardClickListener;
import app.content.cards.SelectionHolder;
import app.login.DateUtils;
import app.ui.callbacks.CardNavigator;
import app.ui.carousel.CardListAdapter;
import app.ui.carousel.MediumCardAdapter;
import app.ui.carousel.SmallCardAdapter;
import app.ui.carousel.PositionListener;
import app.carddetail.adapter.MenuGroupFragment;
import app.util.StringUtils;

public class ArtistProfileHolder extends CarouselRowHolder{
    public List<ProfileAPIListAndroid> artists;
    public Context context;
    /**
     * One instance per holder, so the remove-then-add in populateCarousel always targets the same
     * decoration object.
     */
    public final RecyclerView.ItemDecoration spacingDecoration;

    public static final int DEFAULT_INDEX = 0;
    /**
     * Starts empty and is overwritten on bind with the first artist's title. It is then sent as a
     * request parameter and as the view-all "carousel_list" extra.
     */
    public String artistTitle = "";
    /**
     * Outer list on which ProfileListUpdater work is posted, so the update runs on the UI thread
     * after the current layout pass.
     */
    public RecyclerView recyclerView;
    public CarouselRowHolder artistHolder = this;
    public ArtistProfileHolder(View itemView, Context context, List<ProfileAPIListAndroid> artists, RecyclerView recyclerView) {
        super(itemView);
        this.context = context;
        this.artists = artists;
        this.recyclerView = recyclerView;
        // The spacing is worked out once from the context in the constructor and reused on every
        // rebind.
        int vertSpace = (int) StringUtils.dpToPx(context, 1, 4.0F);
        spacingDecoration = new SideSpacingItemDecoration(vertSpace);
    }
    /**
     * Static, so callbacks can render into a given holder; every view change here must happen on
     * the UI thread.
     */
    public static void populateCarousel(ArtistProfileHolder carouselHolder, List<CardData> cards, ProfileAPIListAndroid profileAPIListAndroid, String type) {

        /*If recycler is not initialized exit*/
        if (carouselHolder.movieRecycler == null) {
            return;
        }

        // A null or empty result draws no cards and hands the row to ProfileListUpdater. That
        // happens only when both the outer list and the profile are present; otherwise nothing
        // changes.
        if (cards == null || cards.size() == 0) {
            if(carouselHolder.recyclerView != null&&profileAPIListAndroid!=null) {
                carouselHolder.recyclerView.post(new ProfileListUpdater(carouselHolder, profileAPIListAndroid, carouselHolder.position));
                return;
            }
        } else {
            carouselHolder.artistHolder.genreTitle.setVisibility(View.VISIBLE);
            // View all shows only when the profile allows it and the reply filled a page. With
            // pageCount 10, 10 cards show it and 7 cards hide it; the tag carries the profile for
            // moreClickListener.
            if (profileAPIListAndroid.viewAll && cards.size() >= profileAPIListAndroid.pageCount) {
                carouselHolder.artistHolder.viewAllText.setVisibility(View.VISIBLE);
                carouselHolder.artistHolder.viewAllText.setTag(profileAPIListAndroid);
                carouselHolder.artistHolder.viewAllText.setOnClickListener(carouselHolder.moreClickListener);
            }else {
                carouselHolder.artistHolder.viewAllText.setVisibility(View.GONE);
            }
            carouselHolder.artistHolder.movieRecycler.setItemAnimator(null);
            // Removing before adding keeps a rebound row from stacking the spacing decoration
            // again.
            carouselHolder.artistHolder.movieRecycler.removeItemDecoration(carouselHolder.spacingDecoration);
            carouselHolder.artistHolder.movieRecycler.addItemDecoration(carouselHolder.spacingDecoration);
            carouselHolder.artistHolder.movieRecycler.setFocusableInTouchMode(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(carouselHolder.context, LinearLayoutManager.HORIZONTAL, false);
            layoutManager.setItemPrefetchEnabled(false);
            carouselHolder.artistHolder.movieRecycler.setLayoutManager(layoutManager);

            // The type match ignores case. A non-empty type matching none of the three branches
            // leaves the recycler's adapter and tag as they were.
            if (type != null && !TextUtils.isEmpty(type)) {
                //passing all the type and card data
                if (type.equalsIgnoreCase("horizontalListBigItem")) {
                    CardListAdapter adapter = new CardListAdapter(carouselHolder.context, DateUtils.getDisplayConfig(), carouselHolder.artistHolder.movieRecycler, "ArtistProfile");
                    adapter.cardClickListener = carouselHolder.cardClickListener;
                    adapter.position = carouselHolder.position;
                    // The adapter is also stored as the recycler's tag so other code can reach it
                    // from the view. Each field is set before setAdapter and setItems so the first
                    // bind sees them.
                    carouselHolder.artistHolder.movieRecycler.setTag(adapter);
                    adapter.positionListener = carouselHolder.carouselListener;
                    adapter.showDetails = true;
                    carouselHolder.artistHolder.movieRecycler.setAdapter(adapter);
                    adapter.setItems(cards);
                } else if (type.equalsIgnoreCase("horizontalListMediumItem")) {
                    MediumCardAdapter adapter = new MediumCardAdapter(carouselHolder.context, DateUtils.getDisplayConfig(), carouselHolder.artistHolder.movieRecycler);
                    adapter.holderClickListener = carouselHolder.cardClickListener;
                    adapter.parentPosition = carouselHolder.position;
                    carouselHolder.artistHolder.movieRecycler.setTag(adapter);
                    adapter.removeCallback = carouselHolder.carouselListener;
                    adapter.alwaysShowTitle = true;
                    carouselHolder.artistHolder.movieRecycler.setAdapter(adapter);
                    adapter.setItems(cards);
                } else if (type.equalsIgnoreCase("horizontalListSmallItem")) {
                    SmallCardAdapter adapter = new SmallCardAdapter(carouselHolder.context, DateUtils.getDisplayConfig(), carouselHolder.artistHolder.movieRecycler);
                    adapter.clickListener = carouselHolder.cardClickListener;
                    adapter.parentPosition = carouselHolder.position;
                    carouselHolder.artistHolder.movieRecycler.setTag(adapter);
                    adapter.removeListener = carouselHolder.carouselListener;
                    adapter.showTitle = true;
                    carouselHolder.artistHolder.movieRecycler.setAdapter(adapter);
                    // The small adapter takes its cards through updateList rather than setItems.
                    adapter.updateList(cards);
                }
            } else {
                // A null or empty type falls back to the big-item list adapter with the same
                // wiring.
                CardListAdapter adapter = new CardListAdapter(carouselHolder.context, DateUtils.getDisplayConfig(), carouselHolder.artistHolder.movieRecycler, "ArtistProfile");
                adapter.cardClickListener = carouselHolder.cardClickListener;
                adapter.position = carouselHolder.position;
                carouselHolder.artistHolder.movieRecycler.setTag(adapter);
                adapter.positionListener = carouselHolder.carouselListener;
                adapter.showDetails = true;
                carouselHolder.artistHolder.movieRecycler.setAdapter(adapter);
                adapter.setItems(cards);
            }
        }
    }
    /**
     * Stores the card in SelectionHolder, then opens it through the CardNavigator context with a
     * bundle. For program cards the id is swapped to globalServiceId. A program that has started
     * or ended also gets auto_play_minimized false; a future one gets no such key. For example,
     * tray 3 is sent as source details "3".
     */
    public final CardClickListener cardClickListener = new CardClickListener() {
        @Override
        public void onCardClick(View view, int cardPosition, int trayPosition, final CardData card) {
            SelectionHolder.selectedCard = card;
            Bundle bundle = new Bundle();
            bundle.putString("selected_card_id", card._id);
            bundle.putBoolean("auto_play", true);
            if (card.generalInfo != null) {
                bundle.putString("card_data_type", card.generalInfo.type);
                if ("program".equalsIgnoreCase(card.generalInfo.type)) {
                    bundle.putString("selected_card_id", card.globalServiceId);
                    bundle.putString("card_data_type", "program");
                    if (card.startDate != null && card.endDate != null) {
                        Date startDate = DateUtils.parseDate(card.startDate);
                        Date endDate = DateUtils.parseDate(card.endDate);
                        Date currentDate = new Date();
                        if (currentDate.after(startDate) && currentDate.before(endDate) || currentDate.after(endDate)) {
                            bundle.putBoolean("auto_play", true);
                            bundle.putBoolean("auto_play_minimized", false);
                        }
                    }
                }
            }
            bundle.putString("source", "artistProfile");
            bundle.putString("source details", trayPosition + "");
            ((CardNavigator) context).handleCardAction(bundle, card);
        }
    };

    /**
     * Inner class, so artistTitle is read from the holder when the task runs, not when it is
     * built.
     */
    public class ContentLoadTask extends AsyncTask<Void, Void, Void> {
        public final ArtistProfileHolder holder = ArtistProfileHolder.this;
        public final ProfileAPIListAndroid item;
        public final String layoutType;

        public ContentLoadTask(ProfileAPIListAndroid item, String layoutType) {
            this.item = item;
            this.layoutType = layoutType;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Always asks for page 1, with the profile's pageCount as the page size.
            ProfileRequest.RequestParams requestParams = new ProfileRequest.RequestParams(item.type, 1, item.pageCount, artistTitle, item.publishingHouseId, item.orderBy, "-1", item.language,item.tags);
            ProfileRequest request = new ProfileRequest(requestParams, new CardResponseCallback(this));
            ApiManager.getInstance().performRequest(request);
            return null;
        }
    }
    /**
     * Acts only on views whose tag is a ProfileAPIListAndroid, which populateCarousel sets on the
     * view-all text. It opens the artist-profile fragment with the title and that profile.
     */
    public final View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object valTag = v.getTag();
            if (valTag instanceof ProfileAPIListAndroid) {
                ProfileAPIListAndroid item = (ProfileAPIListAndroid) valTag;
                MainActivity mainActivity = (MainActivity) context;
                Bundle extras = new Bundle();
                extras.putString("fragment_type", "artist_profile");
                extras.putSerializable("carousel_list", artistTitle);
                extras.putSerializable("profile_api_list", item);
                mainActivity.showFragment(MenuGroupFragment.newInstance(extras));
            }
        }
    };
    /**
     * Adapters call this with an index that is looked up in artists, so the index must be valid
     * for that list.
     */
    public PositionListener carouselListener = new PositionListener() {
        @Override
        public void onPositionChanged(int ind) {
            if (artists == null) return;
            // Posting through the outer list delays the update until the current layout pass
            // finishes.
            ProfileAPIListAndroid item = artists.get(ind);
            ViewGroup box = recyclerView;
            if (box != null&&item!=null) {
                box.post(new ProfileListUpdater( ArtistProfileHolder.this, item, ind));
            }
        }
    };
    /**
     * Every row takes its title from the first artist entry but its layout type from its own
     * entry. Heading and view-all stay hidden until populateCarousel shows them.
     */
    @Override
    public void bindPosition(final int position) {
        this.position = position;
        if (artists == null || artists.size() == 0) {
            return;
        }
        final ProfileAPIListAndroid item = artists.get(position);
        if(item == null) {
            return;
        }
        if (artists.get(0).mArtistData!= null && artists.get(0).mArtistData.generalInfo != null && artists.get(0).mArtistData.generalInfo.title != null) {
            artistTitle = artists.get(0).mArtistData.generalInfo.title;
        }
        String layoutType = artists.get(position).layoutType;
        artistHolder.viewAllText.setVisibility(View.GONE);
        artistHolder.genreTitle.setVisibility(View.GONE);
        artistHolder.genreTitle.setText(item.displayName==null?"":item.displayName);
        // Each bind starts a fresh load task on the shared thread pool, off the UI thread.
        ContentLoadTask loader = new ContentLoadTask(item, layoutType);
        loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
