package api;

import com.obtevik.api.obtevikAPI;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Abstract object of a basic API request. The subclasses should inherit from this class and associate with
 * a {@link ResponseCallback} to retrive the response or error from the server.
 *
 */
public abstract class ApiRequest {

    public final ResponseCallback callback;

    public ApiRequest(ResponseCallback cb) {
        callback = cb;
    }

    public abstract void execute(obtevikAPI api);

    /**
     * Only DNS failure, refused connection and socket timeout count as network errors. Any other
     * throwable, or null, gives false.
     */
    public boolean isNetworkError(Throwable throwable) {
        return (throwable instanceof UnknownHostException
                || throwable instanceof ConnectException
                || throwable instanceof SocketTimeoutException);
    }
}
