package com.media.access.sdk.channels;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a TV maker's media-access SDK (not served here), which keeps the app's subscription
 * channels and watch history on the device's home screen: here both are kept in memory for the
 * running process.
 */
public final class HistoryManager {
    private static final Map<String, Channel> CHANNELS = new LinkedHashMap<>();
    private static final Map<String, HistoryItem> HISTORY = new LinkedHashMap<>();

    private HistoryManager() {
    }

    public static synchronized boolean hasChannel(Context context, String packageId) {
        return CHANNELS.containsKey(packageId);
    }

    public static synchronized void addChannel(Context context, Channel channel) {
        CHANNELS.put(channel.getPackageId(), channel);
    }

    public static synchronized void updateChannel(Context context, Channel channel) {
        CHANNELS.put(channel.getPackageId(), channel);
    }

    public static synchronized List<Channel> getChannels(Context context) {
        return new ArrayList<>(CHANNELS.values());
    }

    public static synchronized void deleteSubscriptions(Context context) {
        CHANNELS.clear();
    }

    public static synchronized void deleteHistoryVideos(Context context) {
        HISTORY.clear();
    }

    public static synchronized boolean contains(Context context, String historyId) {
        return HISTORY.containsKey(historyId);
    }

    public static synchronized void insert(Context context, HistoryItem item) {
        HISTORY.put(item.getHistoryId(), item);
    }

    public static synchronized void update(Context context, HistoryItem item) {
        HISTORY.put(item.getHistoryId(), item);
    }

    public static synchronized List<HistoryItem> queryHistory(Context context) {
        return new ArrayList<>(HISTORY.values());
    }
}
