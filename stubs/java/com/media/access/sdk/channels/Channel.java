package com.media.access.sdk.channels;

/**
 * Stand-in for a TV maker's media-access SDK (not served here): one subscription channel shown on
 * the device's home screen, keyed by its package id.
 */
public final class Channel {
    private final String packageId;
    private final String intentUri;
    private final String displayName;
    private final String description;
    private final String logo;
    private final String poster;
    private final String packType;

    private Channel(ChannelBuilder builder) {
        packageId = builder.packageId;
        intentUri = builder.intentUri;
        displayName = builder.displayName;
        description = builder.description;
        logo = builder.logo;
        poster = builder.poster;
        packType = builder.packType;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getIntentUri() {
        return intentUri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public String getLogo() {
        return logo;
    }

    public String getPackType() {
        return packType;
    }

    public static final class ChannelBuilder {
        private final String packageId;
        private final String intentUri;
        private String displayName;
        private String description;
        private String logo;
        private String poster;
        private String packType;

        public ChannelBuilder(String packageId, String intentUri) {
            this.packageId = packageId;
            this.intentUri = intentUri;
        }

        public ChannelBuilder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public ChannelBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public ChannelBuilder setLogo(String logo) {
            this.logo = logo;
            return this;
        }

        public ChannelBuilder setPosterUrl(String poster) {
            this.poster = poster;
            return this;
        }

        public ChannelBuilder setPackType(String packType) {
            this.packType = packType;
            return this;
        }

        public Channel build() {
            return new Channel(this);
        }
    }
}
