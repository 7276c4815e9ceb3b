/*
 * Callbacks a scrolling list raises: refresh, item selection with a scroll direction, scrolling,
 * and a row, identified by tag, changing size.
 */
package app.ui.carousel3;

public interface ListEventListener {
    public void onRefresh();
    public void onItemSelected(ScrollDirection direction);
    public void onScrolled();
    public void onRowChanged(int tag, boolean toSmall, boolean toMedium);
}
