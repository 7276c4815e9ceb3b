package app.ui.carousel3;

import com.obtevik.model.ProfileAPIListAndroid;

/**
 * Reports a selected profile to the owner's listener, but only outside a layout pass of the
 * owner's recycler view.
 */
public class ProfileListUpdater implements Runnable {
    public final ArtistProfileHolder owner;
    public final ProfileAPIListAndroid item;
    public final int position;

    public ProfileListUpdater(ArtistProfileHolder owner, ProfileAPIListAndroid item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void run() {
        // Notifies at once if the listener is set. The index sent is this task's position, not
        // owner.position.
        if (!owner.recyclerView.isComputingLayout()) {
            if(owner.listener!=null) {
                owner.listener.onProfileSelected(this.item, this.position);
            }
        } else {
            // Retry once the recycler view has finished its layout pass
            if (owner.recyclerView != null && this.item != null) {
                // Reposts itself each time until layout ends. A null item drops the retry.
                owner.recyclerView.post(new ProfileListUpdater(owner, this.item, this.position));
            }
        }
    }
}
