/*
 * Concrete event node that adds no fields of its own.
 */
package ad.vast.tracking;

public class EventLeaf extends EventNode {
}
