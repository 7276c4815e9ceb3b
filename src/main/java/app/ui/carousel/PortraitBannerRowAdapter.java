/*
 * Fills the pages of a slider with portrait banners, one card per page, drawn from a list given to
 * setItems. getView inflates a layout once and keeps its views in a BannerViewHolder stored as the
 * view's tag, so recycled views skip the lookups. Each call then resets every part of the page for
 * the current card: poster, title and genre, access badge, partner logo, ad and play controls, and
 * watchlist icon. In infinite mode getCount reports many pages and getView maps each page back
 * onto the list by modulo. setItems must be called before getCount or getView, since both read
 * items.
 */
package app.ui.carousel;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.model.CardDataImages;
import com.obtevik.model.CardDataImagesItem;

import app.login.DateUtils;
import app.login.ImageLoader;
import app.media.util.MediaUtils;
import app.msisdn.AppConfig;

import java.util.List;

import slider.SliderAdapterBase;

public class PortraitBannerRowAdapter extends SliderAdapterBase {
	public static final String TAG = "z2";
	public Context context;
	public LayoutInflater inflater;
	public List<CardData> items;
	public BannerListener listener;
	public String pageTitle;
	public boolean showDetails = true;
	public boolean infinite = false;
	/**
	 * Size of the list as of the last setItems call; infinite mode divides page positions by it.
	 */
	public int realCount;

	public interface BannerListener {
		void onBannerClick(CardData cardData);
	}


	public PortraitBannerRowAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Per-page view cache; cardData is replaced on each bind, so the click listeners built from
	 * the holder act on the page's current card.
	 */
	public class BannerViewHolder {
		public final PortraitBannerRowAdapter adapter = PortraitBannerRowAdapter.this;
		public CardData cardData;
		public ImageView posterImage;
		public TextView playButton;
		public RelativeLayout watchlistButton, playLayout;
		public ImageView watchlistIcon;
		public TextView titleText;
		public TextView subTitleText;
		public ImageView contentBadge;
		public TextView titleLabel;
		public ImageView playIcon;
		public ImageView partnerLogo;
		public RelativeLayout adContainer;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BannerViewHolder bannerViewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_portrait_ottapp_slider, parent, false);
			bannerViewHolder = new BannerViewHolder();
			bannerViewHolder.posterImage = (ImageView) convertView.findViewById(R.id.slider_image);
			bannerViewHolder.adContainer = (RelativeLayout) convertView.findViewById(R.id.ad_container);
			bannerViewHolder.playButton = (TextView) convertView.findViewById(R.id.tv_play);
			bannerViewHolder.playIcon = (ImageView) convertView.findViewById(R.id.banner_play_icon);
			bannerViewHolder.titleLabel = (TextView) convertView.findViewById(R.id.tv_title);
			bannerViewHolder.partnerLogo = (ImageView) convertView.findViewById(R.id.iv_partner);
			bannerViewHolder.watchlistButton = (RelativeLayout) convertView.findViewById(R.id.rl_add_to_watchlist);
			bannerViewHolder.playLayout = (RelativeLayout) convertView.findViewById(R.id.play_layout);
			bannerViewHolder.watchlistIcon = (ImageView) convertView.findViewById(R.id.iv_watchlist_icon);
			bannerViewHolder.titleText = (TextView) convertView.findViewById(R.id.title_tv);
			bannerViewHolder.contentBadge = (ImageView) convertView.findViewById(R.id.content_badge);
			bannerViewHolder.subTitleText = (TextView) convertView.findViewById(R.id.sub_title_tv);

			convertView.setTag(bannerViewHolder);
		} else {
			bannerViewHolder = (BannerViewHolder) convertView.getTag();
		}
		// In infinite mode the page number wraps onto the list, e.g. realCount 5 and position 12
		// give index 2.
		int index =position;
		if (this.infinite) {
			index = (position % realCount);
		}
		CardData cardData = null;
		// An index past the current list size leaves cardData null; the steps below then show the
		// placeholder and hide the text.
		if (index >= items.size()) {
			cardData = null;
		} else {
			if (this.infinite) {
				cardData = items.get(position % realCount);
			} else {
				cardData = items.get(position);
			}
		}

		bannerViewHolder.cardData = cardData;
		bannerViewHolder.posterImage.setTag(cardData);
		// first xhdpi image of the preferred types, in order
		String imageLink = null;
		if (bannerViewHolder.cardData != null) {
			CardDataImages images = bannerViewHolder.cardData.images;
			if (images != null && images.values != null && !images.values.isEmpty()) {
				String[] imageTypes = {"portraitbanner", "thumbnail"};
				search:
				for (int typeIndex = 0; typeIndex < 2; typeIndex++) {
					String imageType = imageTypes[typeIndex];
					for (CardDataImagesItem imageItem : bannerViewHolder.cardData.images.values) {
						// The tablet and phone branches test the same type and profile, so the
						// chosen link is the same on both.
						if (MediaUtils.isTablet(context)) {
							if (imageType.equalsIgnoreCase(imageItem.type) && "xhdpi".equalsIgnoreCase(imageItem.profile)) {
								imageLink = imageItem.link;
								break search;
							}
						} else if (imageType.equalsIgnoreCase(imageItem.type) && "xhdpi".equalsIgnoreCase(imageItem.profile)) {
							imageLink = imageItem.link;
							break search;
						}
					}
				}
			}
		}
		// Both a missing link and the literal no-image path fall back to the local placeholder, so
		// no request is made for them.
		if (TextUtils.isEmpty(imageLink) || ("Images/NoImage.jpg").compareTo(imageLink) == 0) {
			bannerViewHolder.posterImage.setImageResource(R.drawable.movie_thumbnail_placeholder);
		} else {
			if (imageLink != null) {
				// Both orientations load the same link, with the placeholder shown if the load
				// fails.
				if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					ImageLoader.getInstance(context).loadImageWithError(imageLink, bannerViewHolder.posterImage, R.drawable.movie_thumbnail_placeholder);
				} else {
					ImageLoader.getInstance(context).loadImageWithError(imageLink, bannerViewHolder.posterImage, R.drawable.movie_thumbnail_placeholder);

				}
			}
		}
		if (showDetails) {
			if(bannerViewHolder.cardData != null && bannerViewHolder.cardData.generalInfo != null
					&& !TextUtils.isEmpty(bannerViewHolder.cardData.generalInfo.title)) {
			bannerViewHolder.titleText.setText(bannerViewHolder.cardData.generalInfo.title);
				bannerViewHolder.titleText.setVisibility(View.VISIBLE);
			} else
				bannerViewHolder.titleText.setVisibility(View.GONE);

			// A non-null content must carry a non-null genre list here, because its size is read
			// before getGenre is called.
			if(bannerViewHolder.cardData != null && bannerViewHolder.cardData.content != null && bannerViewHolder.cardData.content.genre.size() > 0) {
			bannerViewHolder.subTitleText.setText(bannerViewHolder.cardData.getGenre());
				bannerViewHolder.subTitleText.setVisibility(View.VISIBLE);
			} else
				bannerViewHolder.subTitleText.setVisibility(View.GONE);


			// The label text is kept up to date but the label itself is always hidden on this
			// layout.
			bannerViewHolder.titleLabel.setVisibility(View.GONE);
			bannerViewHolder.titleLabel.setText(bannerViewHolder.cardData != null && bannerViewHolder.cardData.generalInfo != null
					&& !TextUtils.isEmpty(bannerViewHolder.cardData.generalInfo.title) ? bannerViewHolder.cardData.generalInfo.title : "");
		} else {
			bannerViewHolder.subTitleText.setVisibility(View.GONE);
			bannerViewHolder.titleText.setVisibility(View.GONE);
			bannerViewHolder.titleLabel.setVisibility(View.GONE);
		}
		// The badge is shown only when the card has an access label image and DateUtils does not
		// ask for labels to be hidden.
		if (bannerViewHolder.cardData != null && bannerViewHolder.cardData.generalInfo != null && bannerViewHolder.contentBadge != null) {
            if (TextUtils.isEmpty(bannerViewHolder.cardData.generalInfo.accessLabelImage) || DateUtils.shouldHideAccessLabel()) {
                bannerViewHolder.contentBadge.setVisibility(View.GONE);
            } else {
                bannerViewHolder.contentBadge.setVisibility(View.VISIBLE);
                ImageLoader.getInstance(context).loadImage(bannerViewHolder.cardData.generalInfo.accessLabelImage, bannerViewHolder.contentBadge);
            }
        }
		String partnerLink = bannerViewHolder.cardData != null ? bannerViewHolder.cardData.getPartnerImageLink(context) : null;
		if (!TextUtils.isEmpty(partnerLink)){
			ImageLoader.getInstance(context).loadImageWithError(partnerLink, bannerViewHolder.partnerLogo, R.drawable.movie_thumbnail_placeholder);
		} else {
			// A transparent drawable clears a logo left over from the card that last used this
			// recycled view.
			bannerViewHolder.partnerLogo.setImageResource(R.drawable.transparent);
		}
		if (bannerViewHolder.playIcon != null)
			bannerViewHolder.playIcon.setVisibility(View.GONE);
		bannerViewHolder.posterImage.setVisibility(View.VISIBLE);
		// New listeners are attached on every bind so they point at the holder as it is now
		// filled.
		bannerViewHolder.posterImage.setOnClickListener(new CardClickListener(bannerViewHolder));
		// The ad container is hidden first and only ad cards make it visible again below.
		bannerViewHolder.adContainer.setVisibility(View.GONE);
		if (bannerViewHolder.watchlistButton != null)
			bannerViewHolder.watchlistButton.setOnClickListener(new WatchlistClickListener(bannerViewHolder));
		try {
			// Ad cards hide the play, watchlist and play-layout controls and show only the ad
			// container. Other cards show the play button with its listener, while watchlist and
			// play layout stay hidden.
			if (bannerViewHolder.cardData != null && bannerViewHolder.cardData.isAdType()) {
				if (bannerViewHolder.playButton != null)
					bannerViewHolder.playButton.setVisibility(View.GONE);
				if (bannerViewHolder.watchlistButton != null)
					bannerViewHolder.watchlistButton.setVisibility(View.GONE);
				if (bannerViewHolder.playLayout != null)
					bannerViewHolder.playLayout.setVisibility(View.GONE);
				bannerViewHolder.adContainer.setVisibility(View.VISIBLE);
			} else {
				if (bannerViewHolder.playButton != null)
					bannerViewHolder.playButton.setVisibility(View.VISIBLE);
				if (bannerViewHolder.playButton != null)
					bannerViewHolder.playButton.setOnClickListener(new PlayClickListener(bannerViewHolder));
				if (bannerViewHolder.watchlistButton != null)
					bannerViewHolder.watchlistButton.setVisibility(View.GONE);
				if (bannerViewHolder.playLayout != null)
					bannerViewHolder.playLayout.setVisibility(View.GONE);
			}
		} catch (Throwable throwable) {
			// Any exception here is only printed, so the page is still returned with the views set
			// so far.
			throwable.printStackTrace();
		}
		if (bannerViewHolder.watchlistIcon != null) {
			// The icon follows the card's isFavourite flag, and a null card gets the plain icon.
			if (cardData != null && cardData.isFavourite) {
				bannerViewHolder.watchlistIcon.setImageResource(R.drawable.watchlist_icon_added);
			} else {
				bannerViewHolder.watchlistIcon.setImageResource(R.drawable.watchlist_icon);
			}
		}
		return convertView;
	}

	public void setItems(List<CardData> items) {
		this.items = items;
		// realCount is fixed here, so a list later changed in place without calling setItems again
		// no longer matches realCount.
		this.realCount = this.items.size();
	}

	@Override
	public int getCount() {
		// Infinite mode multiplies the list size, e.g. 5 cards give 500000 pages, and getView
		// folds each page back with modulo realCount.
		return infinite ? items.size() * 100000 : items.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// The AppConfig flag is a one-shot request: the first call that sees it clears it and
		// returns POSITION_NONE, and later calls fall back to the base class until the flag is set
		// again.
		if (AppConfig.getInstance().getBoolean("update portrait banner", false)) {
			AppConfig.getInstance().setBoolean("update portrait banner", false);
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public int getItemViewType(int position) {
		// A single view type means any recycled convertView carries this adapter's layout and
		// holder.
		return 0;
	}

}
