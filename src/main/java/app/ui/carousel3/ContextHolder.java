package app.ui.carousel3;

import android.content.Context;

/**
 * Holds one Context fixed at construction. The nested listener interface declares no methods.
 */
public class ContextHolder {

    /**
     * The stored context
     */
    public final Context context;

    public interface ContextHolderListener {

    }

    /**
     * @param context The context to store
     */
    public ContextHolder(Context context) {
        this.context = context;
    }
}
