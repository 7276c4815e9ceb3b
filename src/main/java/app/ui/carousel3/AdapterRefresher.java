/*
 * Runnable that redraws every item of the host's carousel adapter unless its recycler is busy
 * computing layout.
 */
package app.ui.carousel3;

public class AdapterRefresher implements Runnable {

    public final HorizontalBigItemHolder host;

    public AdapterRefresher(HorizontalBigItemHolder host) {
        this.host = host;
    }

    @Override
    public void run() {
        try {
            // RecyclerView throws if notified during a layout pass, so the refresh is simply
            // dropped then.
            if (!host.viewHolder.listPlayerRecycler.isComputingLayout()) {
                host.carouselAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
