package app.ui.carousel;

import android.view.View;
import android.widget.AdapterView;

public class SearchItemClickListener implements AdapterView.OnItemClickListener
{
    public final BannerHost carouselAdapter;

    public SearchItemClickListener(BannerHost carouselAdapter)
    {
        this.carouselAdapter = carouselAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // Row position is used directly on the host items, so the AdapterView must list the same
        // items in the same order.
        carouselAdapter.handleItemSelected(carouselAdapter.ottApps.get(position));
    }
}
