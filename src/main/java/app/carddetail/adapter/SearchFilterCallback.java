package app.carddetail.adapter;

import app.ui.carousel.FilterAdapter;

/**
 * Where the search page's filters (FilterAdapter) report a chosen filter: the search page, which
 * reloads its results of that content type (FilterClickListener).
 */
public class SearchFilterCallback implements FilterAdapter.FilterSelectionListener {
    public final CarouselGridFragment presenter;

    public SearchFilterCallback(CarouselGridFragment presenter) {
        this.presenter = presenter;
    }
}
