package ad.vast.tracking;

/**
 * Error contains information relating to the reason a request failed to get and ad or a particular error a video play
 * was a part of.
 */
public class AdError {
    public int code;
    public String source;
    public String message;

    /**
     * The one-argument form marks an error as user-originated, with code 0.
     */
    public AdError(String message) {
        this.source = "User";
        this.code = 0;
        this.message = message;
    }

    public AdError(String source, int code, String message) {
        this.source = source;
        this.code = code;
        this.message = message;
    }

    /**
     * For example, source Request with code -1001 gives "(Request:-1001) The request took too long
     * to complete."
     */
    public String toString() {
        return String.format("(%s:%d) %s", source, code, message);
    }
}
