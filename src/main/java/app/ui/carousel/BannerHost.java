package app.ui.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.OTTApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.content.cards.SelectionHolder;
import app.msisdn.DialogUtils;
import autoscroll.AutoScrollViewPager;

/**
 * The featured rail of partner (OTT) apps, one row per carousel of the rail: a "banner" carousel
 * is the banner slider (the apps' banners, highest sibling order first, paging by itself and by
 * its previous/next buttons) with the apps beneath it; any other carousel is its title and cards,
 * fetched when first shown (a carousel left empty leaves the rail). A banner of an app's content
 * loads that content and opens it through its partner; a banner without content, or an app,
 * asks to open the app.
 */
public class BannerHost extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = BannerHost.class.getSimpleName();
    public static final int VIEW_TYPE_BANNER = 1;
    public static final int VIEW_TYPE_CAROUSEL = 2;

    public final Context context;
    public List<CarouselInfoData> carousels;
    public RecyclerView recyclerView;
    /** The partner apps and their banners, as the apps' answer brought them. */
    public List<OTTApp> ottApps = new ArrayList<>();
    public List<BannerItem> bannerItems = new ArrayList<>();

    public BannerHost(Context context, List<CarouselInfoData> carousels) {
        this.context = context;
        this.carousels = carousels;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return carousels == null ? 0 : carousels.size();
    }

    @Override
    public int getItemViewType(int position) {
        return "banner".equalsIgnoreCase(carousels.get(position).layoutType) ? VIEW_TYPE_BANNER : VIEW_TYPE_CAROUSEL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == VIEW_TYPE_BANNER) {
            return new BannerHolder(inflater.inflate(R.layout.listitem_featured_banner, parent, false));
        }
        return new CarouselHolder(inflater.inflate(R.layout.carousel_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BannerHolder) {
            bindBanner((BannerHolder) holder);
        } else {
            bindCarousel((CarouselHolder) holder, position);
        }
    }

    public void bindBanner(BannerHolder holder) {
        List<BannerItem> banners = new ArrayList<>(bannerItems);
        Collections.sort(banners, new SortOrderComparator(this));
        BannerSliderAdapter slider = new BannerSliderAdapter(context, new BannerClickHandler(this));
        slider.banners = banners;
        slider.realCount = banners.size();
        slider.infinite = banners.size() > 1;
        holder.autoScrollViewPager.clearOnPageChangeListeners();
        holder.autoScrollViewPager.setAdapter(slider);
        holder.autoScrollViewPager.addOnPageChangeListener(new BannerPageListener(this, holder));
        holder.previousButton.setOnClickListener(new PreviousPageClickListener(this, holder));
        holder.nextButton.setOnClickListener(new ViewPagerNextClickListener(this, holder));
        if (banners.size() > 1) {
            holder.autoScrollViewPager.startAutoScroll();
        }
        List<String> names = new ArrayList<>();
        for (OTTApp app : ottApps) {
            names.add(app.appName);
        }
        holder.appsView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        holder.appsView.setOnItemClickListener(new SearchItemClickListener(this));
    }

    public void bindCarousel(CarouselHolder holder, int position) {
        CarouselInfoData carousel = carousels.get(position);
        holder.position = position;
        holder.title.setText(carousel.title);
        holder.cards.updateList(carousel.listCarouselData != null ? carousel.listCarouselData : new ArrayList<CardData>());
        if (carousel.listCarouselData == null) {
            int pageSize = carousel.pageSize > 0 ? carousel.pageSize : 10;
            new MenuDataModel().fetchCarouseldata(context, carousel.name, 1, pageSize, true, carousel.modified_on,
                    new CarouselContentCallback(holder));
        }
    }

    /** A carousel's cards (null when they could not be had): shown, or an empty carousel leaves. */
    public static void populateCarousel(BannerHost host, List<CardData> cards, int position) {
        if (host.carousels == null || position < 0 || position >= host.carousels.size()) {
            return;
        }
        CarouselInfoData carousel = host.carousels.get(position);
        carousel.listCarouselData = cards;
        if (cards == null || cards.isEmpty()) {
            deferRemoval(host, carousel);
        } else if (host.recyclerView != null && !host.recyclerView.isComputingLayout()) {
            host.notifyItemChanged(position);
        } else if (host.recyclerView != null) {
            host.recyclerView.post(new NotifyItemChanged(host, position));
        }
    }

    /** The empty carousel leaves the rail on a later pass, when the list is not laying out. */
    public static void deferRemoval(BannerHost host, CarouselInfoData carousel) {
        if (host.recyclerView != null) {
            host.recyclerView.post(new EmptyCarouselRemover(host, carousel));
        }
    }

    /** A banner: its content is loaded and opened, or without content its app is offered. */
    public void onBannerClicked(BannerItem item) {
        if (item == null) {
            return;
        }
        if (item.subtitle != null && !item.subtitle.isEmpty()) {
            CardData card = new CardData();
            card._id = item.subtitle;
            DialogUtils.showProgress(context);
            new SelectionHolder().select(item.subtitle, false, new DetailLoadCallback(this, card));
        } else if (item.ottApp != null) {
            handleItemSelected(item.ottApp);
        }
    }

    /** An app: a confirmation, whose yes opens the app's link. */
    public void handleItemSelected(OTTApp app) {
        DialogUtils.showConfirmDialog(context, null, context.getString(R.string.open_ott_app, app.appName),
                context.getString(R.string.dialog_ok), context.getString(R.string.cancel), new AppOpenAction(this, app));
    }

    public void hideProgress() {
        DialogUtils.dismissProgress();
    }

    /** The banner row: the slider's pager, its buttons and the apps. */
    public class BannerHolder extends RecyclerView.ViewHolder {
        public final AutoScrollViewPager autoScrollViewPager;
        public final View previousButton;
        public final View nextButton;
        public final GridView appsView;

        public BannerHolder(View itemView) {
            super(itemView);
            autoScrollViewPager = itemView.findViewById(R.id.banner_pager);
            previousButton = itemView.findViewById(R.id.banner_previous);
            nextButton = itemView.findViewById(R.id.banner_next);
            appsView = itemView.findViewById(R.id.ott_apps);
        }
    }

    /** A carousel row; its content callback reaches the rail only while the rail is there. */
    public class CarouselHolder extends RecyclerView.ViewHolder {
        public final WeakReference<BannerHost> hostRef = new WeakReference<>(BannerHost.this);
        public int position;
        public final TextView title;
        public final SmallCardAdapter cards;

        public CarouselHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.carousel_title);
            RecyclerView cardsView = itemView.findViewById(R.id.carousel_cards);
            cardsView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            cards = new SmallCardAdapter(context, new ArrayList<CardData>(), cardsView);
            cardsView.setAdapter(cards);
        }
    }

    /** Redraws one row once the list is not laying out. */
    public static class NotifyItemChanged implements Runnable {
        public final BannerHost host;
        public final int position;

        public NotifyItemChanged(BannerHost host, int position) {
            this.host = host;
            this.position = position;
        }

        @Override
        public void run() {
            host.notifyItemChanged(position);
        }
    }
}
