/*
 * Shared string and int constants: playable URL types, layout item type names, error codes,
 * content type keys, section and carousel titles, language keys, smart TV category keys, image
 * type names and player keys. Several titles exist in more than one spelling or casing as separate
 * constants, and a String.equals check against one does not match another.
 */
package com.obtevik.model;

public class Const {
  /**
   * Lowercase type names for playable URLs, one for streaming and one for download.
   */
  public static final String PLAYABLE_URL_TYPE_STREAMING = "streaming";
  public static final String PLAYABLE_URL_TYPE_DOWNLOAD = "download";

  public static final String HORIZONTAL_LIST_SMALL_ITEM = "horizontalListSmallItem";
  public static final String HORIZONTAL_LIST_MEDIUM_ITEM = "horizontalListMediumItem";
  public static final String HORIZONTAL_LIST_BIG_ITEM = "horizontalListBigItem";
  public static final String WEEKLY_TRENDING_SMALL_ITEM = "weeklyTrendingSmallItem";
  public static final String WEEKLY_TRENDING_MEDIUM_ITEM = "weeklyTrendingMediumItem";
  public static final String WEEKLY_TRENDING_BIG_ITEM = "weeklyTrendingBigItem";
  public static final String WEEKLY_TRENDING_ITEM = "weeklyTrendingItem";
  public static final String HORIZONTAL_LIST_3D_BIG_ITEM = "horizontal3DListBigItem";
  public static final String HORIZONTAL_LIST_3D_MEDIUM_ITEM = "horizontal3DListMediumItem";
  public static final String WATCH_NOW_3D_BIG_ITEM = "watchNow3DBigItem";
  public static final String LANDSCAPE_LIST_MEDIUM_ITEM = "landscapeListMediumItem";
  public static final String LANDSCAPE_LIST_SMALL_ITEM = "landscapeListSmallItem";
  public static final String MULTI_BUTTON = "multiButton";
  public static final String SINGLE_BUTTON = "singleButton";
  public static final String FIXED_GRID = "fixedGrid";


  /**
   * Error code strings are identical to their constant names.
   */
  public static final String ERR_INVALID_SESSION_ID = "ERR_INVALID_SESSION_ID";
  public static final String ERR_USER_NOT_SUBSCRIBED = "ERR_USER_NOT_SUBSCRIBED";
  public static final String TVSERIES = "tvseries";
  public static final String MOVIE = "movie";
  public static final String LIVE = "live";
  public static final String MUSIC_VIDEO = "musicVideo";
  public static final String PREVIEW = "preview";
  public static final String VOD = "vod";
  /**
   * Three spellings of the live TV title, differing in case and spacing; each needs its own check
   * because string comparison is exact.
   */
  public static final String C_LIVE_TV = "Live Tv";
  public static final String S_LIVE_TV = "Live tv";
  public static final String N_LIVE_TV = "LiveTV";
  /**
   * Lowercase "musicvideo", distinct from MUSIC_VIDEO's camelCase "musicVideo".
   */
  public static final String MUSIC_VIDEOS = "musicvideo";
  public static final String VIDEO_ALBUM = "videoalbum";
  public static final String SETTINGS = "Settings";
  public static final String SUBSCRIPTIONS = "Subscriptions";
  /**
   * Upper-case variant of SETTINGS; the D-prefixed constants here and below hold upper-case forms
   * of titles such as HOME and MOVIES.
   */
  public static final String DSETTINGS = "SETTINGS";
  public static final String PERSON = "person";
  /**
   * TV_SHOWS and STVSHOWS hold the same text, as do MOVIES and SMOVIES and COMEDY and SCOMEDY, so
   * checks on either constant behave the same.
   */
  public static final String TV_SHOWS = "TV Shows";
  public static final String N_TV_SHOWS = "TVShows";
  public static final String N_s_TV_SHOWS = "TvShows";
  public static final String N_sp_TV_SHOWS = "Tv Shows";
  public static final String MOVIES = "Movies";
  public static final String NEWS = "News";
  public static final String KIDS = "kids";
  public static final String KIDS_SHOWS = "Kids Shows";
  public static final String KIDS_MOVIES = "Kids Movies";
  public static final String COMEDY = "Comedy";
  public static final String DCOMEDY = "COMEDY";
  /**
   * Publishing house ids are ints rather than strings, so they compare with == against numeric
   * ids.
   */
  public static final int MMTV_TVSHOW_PUBLISHINGHOUSEID = 29;
  public static final int BEHIND_THE_SCENES_PUBLISHING_HOUSE_ID =50;
  public static final int EPISODE_AND_MUSIC_PUBLISHINGHOUSEID = 45;
  public static final int TRAILER_PUBLISHINGHOUSEID = 47;
  public static final int COMEDYCLIPS_PUBLISHINGHOUSEID = 46;
  public static final String LIVE_TV = "Live TV";
  public static final String HOME = "Home";
  public static final String SPROGRAMS = "Programs";
  public static final String SMOVIES = "Movies";
  public static final String STVSHOWS = "TV Shows";
  public static final String SMUSICVIDEOS = "Music Videos";
  public static final String SCOMEDY = "Comedy";
  public static final String SLIVE = "Live";
  public static final String SVIDEOS = "Videos";
  public static final String SARTIST = "Artists";
  public static final String SACTOR = "Actor";
  public static final String EXCLUSIVES = "Exclusives";
  /**
   * Lowercase "news", unlike NEWS and DNEWS.
   */
  public static final String NEWS_SERACH = "news";
  public static final String DHOME = "HOME";
  public static final String DMOVIES = "MOVIES";
  public static final String DTV_SHOWS = "TV SHOWS";
  public static final String DMUSIC_VIDEOS = "MUSIC VIDEOS";
  public static final String DNEWS = "NEWS";
  public static final String DLIVE_TV = "LIVE TV";
  public static final String CONTINUE_WATCHING = "continueWatching";
  /**
   * Ends with a space-dash-space separator, so text appended to it reads after the dash.
   */
  public static final String EPISODES = "Episodes - ";
  public static final String CATEGORY_NAME = "categoryName";
  public static final String TV_SHOWS_TAG = "TV_SHOWS_TAG";
  public static final String MENU = "menu";
  /**
   * Two values joined by a comma in one string, with camelCase vodChannel, while VODCHANNEL is all
   * lowercase.
   */
  public static final String VODCHANNEL_VOD = "vodChannel,vod";
  public static final String VODCHANNEL = "vodchannel";


  public static final String SIMILAR_CLICK_CARDDATA = "similarClickCardData";
  /**
   * Same text as CarouselName's title for CATCH_UP.
   */
  public static final String CATCH_UP="Catch Up";


  public static final String TELUGU_CHANNELS = "Telugu Channels";
  public static final String TAMIL_CHANNELS = "Tamil Channels";
  public static final String KANNADA_CHANNELS = "Kannada Channels";
  public static final String MALAYALAM_CHANNELS = "Malayalam Channels";
  /**
   * These titles match the strings in CarouselName exactly, including lowercase in for Malayalam
   * and Bengali; editing one side alone makes them differ.
   */
  public static final String LIVE_IN_TELUGU = "Live In Telugu";
  public static final String LIVE_IN_TAMIL = "Live In Tamil";
  public static final String LIVE_IN_KANNADA = "Live In Kannada";
  public static final String LIVE_IN_MALAYALAM = "Live in Malayalam";
  public static final String LIVE_IN_BENGALI ="Live in Bengali";
  /**
   * Lowercase language keys, separate from the capitalised channel titles above.
   */
  public static final String TELUGU = "telugu";
  public static final String TAMIL = "tamil";
  public static final String KANNADA = "kannada";
  public static final String MALAYALAM = "malayalam";
  public static final String BENGALI = "bengali";

  //smart tv categories
  public static final String SMART_TV_HOME = "smartTvHome";
  /**
   * Each smart TV key is camelCase with a smartTv prefix, except the last, which has its own
   * prefix.
   */
  public static final String SMART_TV_SHOWS = "smartTvShows";
  public static final String SMART_TV_MOVIES = "smartTvMovies";
  public static final String SMART_TV_MUSIC_VIDEOS = "smartTvMusicVideo";
  public static final String SMART_TV_NEWS = "smartTvSunNews";
  public static final String SMART_TV_COMEDY = "smartTvComedy";
  public static final String SMART_TV_KIDS_SHOWS = "smartTvKidsShow";
  public static final String SMART_TV_KIDS_MOVIES = "smartTvKidsMovie";
  public static final String SMART_TATASKY_TV_HOME = "tataSkyFireHome";

  /**
   * Keys for image types and playback progress; ELAPSED_TIME and TIME_ELAPSED are distinct keys
   * with swapped word order.
   */
  public static final String THUMBNAIL = "thumbnail";
  public static final String ELAPSED_TIME = "elapsedTime";
  public static final String TIME_ELAPSED = "timeElapsed";
  public static final String TOTAL_TIME_S = "totalTimeS";
  public static final String USER_LOGGEDIN_STATUS = "user_loggedin_status";
  public static final String SQUARE_IMAGE = "squareimage";
  public static final String COVER_POSTER = "coverposter";
  public static final String BANNER = "banner";

  /**
   * Stream format and quality values in lowercase.
   */
  public static final String URL_FORMAT_DASH = "dash";
  public static final String PROFILE_HIGH = "high";

  public static final String PROGRAM = "program";
  public static final String MARKERS = "markers";
  public static final String BROADCAST_ACTION_ADMARKERS = "broadcast-admarkers";
}
