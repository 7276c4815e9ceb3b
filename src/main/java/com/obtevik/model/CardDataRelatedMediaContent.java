/*
 * Serializable container of public fields describing one content item and its related data; the
 * only logic is getGenre, which joins the genre names of content.
 */
package com.obtevik.model;

import java.io.Serializable;
import java.util.List;

public class CardDataRelatedMediaContent implements Serializable {

    @SuppressWarnings("unused")
    public static final String TAG = "CardData";
    /**
     * Java serialization succeeds only if every referenced field type is Serializable too.
     */
    public String _id;
    public String _lastModifiedAt;
    public String _aid;
    public String _expiresAt;
    public CardDataCurrentUserData currentUserData;
    public PublishingHouse publishingHouse;
    public CardDataSimilarContent similarContent;
    public CardDataContent content;
    public CardDataGeneralInfo generalInfo;
    public CardDataImages images;
    public CardDataVideos videos;
    public CardDataComments comments;
    public CardDataCriticReviews criticReviews;
    public CardDataUserReviews userReviews;
    public CardDataRelatedCast relatedCast;
    public CardDataRelatedContent relatedContent;
    public CardDataRelatedMultimedia relatedMultimedia;
    public List<CardDataPackages> packages;
    public List<CardData> childs;

    public List<LanguageTitleData> altTitle;


    public MatchInfo matchInfo;


    public CardDownloadData downloadData;
    public String contentProvider;
    public String duration;
    public String liveTv;
    public String nextProgram;
    public String categoryName;
    public String globalServiceId;
    public String globalServiceName;
    public int pageIndex;
    public StartDate startDate;
    public String endDate;
    //Custom
    public CardData.HTTP_SOURCE httpSource = CardData.HTTP_SOURCE.ONLINE;
    public List<CardDataAwards> awards;
    public String promoText;
    public VideoInfo videoInfo;

    /**
     * Returns null when content is null, an empty string when content has no genres, and otherwise
     * the names joined by "/", e.g. genres Drama and Comedy give "Drama/Comedy".
     */
    public String getGenre() {
        StringBuilder list = null;
        if (content != null ) {
            list = new StringBuilder();
            if (content.genre != null && content.genre.size() > 0) {
                for (CardDataGenre genre : content.genre){
                    // Checks the builder length rather than a loop index, so a slash goes in only
                    // after some text was appended.
                    if(list.length() != 0){
                        list.append("/");
                    }
                    list.append(genre.name);
                }
            }
        }
        return list != null ? list.toString() : null;
    }

    public static final int ESTDOWNLOADINPROGRESS = 1;
    public static final int ESTDOWNLOADCOMPLETE = 2;
    public static final int ESTDOWNLOADFAILED = 3;

    public enum HTTP_SOURCE {
        CACHE,
        CACHE_REFRESH_NEEDED,
        ONLINE,
    }
}
