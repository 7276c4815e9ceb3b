/*
 * Supplies one CardListFragment page per EpisodeDisplayData entry in data. Each page created by
 * getItem is a new fragment that shares this adapter's presenter, item list, selected card, source
 * tag and cards list, with its page index as selectedIndex. The cards list must be assigned after
 * construction, and each page creation also copies it into the static SelectionHolder.cards. Page
 * count and tab titles both come from data.
 */
package app.ui.carousel2;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.carddetail.adapter.model.CarouselItem;
import app.content.cards.SelectionHolder;
import app.login.CustomFontSpan;
import app.ui.carousel3.CardDownloadCallback;

import com.obtevik.model.CardData;
import com.obtevik.model.EpisodeDisplayData;

import java.util.List;

public class EpisodePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Given to every page fragment as its host.
     */
    public final CardDownloadCallback.DownloadListener callback;
    public List<CarouselItem> items;
    /**
     * Not set by the constructor. The caller assigns it after construction, and getItem passes it
     * to each fragment and to SelectionHolder.cards as is, even when null.
     */
    public List<CardData> cards;
    public List<EpisodeDisplayData> data;
    public Context context;
    public CardData card;
    public String source;

    public EpisodePagerAdapter(FragmentManager fm, CardDownloadCallback.DownloadListener presenter, List<CarouselItem> items,
                               Context context, CardData card, List<EpisodeDisplayData> data, String source) {
        super(fm);
        this.callback = presenter;
        this.items = items;
        this.context = context;
        this.card = card;
        this.data = data;
        this.source = source;
    }

    @Override
    public Fragment getItem(int position) {
        new CardListFragment();
        EpisodeDisplayData displayData = data.get(position);
        CardListFragment fragment = new CardListFragment();
        fragment.host = callback;
        fragment.episodeItems = items;
        fragment.displayData = displayData;
        // Zero-based page index, which also matches the position in data used for displayData.
        fragment.selectedIndex = position;
        fragment.selectedCard = card;
        fragment.cards = cards;
        fragment.sourceTag = source;
        // Each page creation overwrites the static list, so the last adapter to build a page
        // decides its contents.
        SelectionHolder.cards = this.cards;
        return fragment;
    }

    @Override
    public int getCount() {
        // Every position from 0 to data.size() - 1 must exist in data for getItem and
        // getPageTitle.
        return data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = data.get(position).episodeTabName;
        SpannableString spannableString=new SpannableString(title);
        // The font span covers the whole title, from index 0 to its length.
        spannableString.setSpan(new CustomFontSpan(context, "Roboto-Medium.ttf"), 0 ,spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
