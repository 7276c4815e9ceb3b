/*
 * Measures how long a title is actually played and reports it, both to several analytics trackers
 * and as a usage report posted through ApiManager. startTracking opens the clock and starts a
 * thread running pollTask, which checks the player every 3 seconds and opens or closes play
 * stretches through startPlayback and pausePlayback, adding closed stretches to watchedSeconds.
 * finishPlayback or stopPlayback, which lock the same monitor as the poller, close the last
 * stretch, log stopped and played events and one-time threshold events, then call sendStreamEvent
 * and saveLastPlayed. A report that fails is kept as a StreamRecord in a saved offline list that
 * syncDownloaded posts one record at a time. Stream speed figures are static, shared by all
 * instances, fed by recordSpeed and reset after each report.
 */
package app.login;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import api.SdkState;
import app.network.request3.MouUpdateRequest;

import app.analytics.Analytics;
import app.analytics.AnalyticsHelper;
import app.analytics.AnalyticsTracker;
import app.analytics.EventLogger;
import app.analytics.EventTracker;
import app.player.quality.VideoPlayer;
import app.ui.carousel3.PlayerFragment;


import app.msisdn.AppConfig;
import app.msisdn.NetworkUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.CardData;
import com.obtevik.model.LocationInfo;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.io.File;
import java.util.Date;
import java.util.Objects;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * One instance serves one playback session: instance fields describe that session, while static
 * fields are shared by every instance and outlive any one session.
 */
public class PlaybackTracker
{
    /**
     * Delay in milliseconds (5000) for the callback that recordSpeed posts.
     */
    private static final int MAX_UPDATE_WAIT = 1000 * 5 ;     // 5 seconds

    public final VideoPlayer player ;
    public final Context context;

    /**
     * Static, so each new tracker's constructor replaces it for every instance; sendStreamEvent
     * and saveLastPlayed read this field rather than the card passed to stopPlayback.
     */
    public static CardData currentCard;
    /**
     * Parent show card; when set, its title goes into the tv show name attribute, and stopPlayback
     * prefers its trackingID over the card's.
     */
    public CardData showData;
    /* Time-weighted average of the reported stream speeds */
    public static float averageSpeed = 1.0f;
    /**
     * Running pairwise mean in which each sample is averaged with the previous value, so older
     * samples fade by half each time; a value of 2.0 followed by a 4.0 sample gives 3.0.
     */
    public static float smoothedSpeed = 1.0f;
    public static boolean ready = false;
    /* The millisecond time of the last stream speed report */
    public static long lastSampleTime = 0;
    public static long lastSpeedUpdate = 0;
    /**
     * Seconds already folded into averageSpeed, plus the starting weight of 1, which also keeps
     * the divisor in recordSpeed at 1 or more.
     */
    public static long totalWeight = 1;
    public static long sampleWeight = 1;
    /**
     * Per tracker, sent in the stream report and in the stopped event; unlike the static counters
     * below, stopPlayback does not zero it.
     */
    public int bufferCount = 0;
    /**
     * Static counters shared by all trackers; stopPlayback writes them into its stopped event and
     * then zeroes them, while finishPlayback neither reports nor resets them.
     */
    public static int bufferTime;
    public static int playCount;
    public static int pauseCount;
    public static int forwardCount;
    public static int backwardCount;
    public static int backwardTime;
    public static int forwardTime;
    /**
     * -1 means unknown, and events then send an empty string; otherwise the value is sent as text,
     * with contentPosition sent plus one.
     */
    public int carouselPosition = -1;
    public int contentPosition = -1;
    /**
     * Sent in reports and events; saveLastPlayed stores NA in its place when it is null or empty.
     */
    public String source = null;
    public boolean isDownload;
    public String sourceDetails = null;
    /**
     * sendStreamEvent appends the activity's last query to this field, so events built before that
     * call in finishPlayback and stopPlayback carry the tab without the query.
     */
    public String tab = null;
    public String playMode = null;

    /**
     * True while a play stretch is open, meaning the time since startTimeMillis is not yet in
     * watchedSeconds; pausePlayback must only run while this is true, or the same stretch is added
     * twice.
     */
    public boolean isPlaying =false;
    /**
     * Set by the poller the first time it sees playback; until then, that first sighting restarts
     * the clock through startPlayback.
     */
    public boolean hasStarted =false;
    /**
     * Volatile so the poll thread sees a stop set by finishPlayback or stopPlayback on another
     * thread and leaves its loop.
     */
    public volatile boolean stopped =false;
    /**
     * Wall-clock start of the open play stretch; it is also sent as the timestamp of the stream
     * report.
     */
    public long startTimeMillis =0;
    public long pauseTimeMillis =0;
    public long pauseDelta =0;
    /**
     * Whole seconds from closed play stretches only; read through getWatchedSeconds, which adds
     * one.
     */
    public long watchedSeconds =0;
    /**
     * Poll thread; once startTracking has set it, later startTracking calls do nothing.
     */
    public Thread ticker =null;

    public String streamType =null;
    /**
     * Passed with streamType, the card and referrer to trackNotificationPlayed, which
     * playbackReported limits to once per tracker.
     */
    public String reportKey=null;
    public boolean playbackReported =false;
    /**
     * Replaced by each sendStreamEvent, set to null when there is no player, and queued by
     * saveDownloadEntry when that report fails.
     */
    public StreamRecord lastStreamRecord;

    // Seek totals of the current playback, counted by the media controller's seek buttons.
    public static int seekForwardSeconds;
    public static int seekBackwardSeconds;
    public static int seekForwardCount;
    public static int seekBackwardCount;

    public String referrer =null;

    public String sectionType =null;

    /**
     * When useOverrideServiceId is true, overrideServiceId replaces the card id in the stream
     * report, even if it is null.
     */
    public String overrideServiceId;
    public boolean useOverrideServiceId;
    /**
     * finishPlayback sends its video played event only when this is above zero, and sends the
     * value as the start point.
     */
    public int startPoint;

    /**
     * The last request that sendStreamEvent posted.
     */
    public MouUpdateRequest reportRequest;
    /**
     * When set, getPercentWatched and the poller read this fragment's player instead of player.
     */
    public PlayerFragment youtubeFragment;
    // What the player screen hands on with the session: a trailer plays, the content's cache key and download
    // path, and the position (ms) it was paused at.
    public boolean isTrailer;
    public String cacheKey;
    public String downloadPath;
    public int pausedPosition;

    /**
     * Only stores its arguments; tracking begins with startTracking. Assigning the static
     * currentCard here changes it for every other tracker as well.
     */
    public PlaybackTracker(VideoPlayer videoPlayer, Context context, CardData cardData, CardData tvShow) {
        this.player = videoPlayer;
        this.context = context;
        currentCard = cardData;
        this.showData = tvShow;
    }

    /**
     * Folds one speed sample into the static averages. The calling thread must have a Looper,
     * because new Handler() with no arguments binds to the calling thread's Looper and throws when
     * there is none.
     */
    public static void recordSpeed(float mbps) {
        long timestamp = System.currentTimeMillis();
        // Both the initial 0 and the reset value 1 fail this test, so the first sample after start
        // or after sendStreamEvent takes the else branch and becomes both averages on its own.
        if (lastSampleTime > 1) {
            // Elapsed whole seconds, with each timestamp truncated first; two samples in the same
            // second give 0, which leaves averageSpeed unchanged while smoothedSpeed still moves.
            float sampleTime = TimeUnit.MILLISECONDS.toSeconds(timestamp) -
                    TimeUnit.MILLISECONDS.toSeconds(lastSampleTime);
            // Weighted by seconds: with averageSpeed 2.0 and totalWeight 1, a 4.0 sample arriving
            // 3 seconds later gives (2*1 + 4*3) / (1 + 3) = 3.5, and totalWeight becomes 4.
            averageSpeed = ((averageSpeed * totalWeight) + (mbps * sampleTime)) /
                    (totalWeight + sampleTime);
            smoothedSpeed = (smoothedSpeed + mbps) / 2.0f;
            lastSampleTime = timestamp;
            totalWeight += (long) sampleTime;
        } else {
            // There is no elapsed time to weigh yet, so totalWeight keeps its current value.
            averageSpeed = mbps;
            smoothedSpeed = mbps;
            lastSampleTime = timestamp;
        }

        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
            }
        }, MAX_UPDATE_WAIT);
    }

    /**
     * Posts one queued offline record; on success it removes that record from the saved list and
     * posts the next one, so the list drains one request at a time. A null record does nothing.
     */
    public static void syncDownloaded(final StreamRecord downloadRecord){
        if(downloadRecord != null){
            // Built wholly from the record's stored values, not from any live tracker state.
            MouUpdateRequest.MouUpdateParams params = new MouUpdateRequest.MouUpdateParams(downloadRecord.getContentId(), downloadRecord.getElapsedTime(), downloadRecord.getTimeStamp(), downloadRecord.getInternetConnectivity(), downloadRecord.getConsumptionType(), downloadRecord.getNid(), downloadRecord.getBytes(), downloadRecord.trackingId, downloadRecord.getAverageBitrate(), downloadRecord.getWeightedAverageBitrate(), downloadRecord.getWeightedConnectionSpeed(), downloadRecord.getBandWidthOfDevice(), downloadRecord.getPlaybackStartUpTime(), downloadRecord.getBufferCount(), downloadRecord.getSourceCarouselPosition(), downloadRecord.getmSource(), downloadRecord.getmSourceDetails(), downloadRecord.getmSourceTab());

            MouUpdateRequest report = new MouUpdateRequest(params, new ResponseCallback<BaseResponseData>() {
                @Override
                public void onResponse(ApiResponse<BaseResponseData> result) {

                    // A reply without a body or message removes nothing, so the record stays in
                    // the list, as it does after onFailure.
                    if(result.body != null && result.body.message != null){
                        String response = result.body.message;
                        StreamRecord currentStreamRecord = downloadRecord;
                        // Once synced, drop the record from the offline list and sync the next one
                        try {
                            String offlinePath = ApplicationController.getInstance().offlineMOUPath;
                            String downloadListDataFilePath;
                            // Without the saved file nothing is removed and the chain stops here.
                            if(!new File(ApplicationController.getInstance().offlineMOUPath).exists()){
                                downloadListDataFilePath = ApplicationController.getInstance().offlineMOUPath;
                            } else {
                                DownloadList downloadList = ApplicationController.getDownloadList();
                                // contains and remove depend on StreamRecord equality; a record
                                // not found in the list ends the chain without sending the next
                                // one.
                                if(downloadList.mDownloadedList.contains(currentStreamRecord)) {
                                    downloadList.mDownloadedList.remove(currentStreamRecord);
                                    ApplicationController.downloadList = downloadList;
                                    // Writes the shortened list back to the same path that
                                    // saveDownloadEntry writes to.
                                    NetworkUtils.saveDownloadList(downloadList, ApplicationController.getInstance().offlineMOUPath);
                                    downloadList.toString();
                                    // The next record is sent from inside this reply handler, so
                                    // each post in the chain starts only after the previous one
                                    // got its reply.
                                    if(downloadList.mDownloadedList != null && downloadList.mDownloadedList.size() > 0){
                                        StreamRecord downloaded = downloadList.mDownloadedList.get(0);
                                        syncDownloaded(downloaded);
                                    }
                                }
                            }

                        }catch (Exception e){
                            // Any exception during removal or saving is printed here and ends the
                            // chain for this run.
                            e.printStackTrace();
                            e.getMessage();
                        }
                    }
                }

                // Does nothing, so the failed record stays in the saved list.
                @Override
                public void onFailure(Throwable t, int errorCode) {
                }
            });
            ApiManager.getInstance().performRequest(report);
        }
    }

    /**
     * Returns the whole percentage of position over duration, rounded down, or 0 when no duration
     * is known or no player exists. For example, 90000 of 600000 ms gives 9000000 / 600000 = 15.
     */
    public final long getPercentWatched() {
        long playerPercentComplete = 0;
        // A set fragment takes priority even when its own player is null, in which case the result
        // is 0 and player is never read.
        if(youtubeFragment != null){
            int currentTimeMillis = youtubeFragment != null
                    && youtubeFragment.youTubePlayer != null ? youtubeFragment.youTubePlayer.getCurrentTimeMillis() : 0;
            int totalDurationSec = youtubeFragment != null
                    && youtubeFragment.youTubePlayer != null?youtubeFragment.youTubePlayer.getDurationMillis():0;
            if(totalDurationSec > 0){
                // Multiplying by 100L widens to long first, so large millisecond positions cannot
                // overflow int.
                playerPercentComplete = currentTimeMillis * 100L / totalDurationSec;
            }
            return playerPercentComplete;
        }

        if(player == null)
            return 0;
        int currentTime = player.getCurrentPosition();
        // Same ratio for the main player; only the ratio is used, so both values just need to be
        // in the same unit.
        int totalTime = player.getCachedDuration();
        if(totalTime > 0){
            playerPercentComplete = currentTime * 100L / totalTime;
        }
        return playerPercentComplete;
    }

    public long getWatchedSeconds() {
        long watchedMinutes = TimeUnit.SECONDS.toMinutes(watchedSeconds);
        // Adds one, so a session with no counted seconds still reports 1; getWatchedMinutes and
        // getPlayTime both build on this value.
        return watchedSeconds+1;
    }

    public long getWatchedMinutes() {
        long watchedMinutes = TimeUnit.SECONDS.toMinutes(getWatchedSeconds());
        // Rounds down after the added second: 119 counted seconds become 120, giving 2 minutes,
        // while 118 become 119, giving 1 minute.
        return TimeUnit.SECONDS.toMinutes(getWatchedSeconds());
    }

    public long getPlayTime(){
        long minutesWatched = TimeUnit.SECONDS.toMinutes(getWatchedSeconds());
        long seconds = getWatchedSeconds();

        // Returns the same seconds value as getWatchedSeconds.
        return getWatchedSeconds();
    }

    /**
     * Posts the usage report for this session and, when it is rejected or fails, queues a copy for
     * offline sync. context must be a MainActivity, because it is cast without a check.
     */
    public final void sendStreamEvent()
    {
        if(context != null && ((MainActivity)context).lastQuery != null){
            String query = ((MainActivity)context).lastQuery;
            // Writes back into the tab field and removes spaces from the whole result: tab home
            // with query my show becomes home-myshow.
            tab = tab + "-" + query;
            tab = tab.replace(" ", "");
        }
        // Programs report their channel id when one is set
        String cardId = currentCard != null && currentCard.generalInfo != null &&
                currentCard.generalInfo.type!= null && currentCard.generalInfo.type.equalsIgnoreCase("program")
                        && currentCard.globalServiceId != null
                        ? currentCard.globalServiceId
                        : currentCard != null ? currentCard._id : null;
        String trackingID = currentCard == null || TextUtils.isEmpty(currentCard.trackingID) ? null : currentCard.trackingID;
        if(useOverrideServiceId){
            cardId = overrideServiceId;
        }
        if (player != null) {
            // The record is built only when a player exists. Otherwise no record is kept, and
            // saveDownloadEntry queues nothing.
            lastStreamRecord = new StreamRecord(getPlayTime(), startTimeMillis,
                    NetworkUtils.getNetworkType(context),
                    "stream", streamType, player != null ? player.getConsumedData() : 0, 0,
                    cardId, trackingID, smoothedSpeed, 0, averageSpeed, 0, 0, bufferCount, carouselPosition, source, sourceDetails, tab);
        } else {
            lastStreamRecord = null;
        }
        // The params are built even when player is null, so a report is posted either way; only
        // the offline copy needs a player.
        MouUpdateRequest.MouUpdateParams params = new MouUpdateRequest.MouUpdateParams(cardId,getPlayTime(),startTimeMillis,
                NetworkUtils.getNetworkType(context),
                "stream", streamType, player != null ? player.getConsumedData() : 0, trackingID,
                smoothedSpeed, averageSpeed,0,0,0,bufferCount,carouselPosition,source, sourceDetails,tab);
        reportRequest =
                new MouUpdateRequest(params, new ResponseCallback<BaseResponseData>()
                {
                    @Override
                    public void onResponse(ApiResponse<BaseResponseData> result)
                    {
                        if(result.body != null && result.body.message != null){
                            String response = result.body.message;
                            // Code 201 counts as stored by the server; any other code that comes
                            // with a message queues the record.
                            if(result.body.code == 201){

                            }else{
                                saveDownloadEntry();
                            }
                        }
                    }

                    @Override public void onFailure(Throwable t, int errorCode)
                    {
                        // A network or server failure also queues the record, if one was built.
                        saveDownloadEntry();
                    }
                });

        ApiManager.getInstance().performRequest(reportRequest);

        /* Reset */
        totalWeight = 1;
        // Runs right after the request is started, because the params already hold their own
        // copies of the speeds; setting lastSampleTime to 1 makes the next recordSpeed start
        // fresh.
        averageSpeed = 1.0f;
        smoothedSpeed = 1.0f;
        lastSampleTime = 1;
        lastSpeedUpdate = 1;
        sampleWeight = 1;
    }


    /**
     * Closes the open play stretch by adding the whole seconds from startTimeMillis to now to
     * watchedSeconds; a start at 10.8 s and a pause at 25.2 s add 25 - 10 = 15. startTimeMillis is
     * not moved, so every caller checks isPlaying first.
     */
    public void pausePlayback(){
        pauseTimeMillis = System.currentTimeMillis();
        pauseDelta = TimeUnit.MILLISECONDS.toSeconds(pauseTimeMillis) -
                TimeUnit.MILLISECONDS.toSeconds(startTimeMillis);
        isPlaying = false;
        String message = "checktime pausedAt  " + new Date(pauseTimeMillis);
        watchedSeconds = watchedSeconds + pauseDelta;
        pauseDelta = 0;
        isPlaying = false;
        long watchedMinutes = TimeUnit.SECONDS.toMinutes(watchedSeconds);
    }

    /**
     * Runs on the ticker thread and checks every 3 seconds whether either player is playing,
     * opening or closing stretches to match; a pause or resume can be seen up to 3 seconds late,
     * and that lag counts as played or unplayed time.
     */
    public Runnable pollTask = new Runnable() {

        @Override
        public void run() {
            try {
                while (!stopped) {
                    // Either the main player or the fragment playing counts as playing.
                    boolean playingNow =
                            (player != null && player.isPlaying()) ||
                                    (youtubeFragment != null && youtubeFragment.isYouTubePlaying());
                    // Uses the same monitor as the synchronized finishPlayback and stopPlayback,
                    // and stopped is checked again inside it, so no stretch is opened or closed
                    // after a stop has closed the session.
                    synchronized (PlaybackTracker.this) {
                    if (stopped) {
                        break;
                    }
                    // startTracking leaves hasStarted false, so the first poll that sees playback
                    // calls startPlayback again and drops any time counted before that point.
                    if (!hasStarted && playingNow) {
                        startPlayback();
                        hasStarted = true;
                        isPlaying = true;
                    }
                    // This can also fire before the first sighting: startTracking sets isPlaying,
                    // so if the first poll sees no playback, the time since startTracking is added
                    // and a pause is tracked.
                    if (isPlaying && !playingNow) {
                        pausePlayback();
                        AnalyticsTracker.trackPlayback(AnalyticsTracker.TrackAction.pause.name(), PlaybackTracker.currentCard, getWatchedMinutes(), getPlayTime());
                        isPlaying = false;
                        String message = "checktime watchedMinutes  " + (getWatchedMinutes());
                    }
                    if (!isPlaying && playingNow) {
                        // Opens a new stretch without clearing watchedSeconds, unlike
                        // startPlayback.
                        startTimeMillis = System.currentTimeMillis();
                        isPlaying = true;
                        String message = "checktime resumedAt  currentTime " + new Date(startTimeMillis);
                        isPlaying = true;
                    }
                    }
                    // sleep is static and always pauses the calling thread; an interrupt lands in
                    // the catch below and ends the loop.
                    Thread.currentThread().sleep(3000);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Starts the clock, then the poll thread; only the first call on a tracker does anything, so a
     * stopped tracker is not restarted.
     */
    public void startTracking(){
        if(ticker == null){
            ticker = new Thread(pollTask);
            startPlayback();
            ticker.start();
        }
    }

    /**
     * Clears all counted time and opens a new stretch at the current time.
     */
    public void startPlayback(){
        watchedSeconds = 0;
        pauseDelta = 0;
        pauseTimeMillis = 0;
        startTimeMillis = System.currentTimeMillis();
        isPlaying = true;
        String message = "checktime startVideoTime  " + new Date(startTimeMillis);
    }

    /**
     * Ends the session on the player path: it closes the open stretch, then sends analytics, the
     * one-time threshold events, the usage report and the last-played preferences, in that order.
     * player and context must be non-null, since both are used without checks.
     */
    public synchronized void finishPlayback(){
        stopped = true;
        long watchedMinutes = getWatchedMinutes();
        long secondsPastMinute = getPlayTime()%60;
        // Folding in the open stretch first makes every later getPlayTime read include it.
        if(isPlaying){
            pausePlayback();
        }

        long playDuration = getWatchedMinutes();
        long playTime = getPlayTime();
        long cachedDuration =  DateUtils.parseDuration(String.valueOf(player.getCachedDuration()));
        // movie, live and program each lead to the same metrics call; other types skip it here.
        if(currentCard != null && currentCard.generalInfo !=null && currentCard.generalInfo.type != null){
            if("movie".equalsIgnoreCase(currentCard.generalInfo.type)) {
                Analytics.getInstance().trackPlaybackMetrics(currentCard, cachedDuration, playTime, source, sourceDetails);
            } else if ("live".equalsIgnoreCase(currentCard.generalInfo.type) || "program".equalsIgnoreCase(currentCard.generalInfo.type)) {
                Analytics.getInstance().trackPlaybackMetrics(currentCard, cachedDuration, playTime, source, sourceDetails);
            }
        }

        // These section types go to the detailed tracker along with sectionType, and get the
        // metrics call whatever the content type.
        if("vodchannel".equalsIgnoreCase(sectionType) || "vodcategory".equalsIgnoreCase(sectionType) || "tvseason".equalsIgnoreCase(sectionType)) {
            AnalyticsTracker.trackPlaybackDetail(AnalyticsTracker.TrackAction.play.name(),sectionType, PlaybackTracker.currentCard, playDuration, playTime);
            Analytics.getInstance().trackPlaybackMetrics(currentCard, cachedDuration, playTime, source, sourceDetails);
        } else {
            AnalyticsTracker.trackPlayback(AnalyticsTracker.TrackAction.play.name(), PlaybackTracker.currentCard, playDuration, playTime);
        }

        // An empty subtitle name is reported with the localized none label.
        String subtitleName = player.getSubtitleName();
        if(TextUtils.isEmpty(subtitleName)){
            subtitleName = context.getString(R.string.subtitle_opt_none);
        }

        // Values are copied into locals before the events are built; tab in particular is read
        // here, before sendStreamEvent appends the query to it.
        CardData finalShowData = showData;
        long totalWatchTime = getPlayTime();
        long playerPercentComplete = getPercentWatched();
        boolean isDownloaded = isDownload;
        String finalTab = tab;
        int finalCarouselPosition = carouselPosition;
        String finalSource = source;
        String finalSourceDetails = sourceDetails;
        int eventType = EventTracker.eventType;
        // generalInfo must be non-null here; only a null type skips the stopped event.
        String contentType = currentCard.generalInfo.type;
        if (contentType != null) {
            HashMap<String, Object> attributes = new HashMap<>();
            attributes.put("content id", currentCard._id);
            attributes.put("content name", currentCard.generalInfo.title);
            attributes.put("content partner name", currentCard.publishingHouse == null ? "NA" : currentCard.publishingHouse.publishingHouseName);
            attributes.put("% completed", playerPercentComplete);
            attributes.put("duration viewed", totalWatchTime);
            attributes.put("subtitle", subtitleName);
            attributes.put("tab", finalTab != null ? finalTab : "");
            attributes.put("carousel position", finalCarouselPosition >= 0 ? finalCarouselPosition + "" : "");
            if (!TextUtils.isEmpty(currentCard.trackingID)) {
                attributes.put("module tracking id", currentCard.trackingID);
            }
            // The first non-empty language wins, or NA if there is none.
            String language = "NA";
            if (currentCard.content != null && currentCard.content.language != null) {
                for (String lang : currentCard.content.language) {
                    if (!TextUtils.isEmpty(lang)) {
                        language = lang;
                        break;
                    }
                }
            }
            attributes.put("content language", language);
            String genre = "NA";
            if (currentCard.content != null && currentCard.content.genre != null && currentCard.content.genre.size() > 0) {
                genre = currentCard.content.genre.get(0).name;
                // The video length is added only when a genre exists, because it shares this
                // check.
                attributes.put("length of the video", DateUtils.formatDuration(currentCard.content.duration));
            }
            attributes.put("content genre", genre);
            LocationInfo info = SdkState.getLocationInfo();
            String location = null;
            // Location joins the postal code and country with a comma and then appends the area,
            // so a postal code and a country give code, country.
            if (info != null) {
                if (!TextUtils.isEmpty(info.postalCode)) {
                    location = info.postalCode;
                }
                if (!TextUtils.isEmpty(info.country)) {
                    location = location == null ? info.country : location + ", " + info.country;
                }
                if (!TextUtils.isEmpty(info.area)) {
                    location = location + ", " + info.area;
                }
            }
            if (!TextUtils.isEmpty(finalSource)) {
                attributes.put("source", finalSource);
            }
            if (!TextUtils.isEmpty(finalSourceDetails)) {
                attributes.put("source details", finalSourceDetails);
            }
            if (finalShowData != null && finalShowData.generalInfo != null) {
                attributes.put("tv show name", finalShowData.generalInfo.title);
            }
            attributes.put("location", location != null && !TextUtils.isEmpty(location) ? location : "NA");
            String networkType = NetworkUtils.getNetworkType(ApplicationController.appContext);
            attributes.put("mobile network", !TextUtils.isEmpty(networkType) ? networkType : "NA");
            attributes.put("content type", currentCard.generalInfo == null || currentCard.generalInfo.type == null ? "NA" : currentCard.generalInfo.type);
            if(isDownloaded){
                attributes.put("consumption type","download");
            }else{
                attributes.put("consumption type","streaming");
            }

            // Live and program cards override keys put above: a program reports its service id as
            // content id, its service name as content name, and its own title under program name.
            if ("live".equalsIgnoreCase(currentCard.generalInfo.type) || "program".equalsIgnoreCase(currentCard.generalInfo.type)) {
                if("program".equalsIgnoreCase(currentCard.generalInfo.type)){
                    attributes.put("content id",currentCard.globalServiceId);
                    attributes.put("program name",currentCard.generalInfo.title);
                    attributes.put("content name", TextUtils.isEmpty(currentCard.globalServiceName) ? "NA" : currentCard.globalServiceName);
                } else {
                    attributes.put("content name", currentCard.generalInfo.title);
                }
                String provider = "NA";
                // The partner name prefers contentProvider, then the publisher's name, then NA.
                if(currentCard.contentProvider == null) {
                    provider = currentCard.publishingHouse == null ? "NA" : currentCard.publishingHouse.publishingHouseName;
                } else {
                    provider = currentCard.contentProvider;
                }
                attributes.put("content partner name", provider);
            } else {
                CardData trackedCard = AnalyticsTracker.currentCard;
                // The sub genre is added only when the globally tracked card has no title and a
                // last genre is known; in this branch the type tests pass for every type except
                // movie.
                if ((trackedCard == null || trackedCard.generalInfo == null || trackedCard.generalInfo.title == null)
                        && !TextUtils.isEmpty(AnalyticsTracker.lastGenre) && !"movie".equalsIgnoreCase(currentCard.generalInfo.type)
                        && !"live".equalsIgnoreCase(currentCard.generalInfo.type) && !"program".equalsIgnoreCase(currentCard.generalInfo.type)) {
                    if(currentCard.content != null && currentCard.content.genre != null && currentCard.content.genre.size() > 0) {
                        attributes.put("content sub genre", currentCard.content.genre.get(0).name);
                    }
                }
            }
            attributes.put("preferred language", EventTracker.getPreferredLanguage());
            EventTracker.logEvent(3, "video stopped", attributes);
        }
        // video played is sent only when the start point is above zero and getPlayTime is at least
        // 240 seconds.
        if(startPoint > 0){
            Uri cDNUri = Uri.parse("");
            CardData playedShowData = showData;
            CardData card = PlaybackTracker.currentCard;
            long playedWatchTime = getPlayTime();
            long playedPercentComplete = getPercentWatched();
            int playedStartPoint = startPoint;
            boolean playedIsDownloaded = isDownload;
            String playedTab = tab;
            int playedCarouselPosition = carouselPosition;
            String playedSource = source;
            String playedSourceDetails = sourceDetails;
            // getCachedDuration is divided by 1000, treating it as milliseconds, so 5400000
            // becomes 5400 seconds; without a player the card's own duration in seconds is used.
            int durationSec = player != null ? (player.getCachedDuration()/1000) : currentCard.getDurationInSec();
            String playedContentType = card.generalInfo.type;
            // getPlayTime is in seconds, so this requires at least 240, which is 4 minutes.
            // Because of the +1 in getWatchedSeconds, this means 239 counted seconds.
            if (playedContentType != null && playedWatchTime >= 240) {
                HashMap<String, Object> attributes = new HashMap<>();
                attributes.put("content id", card._id);
                attributes.put("content name", card.generalInfo.title);
                attributes.put("content partner name", card.publishingHouse == null ? "NA" : card.publishingHouse.publishingHouseName);
                attributes.put("% completed", playedPercentComplete);
                attributes.put("duration viewed", playedWatchTime);
                attributes.put("start point", playedStartPoint);
                attributes.put("source", playedSource);
                attributes.put("source details", playedSourceDetails);
                attributes.put("tab", playedTab != null ? playedTab : "");
                attributes.put("carousel position", playedCarouselPosition >= 0 ? playedCarouselPosition + "" : "");
                if (!TextUtils.isEmpty(card.trackingID)) {
                    attributes.put("module tracking id", card.trackingID);
                }

                String language = "NA";
                if (card.content != null && card.content.language != null) {
                    for (String lang : card.content.language) {
                        if (!TextUtils.isEmpty(lang)) {
                            language = lang;
                            break;
                        }
                    }
                }
                if (playedShowData != null) {
                    if (playedShowData.generalInfo != null) {
                        attributes.put("tv show name", playedShowData.generalInfo.title);
                    }
                }
                attributes.put("content language", language);
                String genre = "NA";
                if (card.content != null && card.content.genre != null && card.content.genre.size() > 0) {
                    genre = card.content.genre.get(0).name;
                    attributes.put("length of the video", DateUtils.formatDuration(card.content.duration));
                }
                attributes.put("content genre", genre);
                LocationInfo info = SdkState.getLocationInfo();
                String location = null;
                if (info != null) {
                    if (!TextUtils.isEmpty(info.postalCode)) {
                        location = info.postalCode;
                    }
                    if (!TextUtils.isEmpty(info.country)) {
                        location = location == null ? info.country : location + ", " + info.country;
                    }
                    if (!TextUtils.isEmpty(info.area)) {
                        location = location + ", " + info.area;
                    }
                }
                if(playedIsDownloaded){
                    attributes.put("consumption type","download");
                }else{
                    attributes.put("consumption type","streaming");
                }

                attributes.put("location", location != null && !TextUtils.isEmpty(location) ? location : "NA");
                String networkType = NetworkUtils.getNetworkType(ApplicationController.appContext);
                attributes.put("mobile network", !TextUtils.isEmpty(networkType) ? networkType : "NA");
                attributes.put("content type", card.generalInfo == null || card.generalInfo.type == null ? "NA" : card.generalInfo.type);

                if ("live".equalsIgnoreCase(card.generalInfo.type) || "program".equalsIgnoreCase(card.generalInfo.type)) {
                    if("program".equalsIgnoreCase(card.generalInfo.type)){
                        attributes.put("content id",card.globalServiceId);
                        attributes.put("program name",card.generalInfo.title);
                        attributes.put("content name", TextUtils.isEmpty(card.globalServiceName) ? "NA" : card.globalServiceName);
                    } else {
                        attributes.put("content name", card.generalInfo.title);
                    }
                    String provider = "NA";
                    if(card.contentProvider == null) {
                        provider = card.publishingHouse == null ? "NA" : card.publishingHouse.publishingHouseName;
                    } else {
                        provider = card.contentProvider;
                    }
                    attributes.put("content partner name", provider);
                } else {
                    CardData trackedCard = AnalyticsTracker.currentCard;
                    if ((trackedCard == null || trackedCard.generalInfo == null || trackedCard.generalInfo.title == null)
                            && !TextUtils.isEmpty(AnalyticsTracker.lastGenre) && !"movie".equalsIgnoreCase(card.generalInfo.type)
                            && !"live".equalsIgnoreCase(card.generalInfo.type) && !"program".equalsIgnoreCase(card.generalInfo.type)) {
                        if(card.content != null && card.content.genre != null && card.content.genre.size() > 0) {
                            attributes.put("content sub genre", card.content.genre.get(0).name);
                        }
                    }
                }
                attributes.put("preferred language", EventTracker.getPreferredLanguage());
                EventTracker.logEvent(3, "video played", attributes);
                AnalyticsHelper.getInstance().trackPlaybackEvent(card, playedCarouselPosition, playedCarouselPosition, playedTab, playedSource, playedSourceDetails,card.elapsedTime, playedIsDownloaded , "resume", cDNUri, durationSec);
                com.brimevo.obtevik.analytics.AnalyticsTracker.trackEvent(3, "video played", attributes);
            }
        }

        // Threshold in seconds for the one-time event: 30 unless the config gives a number; a
        // non-numeric value throws, is printed, and leaves 30.
        int appsflyer_playback_sec = 30;
        try {
            String textValue = AppConfig.getInstance().getPlaybackEventSec();
            if(!TextUtils.isEmpty(textValue)) {
                appsflyer_playback_sec = Integer.parseInt(textValue);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // The stored flag makes this fire at most once for as long as the preference stays true,
        // not once per session.
        if(getPlayTime() >= appsflyer_playback_sec && !AppConfig.getInstance().prefs.getBoolean("appsflyer_played_video_event_for_30_sec", false)){
            Objects.requireNonNull(Boolean.TRUE);
            AppConfig.getInstance().prefs.setBoolean("appsflyer_played_video_event_for_30_sec", true);
            EventLogger.logAppsFlyer(new HashMap<String, Object>());
        }

        // Falls back to the threshold read above
        int branch_io_playback_sec = appsflyer_playback_sec;
        try {
            // Read from the preferences rather than the config object; a parse failure keeps the
            // first threshold.
            String textValue = AppConfig.getInstance().prefs.getString("pref_branch_io_playback_event_sec");
            if(!TextUtils.isEmpty(textValue)){
                branch_io_playback_sec = Integer.parseInt(textValue);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // The threshold becomes part of the event name, so a value of 45 sends played video for 45
        // sec.
        if(getPlayTime() >= branch_io_playback_sec && !AppConfig.getInstance().prefs.getBoolean("pref_branch_io_played_event_for_30_sec", false)){
            Objects.requireNonNull(Boolean.TRUE);
            AppConfig.getInstance().prefs.setBoolean("pref_branch_io_played_event_for_30_sec", true);
            com.brimevo.obtevik.analytics.AnalyticsTracker.trackEvent(3, "played video for "+ branch_io_playback_sec +" sec", new HashMap<String, Object>());
        }
        // Limits the notification report to once per tracker, even if both finishPlayback and
        // stopPlayback run.
        if (!playbackReported) {
            playbackReported = true;
            AnalyticsTracker.trackNotificationPlayed(reportKey, streamType, currentCard, referrer);
        }
        // These run last, so the report and the MOU totals use a play time that already includes
        // the final stretch.
        sendStreamEvent();
        saveLastPlayed();
    }

    /**
     * Ends the session for the given card, which is used for the analytics events here, while
     * sendStreamEvent and saveLastPlayed still read the static currentCard. A preview reports
     * content type preview and skips the threshold events.
     */
    public synchronized void stopPlayback(boolean isPreview, final CardData card){
        if(!isPreview){
            playMode = null;
        }
        else {
            playMode =  "preview";
        }
        stopped = true;
        long watchedMinutes = getWatchedMinutes();
        long secondsPastMinute = getPlayTime()%60;
        if(isPlaying){
            pausePlayback();
        }
        long totalTime = getWatchedSeconds();
        // This local shadows the field and holds whole minutes, which are passed as the duration
        // to the trackers below.
        long watchedSeconds = getWatchedMinutes();
        long playTime = getPlayTime();

        if("vodchannel".equalsIgnoreCase(sectionType) || "vodcategory".equalsIgnoreCase(sectionType) || "tvseason".equalsIgnoreCase(sectionType)) {
            AnalyticsTracker.trackPlaybackDetail(AnalyticsTracker.TrackAction.play.name(),sectionType, card, watchedSeconds, playTime);
        } else {
            AnalyticsTracker.trackPlayback(AnalyticsTracker.TrackAction.play.name(), card, watchedSeconds, playTime);
        }
        // Unlike finishPlayback, a null player is allowed here; context is still required.
        String subtitleName = player != null ? player.getSubtitleName() : "";
        if(TextUtils.isEmpty(subtitleName)){
            subtitleName = context.getString(R.string.subtitle_opt_none);
        }

        CardData finalShowData = showData;
        long totalWatchTime = getPlayTime();
        long playerPercentComplete = getPercentWatched();
        boolean isDownloaded = isDownload;
        String finalTab = tab;
        int finalCarouselPosition = carouselPosition;
        String finalSource = source;
        String finalSourceDetails = sourceDetails;
        int finalContentPosition = contentPosition;
        // bufferCount belongs to this tracker; the other counters are static and are zeroed after
        // this event.
        int finalBufferCount = bufferCount;
        int finalBufferTime = bufferTime;
        int finalPauseCount = pauseCount;
        int finalPlayCount = playCount;
        int finalForwardCount = forwardCount;
        int finalBackwardCount = backwardCount;
        int finalBackwardTime = backwardTime;
        int finalForwardTime = forwardTime;
        String finalPlayMode = playMode;

        int eventType = EventTracker.eventType;
        String contentType = card.generalInfo.type;
        if (contentType != null) {
            HashMap<String, Object> attributes = new HashMap<>();
            attributes.put("content id", card._id);
            attributes.put("content name", card.generalInfo.title);
            attributes.put("content partner name", card.publishingHouse == null ? "NA" : card.publishingHouse.publishingHouseName);
            attributes.put("% completed", playerPercentComplete);
            attributes.put("duration viewed", totalWatchTime);
            attributes.put("subtitle", subtitleName);
            attributes.put("tab", finalTab != null ? finalTab : "");
            attributes.put("carousel position", finalCarouselPosition >= 0 ? finalCarouselPosition + "" : "");
            // Positions are sent one-based, so contentPosition 2 is sent as 3.
            attributes.put("content position", finalContentPosition >= 0 ? finalContentPosition+1 +"" : "");
            attributes.put("buffer count", finalBufferCount);
            attributes.put("buffer time", finalBufferTime);
            attributes.put("pause count", finalPauseCount);
            attributes.put("play count", finalPlayCount);
            attributes.put("forward count", finalForwardCount);
            attributes.put("backward count", finalBackwardCount);
            attributes.put("backward time", finalBackwardTime);
            attributes.put("forward time", finalForwardTime);
            if(!TextUtils.isEmpty("previewBanner")) {
                attributes.put("content model", "previewBanner");
            }
            // The show's tracking id wins over the card's when the show has a non-empty one.
            if (finalShowData != null && !TextUtils.isEmpty(finalShowData.trackingID)) {
                attributes.put("module tracking id", finalShowData.trackingID);
            } else if (!TextUtils.isEmpty(card.trackingID)) {
                attributes.put("module tracking id", card.trackingID);
            }

            String language = "NA";
            if (card.content != null && card.content.language != null) {
                for (String lang : card.content.language) {
                    if (!TextUtils.isEmpty(lang)) {
                        language = lang;
                        break;
                    }
                }
            }
            attributes.put("content language", language);

            String genre = "NA";
            if (card.content != null && card.content.genre != null && card.content.genre.size() > 0) {
                genre = card.content.genre.get(0).name;
                attributes.put("length of the video", DateUtils.formatDuration(card.content.duration));
            }
            attributes.put("content genre", genre);

            if (finalShowData != null) {
                if (finalShowData.generalInfo != null) {
                    attributes.put("tv show name", finalShowData.generalInfo.title);
                }
            }
            LocationInfo info = SdkState.getLocationInfo();
            String location = null;
            if (info != null) {
                if (!TextUtils.isEmpty(info.postalCode)) {
                    location = info.postalCode;
                }
                if (!TextUtils.isEmpty(info.country)) {
                    location = location == null ? info.country : location + ", " + info.country;
                }
                if (!TextUtils.isEmpty(info.area)) {
                    location = location + ", " + info.area;
                }
            }
            if (!TextUtils.isEmpty(finalSource)) {
                attributes.put("source", finalSource);
            }
            if (!TextUtils.isEmpty(finalSourceDetails)) {
                attributes.put("source details", finalSourceDetails);
            }
            attributes.put("location", location != null && !TextUtils.isEmpty(location) ? location : "NA");
            String networkType = NetworkUtils.getNetworkType(ApplicationController.appContext);
            attributes.put("mobile network", !TextUtils.isEmpty(networkType) ? networkType : "NA");
            // preview replaces the card type as the content type.
            if (finalPlayMode != null) {
                attributes.put("content type", finalPlayMode);
            } else {
                attributes.put("content type", card.generalInfo == null || card.generalInfo.type == null ? "NA" : card.generalInfo.type);
            }

            // Download wins over autoplay; autoplay is chosen when sourceDetails equals AutoPlay
            // Banner, ignoring case.
            if (isDownloaded) {
                attributes.put("consumption type", "download");
            } else if(finalSourceDetails!=null && "AutoPlay Banner".equalsIgnoreCase(finalSourceDetails)) {
                attributes.put("consumption type", "autoplay");
            } else {
                attributes.put("consumption type", "streaming");
            }

            if ("live".equalsIgnoreCase(card.generalInfo.type) || "program".equalsIgnoreCase(card.generalInfo.type)) {
                if("program".equalsIgnoreCase(card.generalInfo.type)){
                    attributes.put("content id",card.globalServiceId);
                    attributes.put("program name",card.generalInfo.title);
                    attributes.put("content name", TextUtils.isEmpty(card.globalServiceName) ? "NA" : card.globalServiceName);
                } else {
                    attributes.put("content name", card.generalInfo.title);
                }

                String provider = "NA";
                if(card.contentProvider == null) {
                    provider = card.publishingHouse == null ? "NA" : card.publishingHouse.publishingHouseName;
                } else {
                    provider = card.contentProvider;
                }
                attributes.put("content partner name", provider);
            } else {
                CardData trackedCard = AnalyticsTracker.currentCard;
                if ((trackedCard == null || trackedCard.generalInfo == null || trackedCard.generalInfo.title == null)
                        && !TextUtils.isEmpty(AnalyticsTracker.lastGenre) && !"movie".equalsIgnoreCase(card.generalInfo.type)
                        && !"live".equalsIgnoreCase(card.generalInfo.type) && !"program".equalsIgnoreCase(card.generalInfo.type)) {
                    if(card.content != null && card.content.genre != null && card.content.genre.size() > 0) {
                        attributes.put("content sub genre", card.content.genre.get(0).name);
                    }
                }
            }
            attributes.put("preferred language", EventTracker.getPreferredLanguage());
            EventTracker.logEvent(3, "video stopped", attributes);
        }

        // Zeroed only after the stopped event is built, so each stopped event carries the counts
        // since they were last zeroed.
        bufferTime = 0;
        pauseCount = 0;
        playCount = 0;
        forwardCount = 0;
        backwardCount = 0;
        backwardTime = 0;
        forwardTime = 0;

        Uri cDNUri = Uri.parse("");
        CardData playedShowData = showData;
        long playedWatchTime = getPlayTime();
        long playedPercentComplete = getPercentWatched();
        boolean playedIsDownloaded = isDownload;
        String playedTab = tab;
        int playedCarouselPosition = carouselPosition;
        String playedSource = source;
        String playedSourceDetails = sourceDetails;
        int playedContentPosition = contentPosition;
        // Without a player, the card's own duration in seconds is used.
        int durationSec = player != null ? (player.getCachedDuration()/1000) : card.getDurationInSec();
        // This uses the same 4-minute threshold as finishPlayback, but has no start point check,
        // and "start point" is always 1.
        if (card.generalInfo.type != null && playedWatchTime >= 240) {
            HashMap<String, Object> attributes = new HashMap<>();
            attributes.put("content id", card._id);
            attributes.put("content name", card.generalInfo.title);
            attributes.put("content partner name", card.publishingHouse == null ? "NA" : card.publishingHouse.publishingHouseName);
            attributes.put("% completed", playedPercentComplete);
            attributes.put("duration viewed", playedWatchTime);
            attributes.put("start point", 1);
            attributes.put("source", playedSource);
            attributes.put("source details", playedSourceDetails);
            attributes.put("tab", playedTab != null ? playedTab : "");
            attributes.put("carousel position", playedCarouselPosition >= 0 ? playedCarouselPosition + "" : "");
            attributes.put("content position", playedContentPosition >= 0 ? playedContentPosition+1 +"" : "");

            if (playedShowData != null && !TextUtils.isEmpty(playedShowData.trackingID)) {
                attributes.put("module tracking id", playedShowData.trackingID);
            } else if (!TextUtils.isEmpty(card.trackingID)) {
                attributes.put("module tracking id", card.trackingID);
            }

            String language = "NA";
            if (card.content != null && card.content.language != null) {
                for (String lang : card.content.language) {
                    if (!TextUtils.isEmpty(lang)) {
                        language = lang;
                        break;
                    }
                }
            }

            if(!TextUtils.isEmpty("previewBanner")) {
                attributes.put("content model", "previewBanner");
            }

            if (playedShowData != null){
                if (playedShowData.generalInfo != null) {
                    attributes.put("tv show name", playedShowData.generalInfo.title);
                }
            }
            attributes.put("content language", language);
            String genre = "NA";
            if (card.content != null && card.content.genre != null && card.content.genre.size() > 0) {
                genre = card.content.genre.get(0).name;
                attributes.put("length of the video", DateUtils.formatDuration(card.content.duration));
            }
            attributes.put("content genre", genre);
            LocationInfo info = SdkState.getLocationInfo();
            String location = null;
            if (info != null) {
                if (!TextUtils.isEmpty(info.postalCode)) {
                    location = info.postalCode;
                }
                if (!TextUtils.isEmpty(info.country)) {
                    location = location == null ? info.country : location + ", " + info.country;
                }
                if (!TextUtils.isEmpty(info.area)) {
                    location = location + ", " + info.area;
                }
            }
            if (playedIsDownloaded) {
                attributes.put("consumption type", "download");
            } else if(playedSourceDetails!=null && "AutoPlay Banner".equalsIgnoreCase(playedSourceDetails)) {
                attributes.put("consumption type", "autoplay");
            } else {
                attributes.put("consumption type", "streaming");
            }
            attributes.put("location", location != null && !TextUtils.isEmpty(location) ? location : "NA");
            String networkType = NetworkUtils.getNetworkType(ApplicationController.appContext);
            attributes.put("mobile network", !TextUtils.isEmpty(networkType) ? networkType : "NA");
            attributes.put("content type", card.generalInfo == null || card.generalInfo.type == null ? "NA" : card.generalInfo.type);

            if ("live".equalsIgnoreCase(card.generalInfo.type) || "program".equalsIgnoreCase(card.generalInfo.type)) {
                if("program".equalsIgnoreCase(card.generalInfo.type)){
                    attributes.put("content id",card.globalServiceId);
                    attributes.put("program name",card.generalInfo.title);
                    attributes.put("content name", TextUtils.isEmpty(card.globalServiceName) ? "NA" : card.globalServiceName);
                } else {
                    attributes.put("content name", card.generalInfo.title);
                }

                String provider = "NA";
                if(card.contentProvider == null) {
                    provider = card.publishingHouse == null ? "NA" : card.publishingHouse.publishingHouseName;
                } else {
                    provider = card.contentProvider;
                }
                attributes.put("content partner name", provider);
            } else {
                CardData trackedCard = AnalyticsTracker.currentCard;
                if ((trackedCard == null || trackedCard.generalInfo == null || trackedCard.generalInfo.title == null)
                        && !TextUtils.isEmpty(AnalyticsTracker.lastGenre) && !"movie".equalsIgnoreCase(card.generalInfo.type)
                        && !"live".equalsIgnoreCase(card.generalInfo.type) && !"program".equalsIgnoreCase(card.generalInfo.type)) {
                    if(card.content != null && card.content.genre != null && card.content.genre.size() > 0) {
                        attributes.put("content sub genre", card.content.genre.get(0).name);
                    }
                }
            }
            attributes.put("preferred language", EventTracker.getPreferredLanguage());
            EventTracker.logEvent(3, "video played", attributes);
            com.brimevo.obtevik.analytics.AnalyticsTracker.trackEvent(3, "video played", attributes);
            AnalyticsHelper.getInstance().trackPlaybackEvent(card, playedCarouselPosition, playedCarouselPosition, playedTab , playedSource , playedSourceDetails , card.elapsedTime , playedIsDownloaded , "resume" , cDNUri , durationSec);
        }

        // Previews never count toward the one-time threshold events.
        if(!isPreview){
            int appsflyer_playback_sec = 30;
            try {
                String textValue = AppConfig.getInstance().getPlaybackEventSec();
                if(!TextUtils.isEmpty(textValue)){
                    appsflyer_playback_sec = Integer.parseInt(textValue);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            if(getPlayTime() >= appsflyer_playback_sec && !AppConfig.getInstance().prefs.getBoolean("appsflyer_played_video_event_for_30_sec", false)){
                Objects.requireNonNull(Boolean.TRUE);
                AppConfig.getInstance().prefs.setBoolean("appsflyer_played_video_event_for_30_sec", true);
                EventLogger.logAppsFlyer(new HashMap<String, Object>());
            }

            // Falls back to the threshold read above
            int branch_io_playback_sec = appsflyer_playback_sec;
            try {
                String textValue = AppConfig.getInstance().prefs.getString("pref_branch_io_playback_event_sec");
                if(!TextUtils.isEmpty(textValue)){
                    branch_io_playback_sec = Integer.parseInt(textValue);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            if(getPlayTime() >= branch_io_playback_sec && !AppConfig.getInstance().prefs.getBoolean("pref_branch_io_played_event_for_30_sec", false)){
                Objects.requireNonNull(Boolean.TRUE);
                AppConfig.getInstance().prefs.setBoolean("pref_branch_io_played_event_for_30_sec", true);
                com.brimevo.obtevik.analytics.AnalyticsTracker.trackEvent(3, "played video for "+ branch_io_playback_sec +" sec", new HashMap<String, Object>());
            }
        }

        if (!playbackReported) {
            playbackReported = true;
            AnalyticsTracker.trackNotificationPlayed(reportKey, streamType, card, referrer);
        }
        sendStreamEvent();
        saveLastPlayed();
    }

    /**
     * Stores the last title, id, source and details, using NA when source or details are empty,
     * together with this playback's minute count, and adds those minutes to the stored running
     * total; each call adds to the total again.
     */
    public final void saveLastPlayed() {
        if(PlaybackTracker.currentCard != null && PlaybackTracker.currentCard.generalInfo !=null &&
                PlaybackTracker.currentCard.generalInfo.title !=null ){
            AppConfig.getInstance().prefs.setString("lastContentPlayed", PlaybackTracker.currentCard.generalInfo.title);
        }
        if(PlaybackTracker.currentCard != null && PlaybackTracker.currentCard._id !=null ){
            AppConfig.getInstance().prefs.setString("lastContentIdPlayed", PlaybackTracker.currentCard._id);
        }
        if(source!=null && !source.isEmpty()){
            AppConfig.getInstance().prefs.setString("lastContentPlayedSource", source);
        }else{
            AppConfig.getInstance().prefs.setString("lastContentPlayedSource", "NA");
        }
        if(sourceDetails!=null && !sourceDetails.isEmpty()){
            AppConfig.getInstance().prefs.setString("lastContentPlayedSourceDetails", sourceDetails);
        }else{
            AppConfig.getInstance().prefs.setString("lastContentPlayedSourceDetails", "NA");
        }
        // The minutes come from getWatchedMinutes and are rounded down, so 150 counted seconds
        // become 151, giving 2.
        AppConfig.getInstance().prefs.setLong("lastContentPlayedMOU", getWatchedMinutes());
        long totalMOU = AppConfig.getInstance().getTotalMouSeconds();
        long currentContentMou = getWatchedMinutes();
        // Added on top of what getTotalMouSeconds returns and written back under totalMOU.
        totalMOU = totalMOU + currentContentMou;
        AppConfig.getInstance().prefs.setLong("totalMOU", totalMOU);
    }

    /**
     * Queues lastStreamRecord in the saved offline list for syncDownloaded. If no list, inner
     * list or record exists, nothing is queued or written.
     */
    public void saveDownloadEntry() {
        DownloadList downloadList =  ApplicationController.getDownloadList();
        if(downloadList != null && downloadList.mDownloadedList != null && this.lastStreamRecord != null){
            downloadList.mDownloadedList.size();
            StreamRecord lastStreamRecord = this.lastStreamRecord;
            // Appended at the end, while syncDownloaded always sends index 0 next, so queued
            // records go out oldest first.
            downloadList.mDownloadedList.add(lastStreamRecord);
            ApplicationController.downloadList = downloadList;
            String downloadListDataPath = ApplicationController.getInstance().offlineMOUPath;
            // syncDownloaded checks and rewrites this same path; the in-memory list is assigned
            // first so that it and the file stay in step.
            NetworkUtils.saveDownloadList(downloadList, downloadListDataPath);
            downloadList.toString();
        }
    }
}
