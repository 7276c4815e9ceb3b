package ad.vast.tracking;

import java.util.Collections;
import java.util.List;

/** Represents an insertion point for ads, returned from extensions on VAST documents. */
public class InsertionPoint
{
    public List<EventNode> conditions;
    public List<AdGroup> slots;

    /**
     * Returns a read-only view. Changes made through the public field still show through it.
     */
    public List<EventNode> getConditions()
    {
        return Collections.unmodifiableList(conditions);
    }
}
