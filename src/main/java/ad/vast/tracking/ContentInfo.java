/*
 * Describes the content video: an optional id and a format, which starts as UNKNOWN.
 */
package ad.vast.tracking;

public class ContentInfo {
    public enum ContentFormat {
        UNKNOWN, LONG, SHORT
    }

    public String contentId;
    public ContentFormat format;

    public ContentInfo() {
        format = ContentFormat.UNKNOWN;
    }
}
