/*
 * Refreshes the card detail fragment's loader each time it runs.
 */
package app.carddetail.adapter;

public class ReloadRunnable implements Runnable {
    public final CardDetailFragment owner;

    public ReloadRunnable(CardDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loader.refresh();
    }
}
