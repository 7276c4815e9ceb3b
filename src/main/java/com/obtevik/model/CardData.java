package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One content card of the content API (movie, tv series/season/episode, live channel, program,
 * vod...). The JSON parts are public fields; the rest are set on the client (source, carousel
 * names, playback links). Serializable, so it travels in Intents and Bundles.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardData implements Serializable {

    public String _id;
    public String _aid;
    public CardDataGeneralInfo generalInfo;
    public CardDataContent content;
    public PublishingHouse publishingHouse;
    public CardDataImages images;
    public CardDataVideos videos;
    public CardDataCurrentUserData currentUserData;
    public List<CardDataPackages> packages;
    public CardDataRelatedCast relatedCast;
    public CardDataRelatedMultimedia relatedMultimedia;
    public CardDataComments comments;
    public CardDataTags tags;
    public CardDataStats stats;
    public PreviewData previews;
    public CardResponseSubtitleData subtitles;
    public SkipConfig skipConfig;
    public VideoInfo videoInfo;
    public CardDataPlayerConfig playerConfig;
    public Features features;
    public String thumbnailSeekPreview;
    public String mediaSessionToken;
    public String contentProvider;
    public String globalServiceId;
    public String globalServiceName;
    public String startDate;
    public String endDate;
    public String trackingID;
    public String nextContent;
    public int elapsedTime;

    //Custom, set by the app
    public CardDownloadData downloadData;
    public String localFilePath;
    /** Set when a download is played: its player type and its local link. */
    public String offlinePlayerType;
    public String offline_link;
    public boolean isDownloadDataOnExternalStorage;
    public boolean isFavourite;
    public boolean playFullScreen;
    /** Title of a placeholder card ("xyz" marks the view-all/search tiles on TV). */
    public String title;
    public String carouselName;
    public String carouselTitle;
    public String appAction;
    public String source;
    public String sourceDetails;
    private CarouselName liveCarouselName;
    private boolean freeType;
    private String videoUrl;
    private String drmToken;
    private String cdnType;
    private String streamingProfile;
    private String subtitle;
    private boolean loading;

    /**
     * Placeholder cards shown while a carousel loads; each one reports isLoading(). The list is
     * shared and unmodifiable.
     */
    public static final List<CardData> DUMMY_LIST;

    static {
        List<CardData> dummies = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            CardData card = new CardData();
            card.loading = true;
            dummies.add(card);
        }
        DUMMY_LIST = Collections.unmodifiableList(dummies);
    }

    private boolean isType(String type) {
        return generalInfo != null && type.equalsIgnoreCase(generalInfo.type);
    }

    public boolean isLive() {
        return isType("live");
    }

    public boolean isProgram() {
        return isType("program");
    }

    public boolean isLiveOrProgram() {
        return isLive() || isProgram();
    }

    public boolean isMovie() {
        return isType("movie");
    }

    public boolean isTVSeries() {
        return isType("tvseries");
    }

    public boolean isTVSeason() {
        return isType("tvseason");
    }

    public boolean isTVEpisode() {
        return isType("tvepisode");
    }

    /**
     * TV shows are vod channels and video albums.
     */
    public boolean isTVShow() {
        return isType("vodchannel") || isType("videoalbum");
    }

    public boolean isVODChannel() {
        return isType("vodchannel");
    }

    public boolean isVODCategory() {
        return isType("vodcategory");
    }

    public boolean isVODYoutubeChannel() {
        return isType("vodyoutubechannel");
    }

    public boolean isVideo() {
        return isType("vod");
    }

    public boolean isMusicVideo() {
        return isType("musicvideo");
    }

    public boolean isYoutube() {
        return isType("youtube");
    }

    public boolean isNews() {
        return isType("news");
    }

    public boolean isNewsContent() {
        return isNews();
    }

    public boolean isAdType() {
        return isType("ad");
    }

    /**
     * Cards of a partner whose name starts with "hungama", in any case.
     */
    public boolean isHungama() {
        return publishingHouse != null && publishingHouse.publishingHouseName != null
                && publishingHouse.publishingHouseName.toLowerCase().startsWith("hungama");
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The content type, or "NA" without one.
     */
    public String getType() {
        return generalInfo != null && generalInfo.type != null && !generalInfo.type.isEmpty() ? generalInfo.type : "NA";
    }

    /**
     * The logo of the card's partner: the imageURL of the partner whose name matches the
     * publishing house's name (any case), or null.
     */
    public String getPartnerImageLink(android.content.Context context) {
        if (publishingHouse == null || publishingHouse.publishingHouseName == null) {
            return null;
        }
        PartnerDetailsResponse partners = app.msisdn.AppConfig2.loadPartnerDetails(context);
        if (partners == null || partners.partnerDetails == null) {
            return null;
        }
        for (PartnerDetailItem partner : partners.partnerDetails) {
            if (partner != null && publishingHouse.publishingHouseName.equalsIgnoreCase(partner.name)) {
                return partner.imageURL;
            }
        }
        return null;
    }

    public int getPublishingHouseId() {
        return publishingHouse != null ? publishingHouse.publishingHouseId : 0;
    }

    public String getTitle() {
        return generalInfo != null ? generalInfo.title : null;
    }

    public String getDescription() {
        return generalInfo != null ? generalInfo.description : null;
    }

    public String getBriefDescription() {
        return generalInfo != null ? generalInfo.briefDescription : null;
    }

    /**
     * Joins genre names with "/", e.g. "Drama/Thriller". Returns null when content is null, and ""
     * when content has no genres.
     */
    public String getGenre() {
        StringBuilder list = null;
        if (content != null) {
            list = new StringBuilder();
            if (content.genre != null && content.genre.size() > 0) {
                for (CardDataGenre genre : content.genre) {
                    if (list.length() != 0) {
                        list.append("/");
                    }
                    list.append(genre.name);
                }
            }
        }
        return list != null ? list.toString() : null;
    }

    /**
     * Joins the content languages with ", ", e.g. "Tamil, Telugu"; null without any.
     */
    public String getLanguage() {
        if (content == null || content.language == null || content.language.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String language : content.language) {
            if (language == null || language.isEmpty()) {
                continue;
            }
            if (sb.length() != 0) {
                sb.append(", ");
            }
            sb.append(language);
        }
        return sb.toString();
    }

    /**
     * The year of the release date ("2019-05-10..." gives "2019"); null without a date.
     */
    public String getReleaseYear() {
        if (content == null || content.releaseDate == null || content.releaseDate.length() < 4) {
            return null;
        }
        String year = content.releaseDate.substring(0, 4);
        for (int i = 0; i < year.length(); i++) {
            if (!Character.isDigit(year.charAt(i))) {
                return null;
            }
        }
        return year;
    }

    /**
     * Names of the related cast joined with ", "; null without any.
     */
    public String getCastMembers() {
        if (relatedCast == null || relatedCast.values == null || relatedCast.values.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (CardDataRelatedCastItem item : relatedCast.values) {
            if (item == null || item.name == null || item.name.isEmpty()) {
                continue;
            }
            if (sb.length() != 0) {
                sb.append(", ");
            }
            sb.append(item.name);
        }
        return sb.toString();
    }

    /**
     * The episode/serial number, or "NA" without one.
     */
    public String getSerialNo() {
        return content != null && content.serialNo != null && !content.serialNo.isEmpty() ? content.serialNo : "NA";
    }

    /**
     * The duration in seconds, read from "hh:mm:ss", "mm:ss" or plain seconds; 0 when absent or
     * unreadable.
     */
    public int getDurationInSec() {
        if (content == null || content.duration == null || content.duration.trim().isEmpty()) {
            return 0;
        }
        int seconds = 0;
        try {
            for (String part : content.duration.trim().split(":")) {
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }

    public int getDurationInMints() {
        return getDurationInSec() / 60;
    }

    /**
     * The duration in whole minutes, e.g. "125 min"; "" without a duration.
     */
    public String convertTimeToMinutes() {
        int minutes = getDurationInMints();
        return minutes > 0 ? minutes + " min" : "";
    }

    /**
     * The duration as "2h 05m" from one hour on, else "45 min"; "" without a duration.
     */
    public String getDurationWithFormat() {
        int seconds = getDurationInSec();
        if (seconds <= 0) {
            return "";
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%dh %02dm", hours, minutes);
        }
        return Math.max(minutes, 1) + " min";
    }

    /**
     * The link of the first image of the given type (any case); null when none matches.
     */
    public String getImageLink(String type) {
        return getImageLink(type, false);
    }

    /**
     * Like getImageLink(type); with highResolution an image of that type in the xhdpi (then
     * xxhdpi) profile is preferred over the first match.
     */
    public String getImageLink(String type, boolean highResolution) {
        if (images == null || images.values == null || type == null) {
            return null;
        }
        String first = null;
        String xxhdpi = null;
        for (CardDataImagesItem item : images.values) {
            if (item == null || !type.equalsIgnoreCase(item.type)) {
                continue;
            }
            if (!highResolution) {
                return item.link;
            }
            if ("xhdpi".equalsIgnoreCase(item.profile)) {
                return item.link;
            }
            if (xxhdpi == null && "xxhdpi".equalsIgnoreCase(item.profile)) {
                xxhdpi = item.link;
            }
            if (first == null) {
                first = item.link;
            }
        }
        return xxhdpi != null ? xxhdpi : first;
    }

    /**
     * The image for list rows: the cover poster, else the portrait cover poster, else the
     * thumbnail, else the first image; null without images.
     */
    public CardDataImagesItem getImageItem() {
        if (images == null || images.values == null || images.values.isEmpty()) {
            return null;
        }
        for (String type : new String[]{"coverposter", "portraitcoverposter", "thumbnail"}) {
            for (CardDataImagesItem item : images.values) {
                if (item != null && type.equalsIgnoreCase(item.type)) {
                    return item;
                }
            }
        }
        return images.values.get(0);
    }

    public boolean getFreeType() {
        return freeType;
    }

    public void setFreeType(boolean freeType) {
        this.freeType = freeType;
    }

    /**
     * The Dolby flag of the card ("true"/"false"), from generalInfo.isDolby.
     */
    public String getShowDolby() {
        return generalInfo != null ? generalInfo.isDolby : null;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceDetails() {
        return sourceDetails;
    }

    public void setSourceDetails(String sourceDetails) {
        this.sourceDetails = sourceDetails;
    }

    public String getCarouselName() {
        return carouselName;
    }

    public void setCarouselName(String carouselName) {
        this.carouselName = carouselName;
    }

    public CarouselName getLiveCarouselName() {
        return liveCarouselName;
    }

    public void setLiveCarouselName(CarouselName liveCarouselName) {
        this.liveCarouselName = liveCarouselName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getDrmToken() {
        return drmToken;
    }

    public void setDrmToken(String drmToken) {
        this.drmToken = drmToken;
    }

    public void setCdnType(String cdnType) {
        this.cdnType = cdnType;
    }

    public String getStreamingProfile() {
        return streamingProfile;
    }

    public void setStreamingProfile(String streamingProfile) {
        this.streamingProfile = streamingProfile;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public enum HTTP_SOURCE {
        CACHE,
        CACHE_REFRESH_NEEDED,
        ONLINE,
    }
}
