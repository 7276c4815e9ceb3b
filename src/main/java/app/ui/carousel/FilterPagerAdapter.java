/*
 * Backs a two-page pager of filter lists, with languages on page 0 and genres on page 1.
 * instantiateItem inflates each page, stores its RecyclerView in pages and gives it a
 * FilterItemAdapter over the shared item list, so checks changed in the rows change the same
 * FilterItem objects this class reads. sendSelections gathers the checked titles into a map keyed
 * 0 and 1 and passes it to MainActivity. clearSelections unchecks every item and refreshes each
 * page built so far.
 */
package app.ui.carousel;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.ui.fragments.FilterSelectionListener;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.FilterItem;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterPagerAdapter extends PagerAdapter implements FilterItemAdapter.FilterPageHost {

    public Context context;
    public final List<FilterItem> languageItems;
    public final List<FilterItem> genreItems;
    /**
     * Holds one RecyclerView per page, indexed by position; an entry stays null until that page is
     * instantiated.
     */
    public RecyclerView[] pages;
    public int filterType;

    public final FilterChangeListener listener;


    public FilterPagerAdapter(Context context, List<FilterItem> languages, List<FilterItem> genres, FilterChangeListener rearrangeListener) {
        this.context = context;
        this.languageItems = languages;
        this.genreItems = genres;
        this.listener = rearrangeListener;
        pages = new RecyclerView[2];
    }

    public void sendSelections() {
        HashMap<Integer, ArrayList<String>> map = new HashMap<>();
        // Filter type 331 swaps the keys of the two selection lists
        int genre = 0;
        int language = 1;
        if (filterType == 331) {
            genre = 1;
            language = 0;
        }

        // Loops over the longer list and checks each index against both sizes, so both lists are
        // read in one pass; for example, 3 languages and 5 genres give 5 iterations, and languages
        // are read only for i = 0 to 2.
        List<FilterItem> itemList = languageItems.size() > genreItems.size() ? languageItems : genreItems;
        ArrayList<String> languages = new ArrayList<>();
        ArrayList<String> genres = new ArrayList<>();

        for (int i = 0; i < itemList.size(); i++) {
            if (languageItems.size() > i) {
                if (languageItems.get(i).isChecked()) {
                    languages.add(languageItems.get(i).getTitle());
                }
            }
            if (genreItems.size() > i) {
                if (genreItems.get(i).isChecked()) {
                    genres.add(genreItems.get(i).getTitle());
                }
            }
        }

        // With the default type, genres go under key 0 and languages under key 1; a list with
        // nothing checked still gets an empty entry.
        map.put(genre, genres);
        map.put(language, languages);

        // The listener must be a FilterSelectionListener or this cast throws; the map is applied
        // only when its fragment is attached to a MainActivity.
        FilterSelectionListener selectionListener = (FilterSelectionListener) this.listener;
        if (selectionListener.fragment.getActivity() != null && selectionListener.fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) selectionListener.fragment.getActivity()).applyFilterSelections(map);
        }
    }

    public final String titleFor(int pos) {
        switch (pos) {
            case 0:
                return context.getResources().getString(R.string.languages_txt);
            case 1:
                return context.getResources().getString(R.string.genre_txt);
            default:
                return "";
        }
    }

    public void clearSelections()
    {
        List<FilterItem> itemList = languageItems.size() > genreItems.size() ? languageItems : genreItems;

        for(int i=0;i<itemList.size();i++)
        {
            if (languageItems.size() > i) languageItems.get(i).setIsChecked(false);
            if (genreItems.size() > i) genreItems.get(i).setIsChecked(false);
        }

        // Pages not yet instantiated are null and skipped; their adapters bind the already cleared
        // items when they are created.
        for (int i=0;i<pages.length;i++) {

            if(pages[i]!= null)
            {
                pages[i].getAdapter().notifyDataSetChanged();
            }

        }


    }
    public void setupPage(List<FilterItem> items, int pos) {
        FilterItemAdapter adapter = new FilterItemAdapter(items);
        adapter.host = this;
        // The layout manager is created without a context
        Log.w("AQuery", "warn:getContext with null");
        new IllegalStateException();
        LinearLayoutManager bwls = new LinearLayoutManager(null);
        bwls.setOrientation(RecyclerView.VERTICAL);

        adapter.title = titleFor(pos);
        // Needs pages[pos] to be set first, which instantiateItem does just before calling this.
        pages[pos].setLayoutManager(bwls);
        pages[pos].setAdapter(adapter);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        return titleFor(pos);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page view itself is the key returned to the pager, so isViewFromObject compares by
        // identity and destroyItem removes it directly.
        final ViewGroup page = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.fragment_fragment_filter, container, false);
        pages[position] = page.findViewById(R.id.rvFilterItems);

        if (position == 0) {
            setupPage(languageItems, position);
        }
        if (position == 1) {
            setupPage(genreItems, position);
        }

        container.addView(page);
        return page;
    }

    public interface FilterChangeListener {


    }
}
