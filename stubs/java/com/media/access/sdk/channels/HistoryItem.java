package com.media.access.sdk.channels;

/**
 * Stand-in for a TV maker's media-access SDK (not served here): one watched video in the
 * device's watch history, keyed by its history id.
 */
public final class HistoryItem {
    private final String historyId;
    private final String intentUri;
    private final String age;
    private final String title;
    private final int category;
    private final String posterLink;
    private final String horizontalPoster;
    private final String episodeId;
    private final String mediaId;
    private final String seriesId;
    private final String description;
    private final long playPosition;
    private final long duration;

    private HistoryItem(Builder builder) {
        historyId = builder.historyId;
        intentUri = builder.intentUri;
        age = builder.age;
        title = builder.title;
        category = builder.category;
        posterLink = builder.posterLink;
        horizontalPoster = builder.horizontalPoster;
        episodeId = builder.episodeId;
        mediaId = builder.mediaId;
        seriesId = builder.seriesId;
        description = builder.description;
        playPosition = builder.playPosition;
        duration = builder.duration;
    }

    public String getHistoryId() {
        return historyId;
    }

    public static final class Builder {
        private final String historyId;
        private final String intentUri;
        private final String age;
        private String title;
        private int category;
        private String posterLink;
        private String horizontalPoster;
        private String episodeId;
        private String mediaId;
        private String seriesId;
        private String description;
        private long playPosition;
        private long duration;

        public Builder(String historyId, String intentUri, String age) {
            this.historyId = historyId;
            this.intentUri = intentUri;
            this.age = age;
        }

        public Builder setTitle(String title) { this.title = title; return this; }

        public Builder setCategory(int category) { this.category = category; return this; }

        public Builder setPosterLink(String posterLink) { this.posterLink = posterLink; return this; }

        public Builder setHorizontalPoster(String horizontalPoster) { this.horizontalPoster = horizontalPoster; return this; }

        public Builder setEpisodeId(String episodeId) { this.episodeId = episodeId; return this; }

        public Builder setMediaId(String mediaId) { this.mediaId = mediaId; return this; }

        public Builder setSeriesId(String seriesId) { this.seriesId = seriesId; return this; }

        public Builder setDescription(String description) { this.description = description; return this; }

        public Builder setPlayPosition(long playPosition) { this.playPosition = playPosition; return this; }

        public Builder setDuration(long duration) { this.duration = duration; return this; }

        public HistoryItem build() {
            return new HistoryItem(this);
        }
    }
}
