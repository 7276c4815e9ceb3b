package com.obtevik.api;

/**
 * Sends the TV API requests over {@link ApiManager}'s service; each answers on its own callback.
 */
public class RequestManager {

    private static RequestManager instance;

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void execute(ApiRequest<?> request) {
        request.execute(ApiManager.getInstance().service);
    }

    /** Same as {@link #execute}. */
    public void addRequest(ApiRequest<?> request) {
        execute(request);
    }

    /** Same as {@link #execute}. */
    public void add(ApiRequest<?> request) {
        execute(request);
    }
}
