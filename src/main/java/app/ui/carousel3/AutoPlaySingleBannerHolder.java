/*
 * Binds one carousel row whose cards appear in a horizontal auto-play banner list, and fetches the
 * row's cards when they are missing. bindPosition either fills a reused or new
 * AutoPlaySingleBannerAdapter and wires tap handling, or hides the list and starts a
 * LoadCarouselTask, which hands an AutoPlaySingleBannerContentCallback to
 * MenuDataModel.fetchCarouseldata. onCarouselDataLoaded stores a result list on the
 * CarouselInfoData and calls dispatchClick so the row is bound again, this time with data.
 * CarouselInfoData.requestState is the shared state that keeps one row from being requested twice.
 */
package app.ui.carousel3;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.RequestState;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.LiveScoreWebView;
import com.obtevik.obtevik.utils.CustomHorizontalScroll;

import java.util.Date;
import java.util.List;

import api.ApiUrls;
import app.content.cards.SelectionHolder;
import app.login.DateUtils;
import app.partner.signup.PartnerContentLauncher;
import app.ui.callbacks.CardNavigator;
import app.ui.carousel.AutoPlaySingleBannerAdapter;
import app.util.StringUtils;

public class AutoPlaySingleBannerHolder extends CarouselRowHolder {

    public static final String TAG = AutoPlaySingleBannerHolder.class.getSimpleName();
    /**
     * Rows indexed by the position given to bindPosition; when null, bindPosition only records the
     * position and returns.
     */
    public List<CarouselInfoData> carouselList;
    public Context context;

    public RecyclerView recyclerView;

    public AutoPlaySingleBannerAdapter adapter;

    /**
     * Points to this same instance but is typed as the base class, which is where
     * singleBannerRecycler is reached from.
     */
    public CarouselRowHolder holder = AutoPlaySingleBannerHolder.this;
    public String sourceDetails, categoryName;
    public String adapterTitle;

    /**
     * Only keeps references. The title becomes the heading of an adapter built here, and
     * sourceDetails becomes the section title of every adapter this holder binds.
     */
    public AutoPlaySingleBannerHolder(Context context, View itemView, List<CarouselInfoData> carouselList,
            RecyclerView recyclerView, String sourceDetails, String categoryName,
            CarouselInfoData carouselInfo, String title) {
        super(itemView);
        int adapterHeight = ApplicationController.getInstance().screenWidth * 4 / 3;

        this.context = context;
        this.carouselList = carouselList;
        this.recyclerView = recyclerView;
        this.sourceDetails = sourceDetails;
        this.categoryName = categoryName;
        this.adapterTitle = title;
    }


    @Override
    public void bindPosition(int position) {
        // The position is used both to pick the CarouselInfoData and as the carousel position
        // reported to the recycler and to openCard.
        this.position = position;
        if (this.carouselList == null)
            return;
        CarouselInfoData carouselInfo = carouselList.get(position);
        List<CardData> carouselData = carouselInfo.listCarouselData;
        // If carousel data is valid, show carousel data.
        if (carouselData != null && !carouselData.isEmpty()) {
            adapter = null;

            // A rebind reuses the adapter kept in the recycler's tag, refilled from carouselInfo.
            if (holder.singleBannerRecycler.getTag() != null
                    && holder.singleBannerRecycler.getTag() instanceof AutoPlaySingleBannerAdapter) {
                adapter = (AutoPlaySingleBannerAdapter) holder.singleBannerRecycler.getTag();
            } else {
                adapter =
                        new AutoPlaySingleBannerAdapter(context);
                adapter.headingText = adapterTitle;
            }
            // Clearing before addAll keeps a reused adapter from still showing the previous row's
            // cards.
            adapter.items.clear();
            adapter.items.addAll(carouselInfo.listCarouselData);
            adapter.carouselInfo = carouselInfo;
            adapter.sectionTitle = sourceDetails;
            holder.singleBannerRecycler.setCarouselPosition(position);
            holder.singleBannerRecycler.setCarouselData(carouselInfo);
            adapter.titleVisible = carouselInfo.showTitle;
            // Storing the adapter in the tag is what lets the next bind of this view find and
            // reuse it.
            holder.singleBannerRecycler.setTag(adapter);
            // A new listener is set on each bind, capturing the current carouselInfo and position,
            // so taps report the row that is bound now.
            adapter.listener = new AutoPlaySingleBannerAdapter.ItemListener() {
                @Override
                public void onItemClick(CardData item, int contentPosition) {
                    if (item == null || item.isAdType())
                        return;
                    String partnerType = null;
                    if (item.publishingHouse != null && !TextUtils.isEmpty(item.publishingHouse.publishingHouseName)) {
                        partnerType = item.publishingHouse.publishingHouseName;
                    }
                    // The prefix test runs on the lowercased partner name, so any casing of the
                    // name matches and is routed to PartnerContentLauncher.
                    if (!TextUtils.isEmpty(partnerType) && partnerType.toLowerCase().startsWith("hungama")) {
                        PartnerContentLauncher.openCarouselContent(item, context, carouselInfo, null, contentPosition);
                    } else if (item.generalInfo != null && "sports".equalsIgnoreCase(item.generalInfo.type)
                            && !TextUtils.isEmpty(item.generalInfo.deepLink)) {
                        // Sports cards with a deep link open LiveScoreWebView directly, so no
                        // navigation bundle is built for them.
                        context.startActivity(LiveScoreWebView.createIntent(context, item.generalInfo.deepLink, "sports", item.generalInfo.title));
                    } else {
                        // Section type -1 means openCard reports the source as carousel.
                        // carouselInfo.title is passed as sourceDetails instead of the holder's
                        // sourceDetails field.
                        openCard(AutoPlaySingleBannerHolder.this, item, -1, carouselInfo.title, position, contentPosition);
                    }
                }
            };

            holder.singleBannerRecycler.setVisibility(View.VISIBLE);

            holder.singleBannerRecycler.setListCardData(carouselInfo.listCarouselData);
            // A fresh layout manager is built and set on every bind, with item prefetch turned
            // off.
            RecyclerView.LayoutManager layoutManager =
                    new CustomHorizontalScroll(context,
                            RecyclerView.HORIZONTAL, false);
            layoutManager.setItemPrefetchEnabled(false);
            holder.singleBannerRecycler.setLayoutManager(layoutManager);

            holder.singleBannerRecycler.setAdapter(adapter);
        } else {
            // The list stays hidden until a later bind finds data.
            holder.singleBannerRecycler.setVisibility(View.GONE);
            // If carousel data is not valid, load it; the view is rebound once it arrives.
            if (!TextUtils.isEmpty(carouselInfo.name)) {
                // Request carousel data only if it has not been requested yet.
                if (carouselInfo.requestState == RequestState.NOT_LOADED) {
                    // update request state as in progress.
                    carouselInfo.requestState = RequestState.IN_PROGRESS;
                    // A request starts only from NOT_LOADED. Rows in IN_PROGRESS, SUCCESS with an
                    // empty list, or ERROR stay hidden and are not requested again from here.
                    LoadCarouselTask
                            task = new LoadCarouselTask(carouselInfo);
                    // THREAD_POOL_EXECUTOR lets several rows load in parallel instead of queuing
                    // on AsyncTask's default serial executor.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }


    /**
     * To open the card data
     *
     * @param viewHolder   holder whose context navigates to the card
     * @param selectedCard {@link CardData} data instance
     * @param section_type -222 marks search as the source
     */
    public static void openCard(AutoPlaySingleBannerHolder viewHolder, CardData selectedCard, int section_type, String sourceDetails, int listPosition, int contentPosition) {

        // The card is also published through the static SelectionHolder.selectedCard before
        // navigation, for whatever reads it next.
        SelectionHolder.selectedCard = selectedCard;
        // auto_play is set to true here for every card; the program branch below only re-puts it
        // and adds auto_play_minimized.
        Bundle bundle = new Bundle();
        bundle.putString("selected_card_id", selectedCard._id);
        bundle.putBoolean("auto_play", true);
        // For category, channel, YouTube channel, season and series types, the whole card travels
        // as a Serializable under related_card_data, in addition to its id.
        if ((selectedCard.generalInfo != null) && ((selectedCard.generalInfo.type != null) && ("vodcategory".equalsIgnoreCase(selectedCard.generalInfo.type)
                || "vodchannel".equalsIgnoreCase(selectedCard.generalInfo.type) || "vodyoutubechannel".equalsIgnoreCase(selectedCard.generalInfo.type)
                || "tvseason".equalsIgnoreCase(selectedCard.generalInfo.type) || "tvseries".equalsIgnoreCase(selectedCard.generalInfo.type))))
        {
            bundle.putSerializable("related_card_data", selectedCard);
        }

        if (selectedCard.generalInfo != null) {
            bundle.putString("card_data_type", selectedCard.generalInfo.type);
            if ("program".equalsIgnoreCase(selectedCard.generalInfo.type)) {
                // Programs are identified by globalServiceId instead of _id, which overwrites the
                // id stored above.
                bundle.putString("selected_card_id", selectedCard.globalServiceId);
                bundle.putString("card_data_type", "program");

                if (selectedCard.startDate != null && selectedCard.endDate != null) {
                    Date startDate = DateUtils.parseDate(selectedCard.startDate);
                    Date endDate = DateUtils.parseDate(selectedCard.endDate);
                    Date currentDate = new Date();
                    // True once the current time is past startDate, whether the program is running
                    // or has ended. Example: for a 10:00–11:00 program, opening at 10:30 or at
                    // 12:00 sets auto_play_minimized to false, while opening at 9:00 leaves it
                    // unset.
                    if ((currentDate.after(startDate) && currentDate.before(endDate)) || currentDate.after(endDate)) {
                        bundle.putBoolean("auto_play", true);
                        bundle.putBoolean("auto_play_minimized", false);
                    }
                }

            }
        }

        String source = "carousel";
        bundle.putString("source", source);
        // The key "source details" contains a space, unlike the underscore keys above, and readers
        // must use the same spelling.
        bundle.putString("source details", sourceDetails);
        if (section_type == -222) {
            source = "search";
            bundle.putString("source", source);
        }
        StringUtils.putDataBundle(selectedCard, bundle, "partner_content_type", "carousel position", listPosition);
        // contentPosition is the card's index inside the banner list. The holder's context must
        // implement CardNavigator, because the next line casts it without a check.
        bundle.putInt("content position", contentPosition);
        ((CardNavigator) viewHolder.context).handleCardAction(bundle, selectedCard);
    }


    /** Loads the data of a carousel from the server. */
    public class LoadCarouselTask extends AsyncTask<Void, Void, Void> {
        public final AutoPlaySingleBannerHolder outer = AutoPlaySingleBannerHolder.this;
        public final CarouselInfoData carousel;
        public LoadCarouselTask(CarouselInfoData carousel) {
            this.carousel = carousel;
        }

        /**
         * Runs off the main thread. It requests page 1 with the carousel's pageSize, or 10 when
         * pageSize is 0 or negative, passing modified_on along.
         */
        @Override public Void doInBackground(Void... voids) {
            MenuDataModel menuDataModel = new MenuDataModel().setPortraitBannerRequest(ApiUrls.isBannerLayout(carousel));
            menuDataModel.fetchCarouseldata(context,
                    carousel.name, 1 , carousel.pageSize > 0 ? carousel.pageSize : 10, true,
                    carousel.modified_on, new AutoPlaySingleBannerContentCallback(this));
            return null;
        }
    }

    /**
     * A null list marks the row ERROR without rebinding, so the row stays hidden and bindPosition
     * will not request it again. For a non-null list, the state and the list are stored before
     * dispatchClick, so the rebind takes the data branch.
     */
    public static void onCarouselDataLoaded(final AutoPlaySingleBannerHolder viewHolder, List<CardData> carouselData,
                                             final CarouselInfoData carouselInfo) {
        if (carouselData == null) {
            carouselInfo.requestState = RequestState.ERROR;
        } else {
            try {
                carouselInfo.requestState = RequestState.SUCCESS;
                carouselInfo.listCarouselData = carouselData;
                // Rebind the view with the loaded carousel data.
                viewHolder.dispatchClick();
            } catch(IllegalStateException exception) {
                // The retry needs recyclerView. Without it, the data is still stored as SUCCESS
                // and appears on the next ordinary bind.
                if (viewHolder.recyclerView != null)
                    viewHolder.recyclerView.post(new SingleBannerRebindRunnable(viewHolder));
                exception.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
