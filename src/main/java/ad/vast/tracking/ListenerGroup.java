/*
 * Fans each VastError out to the registered listeners, synchronously, in the order they were
 * added.
 */
package ad.vast.tracking;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

/**
 * Dispatches tracking errors to the registered listeners.
 */
public final class ListenerGroup {
    public final List<ErrorListener> listeners = new LinkedList<>();

    public final void dispatch(@NonNull final VastError error) {
        for (ErrorListener listener : listeners) {
            listener.onError(error);
        }
    }
}
