/*
 * Holds a list of floats, null until assigned.
 */
package ad.vast.tracking;

import java.util.List;

public class FloatValues {
    public List<Float> values;
}
