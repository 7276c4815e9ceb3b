package app.ui.carousel;

import com.obtevik.model.OTTApp;

/**
 * One banner of a slider: its image, texts, link and the OTT app it opens.
 */
public class BannerItem
{
    public String imageUrl;
    public String title;
    public OTTApp ottApp;
    public String subtitle;
    public String link;
}
