package app.ui.carousel;

/**
 * Owner of an ad banner's listener (AuthView): the tag its ad events are logged under.
 */
public class AdController {
    public static final String adTag = AdController.class.getSimpleName();
}
