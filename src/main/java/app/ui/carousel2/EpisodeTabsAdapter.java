/*
 * Pager adapter that creates one EpisodeTabsFragment for each entry in the episodes list. The
 * shared card, the row items, the download callback, the title and the cards list are copied into
 * each fragment's public fields. Each tab title is the entry's tab name followed by its 1-based
 * position, set in Roboto-Medium through CustomFontSpan.
 */
package app.ui.carousel2;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.carddetail.adapter.model.CarouselItem;
import app.content.cards.SelectionHolder;
import app.login.CustomFontSpan;
import app.ui.carousel3.CardDownloadCallback;
import app.util.StringUtils;

import com.obtevik.model.CardData;
import com.obtevik.model.EpisodeDisplayData;

import java.util.List;

public class EpisodeTabsAdapter  extends FragmentStatePagerAdapter {
    public FragmentManager fragmentManager;
    public List<CarouselItem> items;
    public final CardDownloadCallback.DownloadListener callback;
    public Context context;
    /**
     * Not set by the constructor. getItem passes whatever it holds when a page is created, null if
     * never assigned, to the fragment and to SelectionHolder.
     */
    public List<CardData> cards;
    public CardData cardData;
    public List<EpisodeDisplayData> episodes;
    public String title;
    public EpisodeTabsAdapter(FragmentManager fragmentManager, CardDownloadCallback.DownloadListener callback, List<CarouselItem> items, Context context, CardData cardData, List<EpisodeDisplayData> episodes, String title) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.callback = callback;
        this.items = items;
        this.context = context;
        this.cardData = cardData;
        this.episodes = episodes;
        this.title =title;
    }

    @Override
    public Fragment getItem(int position) {
        // Data goes into the fragment's public fields rather than an arguments bundle, and the
        // fragment reads them in onCreateView.
        EpisodeTabsFragment carouselFragmentInner =  new EpisodeTabsFragment();
        String title = this.title;
        carouselFragmentInner = new EpisodeTabsFragment();
        carouselFragmentInner.callback = callback;
        carouselFragmentInner.items = items;
        carouselFragmentInner.episodeData = episodes.get(position);
        carouselFragmentInner.cardData = cardData;
        carouselFragmentInner.cards = cards;
        carouselFragmentInner.title = title;
        // SelectionHolder.cardList is static and is overwritten on every page creation, so it
        // holds the value from the most recently created page.
        SelectionHolder.cardList = cards;
        return carouselFragmentInner;
    }

    @Override
    public int getCount() {
        // The page count is the size of the episodes list, so an empty list gives no tabs and a
        // null list throws.
        int size = episodes.size();
        return size;
    }
    @Override
    public CharSequence getPageTitle(int position) {


        // position is 0-based, so the first tab gets number 1. StringUtils.appendThreeStr receives
        // the tab name, a space and that number.
        String episode = String.valueOf((position + 1));
        String fullname = StringUtils.appendThreeStr(new StringBuilder(), episodes.get(position).episodeTabName, " ", episode);

        SpannableString spannableString = new SpannableString(fullname);
        CustomFontSpan customFontSpan = new CustomFontSpan(context, "Roboto-Medium.ttf");
        // The span covers the whole title, so every character uses the custom font.
        spannableString.setSpan(customFontSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableString;
    }
}
