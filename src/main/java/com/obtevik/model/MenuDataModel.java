package com.obtevik.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.network.request2.CardRequest;
import app.network.request2.CarouselInfoRequest;
import app.network.request3.CarouselRequest;

/**
 * Fetches a menu's carousels and a carousel's cards from the content API, keeping what it got in
 * memory: a later fetch first hands the kept copy to onCacheResults, then asks the server and
 * hands its answer to onOnlineResults (or the failure to onOnlineError). A carousel whose
 * modified_on is unchanged since its cards were kept is not asked for again. Callers get copies of
 * what is kept (they add rows and cards to the lists and mark the carousels loaded).
 */
public class MenuDataModel {

    /** Receives the carousels of a menu. */
    public interface MenuDataModelCallback {
        void onCacheResults(List<CarouselInfoData> results);

        void onOnlineResults(List<CarouselInfoData> results);

        void onOnlineError(Throwable t, int errorCode);
    }

    /** Receives the cards of a carousel. */
    public interface CarouselContentListCallback {
        void onCacheResults(List<CardData> results);

        void onOnlineResults(List<CardData> results);

        void onOnlineError(Throwable t, int errorCode);
    }

    private static final Map<String, List<CarouselInfoData>> menuCache = new HashMap<>();
    private static final Map<String, List<CardData>> carouselCache = new HashMap<>();
    private static final Map<String, String> carouselModifiedOn = new HashMap<>();

    private boolean portraitBannerRequest;

    /**
     * Portrait banners show the user's own state of each card (watchlist), so their cards are
     * asked for with the current user's data.
     */
    public MenuDataModel setPortraitBannerRequest(boolean portraitBannerRequest) {
        this.portraitBannerRequest = portraitBannerRequest;
        return this;
    }

    /** Forgets every kept menu and carousel (after sign-in, sign-out or a profile change). */
    public static synchronized void clearCache() {
        menuCache.clear();
        carouselCache.clear();
        carouselModifiedOn.clear();
    }

    /** Keeps the given cards as the first page of carousel `name`. */
    public static synchronized void setSelectedMoviesCarouselList(String name, List<CardData> cards) {
        carouselCache.put(carouselKey(name, 1), cards);
    }

    public void fetchMenuList(String name, int startIndex, MenuDataModelCallback callback) {
        fetchMenuList(name, startIndex, 0, callback);
    }

    /**
     * The carousels of menu `name` (startIndex selects the page; count is how many the caller
     * shows).
     */
    public void fetchMenuList(final String name, int startIndex, int count, final MenuDataModelCallback callback) {
        final String menuKey = carouselKey(name, startIndex);
        List<CarouselInfoData> cached;
        synchronized (MenuDataModel.class) {
            cached = menuCache.get(menuKey);
        }
        if (cached != null) {
            callback.onCacheResults(copyOf(cached));
        }
        CarouselInfoRequest.CarouselInfoParams params = new CarouselInfoRequest.CarouselInfoParams(name, startIndex);
        ApiManager.getInstance().performRequest(new CarouselInfoRequest(params, new ResponseCallback<CarouselInfoResponseData>() {
            @Override
            public void onResponse(ApiResponse<CarouselInfoResponseData> response) {
                if (response == null || response.body == null || response.body.results == null) {
                    callback.onOnlineError(new Throwable("empty results"), -200);
                    return;
                }
                List<CarouselInfoData> results = response.body.results;
                synchronized (MenuDataModel.class) {
                    menuCache.put(menuKey, copyOf(results));
                }
                callback.onOnlineResults(results);
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                callback.onOnlineError(t, errorCode);
            }
        }));
    }

    public void fetchCarouseldata(Context context, String name, int pageIndex, int count, boolean useCache,
                                  CarouselContentListCallback callback) {
        fetchCarouseldata(context, name, pageIndex, count, useCache, null, callback);
    }

    /**
     * Page pageIndex (from 1) of `count` cards of carousel `name`. With useCache a kept copy goes to
     * onCacheResults first; it is also the answer when modifiedOn (the carousel's modified_on) is
     * the one it was kept under.
     */
    public void fetchCarouseldata(Context context, final String name, int pageIndex, int count, boolean useCache,
                                  final String modifiedOn, final CarouselContentListCallback callback) {
        final String key = carouselKey(name, pageIndex);
        if (useCache) {
            List<CardData> cached;
            String keptModifiedOn;
            synchronized (MenuDataModel.class) {
                cached = carouselCache.get(key);
                keptModifiedOn = carouselModifiedOn.get(key);
            }
            if (cached != null) {
                final List<CardData> copy = copyOf(cached);
                // The carousel holders ask from a background task; the copy reaches them on the
                // main thread, as the server's answer does.
                onMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCacheResults(copy);
                    }
                });
                if (modifiedOn != null && modifiedOn.equals(keptModifiedOn)) {
                    return;
                }
            }
        }
        ResponseCallback<CardResponseData> onCards = new ResponseCallback<CardResponseData>() {
            @Override
            public void onResponse(ApiResponse<CardResponseData> response) {
                if (response == null || response.body == null || response.body.results == null) {
                    callback.onOnlineError(new Throwable("empty results"), -200);
                    return;
                }
                List<CardData> results = new ArrayList<>(response.body.results);
                synchronized (MenuDataModel.class) {
                    carouselCache.put(key, copyOf(results));
                    if (modifiedOn != null) {
                        carouselModifiedOn.put(key, modifiedOn);
                    } else {
                        carouselModifiedOn.remove(key);
                    }
                }
                callback.onOnlineResults(results);
            }

            @Override
            public void onFailure(Throwable t, int errorCode) {
                callback.onOnlineError(t, errorCode);
            }
        };
        if (portraitBannerRequest) {
            CardRequest request = new CardRequest(new CardRequest.CardParams(name, count, pageIndex, null, null, null), onCards);
            request.useUserData = true;
            ApiManager.getInstance().performRequest(request);
        } else {
            ApiManager.getInstance().performRequest(new CarouselRequest(
                    new CarouselRequest.CarouselParams(null, name, pageIndex, count, name), onCards));
        }
    }

    /** Runs r now on the main thread, or posts it there from any other thread. */
    private static void onMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /** A copy of the list and of what it holds, as a kept file would give it back. */
    @SuppressWarnings("unchecked")
    private static <T extends Serializable> List<T> copyOf(List<T> list) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new ObjectOutputStream(bytes).writeObject(new ArrayList<>(list));
            return (List<T>) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String carouselKey(String name, int pageIndex) {
        return name + "_" + pageIndex;
    }
}
