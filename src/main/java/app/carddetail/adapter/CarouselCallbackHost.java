package app.carddetail.adapter;

/**
 * The owner of TouchConsumer, a touch listener that takes every touch of its view. The code calls
 * no member of it, and nothing in the tree creates it.
 */
public class CarouselCallbackHost {
}
