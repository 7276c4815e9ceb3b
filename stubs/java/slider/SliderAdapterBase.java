package slider;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for an image-slider library's pager adapter that no registry serves: a PagerAdapter
 * whose pages come from getView(position, convertView, container), list-adapter style. A page
 * that leaves the pager is kept by its view type and handed back as convertView for the next page
 * of that type; notifyDataSetChanged drops the kept pages.
 */
public abstract class SliderAdapterBase extends PagerAdapter {

    private final SparseArray<List<View>> recycled = new SparseArray<>();
    private final Map<View, Integer> typeOf = new IdentityHashMap<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int type = getItemViewType(position);
        List<View> kept = recycled.get(type);
        View convertView = kept == null || kept.isEmpty() ? null : kept.remove(kept.size() - 1);
        View view = getView(position, convertView, container);
        typeOf.put(view, type);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        Integer type = typeOf.remove(view);
        int key = type == null ? 0 : type;
        List<View> kept = recycled.get(key);
        if (kept == null) {
            kept = new ArrayList<>();
            recycled.put(key, kept);
        }
        kept.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        recycled.clear();
        typeOf.clear();
        super.notifyDataSetChanged();
    }
}
