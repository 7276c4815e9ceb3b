/*
 * Reads queued events from the SQLite event store, wraps them with device, network, location and
 * app context into JSON POST bodies, posts them and deletes the rows that were accepted. The
 * constructor takes its settings from AppInstance and an optional JSON manifest in the app assets.
 * It also builds an OkHttp client that adds a nuid cookie to each request. emit reads one batch of
 * rows and passes it to sendBatches, either directly or as pages on the executor. sendBatches
 * splits the batch by count and size, posts the parts, deletes the successes and calls emit again.
 * isEmitting marks whether that loop is running.
 */
package app.analytics.event;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.AppInstance;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

public class EventEmitter {
    public final String tag = EventEmitter.class.getSimpleName();
    /**
     * Comes from AppInstance's config. buildRequest and the interceptor call methods on it without
     * a null check, so it must be set before any request is built.
     */
    public Context context;
    public LensConfig.SessionOptions settings;
    /**
     * This is the same EventDatabase object AppInstance holds. SaveEventTask inserts rows into it,
     * emit reads from it and sendBatches deletes from it.
     */
    public EventDatabase eventStore;
    /**
     * Callers claim the flag with compareAndSet(false, true) before starting a loop. emit clears
     * it when the device is offline or the store is empty, and sendBatches clears it when a pass
     * has failures but no successes.
     */
    public AtomicBoolean isEmitting = new AtomicBoolean(false);
    /**
     * Parsed from the asset manifest. It stays null when the manifest is missing or empty, and
     * every later read checks for null first.
     */
    public EmitterConfig config;
    public final MediaType jsonMediaType = MediaType.get("application/json; charset=utf-8");
    public final OkHttpClient httpClient;
    /**
     * Three threads that run the pages of a paged emit pass. Each page's sendBatches then blocks
     * while its posts run on AppInstance's executor.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(3);
    // Pages of the current pass still running, and the events they sent successfully so far.
    private final AtomicInteger pendingPages = new AtomicInteger(0);
    private final AtomicInteger pagedSuccessCount = new AtomicInteger(0);
    /**
     * Built once in the constructor. buildRequest and the failure log each call build() on it to
     * get the collector URI.
     */
    public Uri.Builder collectorUriBuilder;
    /**
     * The byte limit that sendBatches compares against. It counts each event's byte size plus 22,
     * plus 88 for each request.
     */
    public long maxPayloadSize;
    /**
     * Also copied into eventStore.queryLimit, so it caps how many rows one emit pass reads.
     */
    public int batchSize;


    /**
     * Every setting comes from the AppInstance singleton and its config. AppInstance must
     * therefore already hold a context and an event database when this constructor runs.
     */
    public EventEmitter() {
        HttpMethod httpMethod = AppInstance.getInstance().getConfig().getEventOptions().method;
        this.context = AppInstance.getInstance().getConfig().context;
        this.settings = AppInstance.getInstance().getConfig().getSessionOptions();
        EventDatabase dbConfig = AppInstance.getInstance().getConfig().eventDatabase;
        int pollInterval = AppInstance.getInstance().getConfig().pollInterval;
        int strategy = AppInstance.getInstance().getConfig().strategy;
        this.batchSize = AppInstance.getInstance().getConfig().getEventOptions().batchSize;
        long pollingModel = AppInstance.getInstance().getConfig().pollingModel;
        this.maxPayloadSize = AppInstance.getInstance().getConfig().maxPayloadSize;
        TimeUnit unit = AppInstance.getInstance().getConfig().getEventOptions().timeUnit;

        // initialize event Database
        this.eventStore = AppInstance.getInstance().eventDatabase;
        // emit builds its LIMIT clause from queryLimit, so each pass reads at most batchSize rows.
        this.eventStore.queryLimit = this.batchSize;
        String myJson = null;
        BufferedReader reader = null;
        StringBuffer buffer = new StringBuffer();
        // An IOException, including one from a missing asset, leaves myJson null. config then
        // stays null and the fallbacks below apply.
        try {
            reader = new BufferedReader(
                    new InputStreamReader(this.context.getAssets().open("mm-lens-client-manifest.json"), "UTF-8"));
            String json;
            // readLine strips line breaks, so the manifest lines are joined without them. JSON
            // does not need line breaks between tokens.
            while ((json = reader.readLine()) != null) {
                buffer.append(json);
            }
            myJson =  buffer.toString();
        } catch (IOException e) {
        } catch (Exception e) {
            // keep whatever was read before the failure
            myJson = buffer.toString();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }

        if (myJson != null && !myJson.isEmpty()) {
            this.config = new Gson().fromJson(myJson, EmitterConfig.class);
        }

        // the manifest's collector address wins over the default one
        String collectorUri;
        if (this.config != null && this.config.Ga != null && !this.config.Ga.isEmpty()) {
            collectorUri = this.config.Ga;
        } else {
            collectorUri = AppInstance.getInstance().collectorUri;
        }
        this.collectorUriBuilder = buildEmitterUri(collectorUri);
        LensLog.info(this.tag, "buildEmitterUri: ", this.collectorUriBuilder);

        // adding header to client request
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // OkHttp does not retry a failed connection here. An ordinary failed post leaves its
        // events in the store for a later pass.
        builder.retryOnConnectionFailure(false);
        // Each one-minute timeout is longer than the five seconds sendBatches waits on a post's
        // future. A post still running after that wait is therefore counted as failed, even though
        // the call goes on.
        builder.connectTimeout(1, TimeUnit.MINUTES);
        builder.readTimeout(1, TimeUnit.MINUTES);
        builder.writeTimeout(1, TimeUnit.MINUTES);

        // add the nuid cookie header to every request
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url();
                String method = request.method();
                RequestBody body = request.body();
                // The request's own builder copies its tags, so the rebuilt request does not share
                // the original map.
                Headers.Builder headersBuilder = request.headers().newBuilder();
                // Headers.Builder.add appends rather than replaces. A request that already has a
                // Cookie header therefore goes out with two.
                headersBuilder.add("Cookie", "nuid=" + DeviceInfo.getDeviceId(context));
                if (url == null) throw new IllegalStateException("url == null".toString());
                Headers headers = headersBuilder.build();
                byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
                return chain.proceed(request.newBuilder().url(url).method(method, body).headers(headers).build());
            }
        });
        this.httpClient = builder.build();
    }

    private Uri.Builder buildEmitterUri(String uri) {
        return Uri.parse(uri).buildUpon();
    }

    /**
     * Builds the POST request for the given events.
     *
     * @param eventList list of events
     * @return the request to be sent
     */
    public final Request buildRequest(ArrayList<Payload> eventList, Object appInfoExtra) {
        // creates HashMap
        ArrayList<Map> hashList = new ArrayList<>();

        // add content of events to list
        Iterator eventListIterator = eventList.iterator();
        // Each payload adds its properties map, in list order, to the events array of the body.
        while (eventListIterator.hasNext()) {
            Payload event = (Payload) eventListIterator.next();
            hashList.add(event.getProperties());
        }

        // The body's top-level keys are events; schema, only when AppInstance holds a non-empty
        // one; sentAt, only when DeviceInfo.getTimestamp returns non-null; and ctx.
        HashMap<String, Object> myObj = new HashMap<>();
        myObj.put("events", hashList);

        // One timestamp is taken per request, when the request is built, not one per event.
        final String sentAt = DeviceInfo.getTimestamp();

        if (AppInstance.getInstance().schema != null && !AppInstance.getInstance().schema.isEmpty()) {
            // add schema if schema is set for this tracker
            if (AppInstance.getInstance().schema !=null) {
                myObj.put("schema", AppInstance.getInstance().schema);
            }
        }

        if (sentAt != null) {
            // add time stamp if set for this event
            myObj.put("sentAt", sentAt);
        }

        // Holds the device, net, loc and app maps, plus a language entry and the plat and tracker
        // entries.
        Map<String, Object> contextHashMap = new HashMap<String, Object>();

        // device
        HashMap<String, Object> deviceMap;
        // Each block holds DeviceInfo's class lock while reading DeviceInfo state such as collectedInfo,
        // because several threads may build requests at once.
        synchronized (DeviceInfo.class) {
            deviceMap = new HashMap<>();
            // Each section is built into a fresh map. advrtId and hasAdtrack are looked up only
            // when DeviceInfo.collectedInfo is non-null and non-empty.
            DeviceInfo.addToMap("id", DeviceInfo.getDeviceId(context), deviceMap);
            DeviceInfo.addToMap("type", "android", deviceMap);
            DeviceInfo.addToMap("os", Build.VERSION.RELEASE, deviceMap);
            DeviceInfo.addToMap("name", Build.PRODUCT, deviceMap);
            DeviceInfo.addToMap("model", Build.MODEL, deviceMap);
            String manufacturer = Build.MANUFACTURER;
            DeviceInfo.addToMap("mfr", manufacturer, deviceMap);
            HashMap<String, Object> collectedInfo = DeviceInfo.collectedInfo;
            if (collectedInfo != null && !collectedInfo.isEmpty()) {
                DeviceInfo.addToMap("advrtId", DeviceInfo.collectedInfo.get("advrtId"), deviceMap);
                DeviceInfo.addToMap("hasAdtrack", DeviceInfo.collectedInfo.get("hasAdtrack"), deviceMap);
            }
            DeviceInfo.addToMap("mfr", manufacturer, deviceMap);
            // "window" is the Context.WINDOW_SERVICE name. scrX, scrY and scrPpi take the default
            // display's widthPixels, heightPixels and densityDpi.
            Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            defaultDisplay.getMetrics(metrics);
            DeviceInfo.addToMap("scrX", metrics.widthPixels, deviceMap);
            DeviceInfo.addToMap("scrY", metrics.heightPixels, deviceMap);
            DeviceInfo.addToMap("scrPpi", metrics.densityDpi, deviceMap);
            LensLog.warn("mobileContext", "**null");
        }
        contextHashMap.put("device", deviceMap);

        // network
        HashMap<String, Object> netMap;
        synchronized (DeviceInfo.class) {
            netMap = new HashMap<>();
            // "connectivity" and "phone" are the CONNECTIVITY_SERVICE and TELEPHONY_SERVICE names.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo;
            try {
                // A SecurityException, no active network, or a network that is not connected all
                // leave activeNetworkInfo null, so conn is passed as null.
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    activeNetworkInfo = null;
                }
            } catch (SecurityException e) {
                LensLog.warn("N", "Security exception getting NetworkInfo: %s", e.toString());
                activeNetworkInfo = null;
            }
            // The type name is lowercased, so WIFI becomes wifi.
            DeviceInfo.addToMap("conn", activeNetworkInfo != null ? activeNetworkInfo.getTypeName().toLowerCase() : null, netMap);
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            DeviceInfo.addToMap("carrier", telephonyManager != null ? telephonyManager.getNetworkOperatorName() : null, netMap);
            // The bluetooth and wifi flags come from a second lookup that does not check
            // isConnected. They can be true while conn is null.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            boolean bluetooth = false;
            boolean wifi = false;
            if (networkInfo != null) {
                // 7 is TYPE_BLUETOOTH, 1 is TYPE_WIFI
                bluetooth = networkInfo.getType() == 7;
                wifi = networkInfo.getType() == 1;
            }
            DeviceInfo.addToMap("bluetooth", bluetooth, netMap);
            DeviceInfo.addToMap("wifi", wifi, netMap);
            LensLog.warn("mobileContext", "**null");
        }
        contextHashMap.put("net", netMap);

        // location
        HashMap<String, Object> locMap;
        synchronized (DeviceInfo.class) {
            locMap = new HashMap<>();
            // Location keys are copied only when collectedInfo is non-null and non-empty.
            // Otherwise loc is sent as an empty map.
            HashMap<String, Object> collectedInfo = DeviceInfo.collectedInfo;
            if (collectedInfo != null && !collectedInfo.isEmpty()) {
                DeviceInfo.addToMap("latitude", DeviceInfo.collectedInfo.get("latitude"), locMap);
                DeviceInfo.addToMap("longitude", DeviceInfo.collectedInfo.get("longitude"), locMap);
                DeviceInfo.addToMap("city", DeviceInfo.collectedInfo.get("city"), locMap);
                DeviceInfo.addToMap("country", DeviceInfo.collectedInfo.get("country"), locMap);
            }
        }
        contextHashMap.put("loc", locMap);

        // app
        HashMap<String, Object> appMap;
        synchronized (DeviceInfo.class) {
            appMap = new HashMap<>();
            // The configured appId and appVersion take priority over the package label and
            // versionName, and build is versionCode as a string. getPackageInfo runs first, so a
            // NameNotFoundException leaves the app map empty.
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (AppInstance.getInstance().getConfig().appId != null && !AppInstance.getInstance().getConfig().appId.isEmpty()) {
                    DeviceInfo.addToMap("id", AppInstance.getInstance().getConfig().appId, appMap);
                } else {
                    DeviceInfo.addToMap("id", packageInfo.applicationInfo.loadLabel(packageManager), appMap);
                }
                String version;
                if (AppInstance.getInstance().getConfig().appVersion != null && !AppInstance.getInstance().getConfig().appVersion.isEmpty()) {
                    version = AppInstance.getInstance().getConfig().appVersion;
                } else {
                    version = packageInfo.versionName;
                }
                DeviceInfo.addToMap("ver", version, appMap);
                DeviceInfo.addToMap("build", packageInfo.versionCode + "", appMap);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        contextHashMap.put("app", appMap);

        // add language
        if (this.config!= null && this.config.Ha != null && !this.config.Ha.isEmpty()) {
            // Language and country are joined with a hyphen, so en and US give en-US. An empty
            // country leaves a trailing hyphen, as in en-.
            contextHashMap.put(this.config.Ha, Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
        } else {
            contextHashMap.put("lang", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
        }
        contextHashMap.put("plat", "mobile");
        try {
            // tracker is "android-" followed by the configured appVersion, or by the package
            // versionName when no appVersion is set. For example, appVersion 2.3 gives
            // android-2.3.
            PackageInfo info = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            // update tracker info
            contextHashMap.put("tracker", AppInstance.getInstance().getConfig().appVersion != null && !AppInstance.getInstance().getConfig().appVersion.isEmpty() ? "android-" + AppInstance.getInstance().getConfig().appVersion : "android-" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        myObj.put("ctx", contextHashMap);
        // The URI is rebuilt from the shared builder for each request. The JSON text comes from
        // DeviceInfo.toJson.
        String uri = this.collectorUriBuilder.build().toString();

        LensLog.info("posting payload", DeviceInfo.toJson(myObj).toString());
        System.out.println(new StringBuilder("<<<PAYLOAD>>>").append(DeviceInfo.toJson(myObj).toString()));
        RequestBody body = RequestBody.create(this.jsonMediaType, DeviceInfo.toJson(myObj).toString());
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(uri);
        // The cookie is added later by the client's interceptor, when the request is executed.
        requestBuilder.method("POST", body);
        return requestBuilder.build();
    }

    /**
     * Runs one pass. When the device is online and the store has events, it reads up to queryLimit
     * rows, newest first, and turns them into payloads. It then loads the stored app context and
     * sends everything through sendBatches, either on this thread or as pages on the executor.
     * resetCache is passed on to sendBatches unchanged.
     */
    public void emit(boolean resetCache) {
        LensLog.info("trying to emit", "trying to emit");
        if (DeviceInfo.isOnline(this.context)) {
            if (this.eventStore.getEventCount() > 0L) {
                // get all the events from eventStore
                EventDatabase eventStore = this.eventStore;
                LinkedList<Long> eventIds = new LinkedList<>();
                ArrayList<Payload> payloads = new ArrayList<>();
                // Appending LIMIT to the orderBy argument makes SQLite return at most queryLimit
                // rows, highest ids first. For example, queryLimit 50 gives ORDER BY id DESC LIMIT
                // 50.
                String orderBy = "id DESC LIMIT " + eventStore.queryLimit;
                ArrayList<Map> rows = new ArrayList<>();
                // When the database is closed, rows stays empty and the batch below has no
                // payloads.
                if (eventStore.isDatabaseOpen()) {
                    Cursor cursor = eventStore.database.query("events", eventStore.columns, null, null, null, null, orderBy);
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        HashMap<String, Object> row = new HashMap<>();
                        // Columns are read by position, so these reads depend on the order of
                        // eventStore.columns: 0 is the id, 1 the serialized event map and 2
                        // dateCreated.
                        row.put("id", cursor.getLong(0));
                        row.put("eventData", DeviceInfo.deserialize(cursor.getBlob(1)));
                        row.put("dateCreated", cursor.getString(2));
                        cursor.moveToNext();
                        rows.add(row);
                    }
                    cursor.close();
                }
                for (Map row : rows) {
                    MapPayload payload = new MapPayload();
                    Map eventData = (Map) row.get("eventData");
                    // A row whose eventData deserializes to null still gives an empty payload
                    // together with its id.
                    if (eventData == null) {
                        LensLog.debug(payload.tag, "Map passed in is null, returning without adding map.");
                    } else {
                        payload.map.putAll(eventData);
                    }
                    // eventIds and payloads grow together, so index i of each refers to the same
                    // row. sendBatches relies on this when it pairs ids with requests.
                    eventIds.add((Long) row.get("id"));
                    payloads.add(payload);
                }
                EventBatch eventBatch = new EventBatch(payloads, eventIds);

                // read the stored app context
                Object appContext = null;
                if (this.eventStore.isDatabaseOpen()) {
                    // The app context is the deserialized eventData of the contexts row whose code
                    // is appcontext. If several rows match, the last one read wins; if none match,
                    // it stays null.
                    String query = "SELECT eventData FROM contexts where code=" + DatabaseUtils.sqlEscapeString("appcontext");
                    Cursor cursor = this.eventStore.database.rawQuery(query, null);
                    cursor.moveToFirst();
                    LensLog.warn("fhgf", "" + cursor.getCount());
                    while (!cursor.isAfterLast()) {
                        LensLog.warn("fhgf", "" + cursor.getBlob(0));
                        appContext = DeviceInfo.deserialize(cursor.getBlob(0));
                        cursor.moveToNext();
                    }
                    cursor.close();
                }

                LensLog.info(tag, "events", eventBatch.payloads);

                // With more than ten payloads, the pages run concurrently on executor and emit
                // returns without waiting for them. Ten or fewer payloads are sent on the calling
                // thread.
                if (eventBatch.payloads.size() > 10) {
                    PagedList<Payload> eventPagedList = new PagedList<Payload>(eventBatch.payloads, 10);
                    PagedList<Long> idPagedList = new PagedList<Long>(eventBatch.eventIds, 10);
                    // Only the last page to finish decides whether another pass starts.
                    pagedSuccessCount.set(0);
                    // pendingPages is set before any page is queued. A page that finishes early
                    // therefore always finds a count to decrement.
                    pendingPages.set(eventPagedList.size());
                    for (int i = 0; i < eventPagedList.size(); i++) {
                        // Page i of the payloads and page i of the ids are sent together, copied
                        // into fresh lists for the page's EventBatch.
                        ArrayList<Payload> batchArrayList = new ArrayList<Payload>((Collection)eventPagedList.get(i));
                        ArrayList<Long> idArrayList = new ArrayList<Long>((Collection)idPagedList.get(i));
                        LinkedList<Long> idLinkedList = new LinkedList<Long>(idArrayList);
                        // appContext is reassigned above, so the anonymous Runnable needs this
                        // final copy to capture it.
                        final Object finalAppContext = appContext;
                        Runnable initializationRunnable = new Runnable (){
                            public void run() {
                                sendBatches(resetCache, new EventBatch(batchArrayList, idLinkedList), finalAppContext);
                            }
                        };
                        executor.execute(initializationRunnable);
                    }

                } else {
                    sendBatches(resetCache, eventBatch, appContext);
                }
            } else {
                // With no stored events the loop ends here. Clearing the flag lets a later
                // compareAndSet(false, true) start a new loop.
                this.isEmitting.compareAndSet(true, false);
            }
        }
        else {
            // emitter is not online
            LensLog.warn(tag,"Emitter loop stopping: emitter offline.");
            this.isEmitting.compareAndSet(true, false);
        }
    }

    /**
     * Builds requests from the batch, submits them all, and waits for each result in turn. It then
     * deletes the ids of successful requests from the events table. Finally it either stops the
     * loop or starts the next pass with emit(false). eventBatch.payloads and eventBatch.eventIds
     * must line up by index.
     */
    public final void sendBatches(boolean resetCache, EventBatch eventBatch, Object appContext) {
        // Variables for the batch.
        int eventCount = eventBatch.payloads.size();
        LinkedList<Long> eventIds = eventBatch.eventIds;
        int index = 0;
        LinkedList<BatchRequest> batchRequests = new LinkedList<>();
        long currentBatchSize = 0;
        // Events are taken in groups of settings.maxEventsPerBatch, and each group is further split by
        // size.
        for (; index < eventCount; index += settings.maxEventsPerBatch) {
                // Each new batch
                LinkedList<Long> batchEventIds = new LinkedList<>();
                ArrayList<Payload> batchEventPayloads = new ArrayList<>();
                currentBatchSize = 0;
                for (int i = index; i < index + settings.maxEventsPerBatch && i < eventCount; i++) {
                    // If event is above the size limit, create a separate request.
                    final Payload currentEventPayload = eventBatch.payloads.get(i);
                    // Each event counts as its byte size plus 22, and each request adds 88 more.
                    // The comparisons below test these sums against maxPayloadSize.
                    final long eventSize = currentEventPayload.getByteSize() + 22;

                    // An event that is too large on its own gets a request marked oversized. It is
                    // not added to the running batch, so currentBatchSize does not change.
                    if (eventSize + 88 > this.maxPayloadSize) {
                        // Only the one event. Can't be sent together.
                        ArrayList<Payload> eventPayloads = new ArrayList<>();
                        eventPayloads.add(currentEventPayload);
                        LinkedList<Long> eventId = new LinkedList<>();
                        eventId.add(eventIds.get(i));
                        Request request = this.buildRequest(eventPayloads, appContext);
                        batchRequests.add(new BatchRequest(true, request, eventId));
                    } else {
                        // Example with maxPayloadSize 500 and events of byte size 178, so
                        // eventSize is 200. The first event tests 200+88-1=287 and the second
                        // tests 400+88+0=488; both fit. The third tests 600+88+1=689, so the first
                        // two are sent together and the third starts a new batch.
                        currentBatchSize += eventSize;
                        // Add the request overhead and the separators between events.
                        // If batch too big, break to send batch and start a new one.
                        if (currentBatchSize + 88 + (batchEventPayloads.size() - 1) > this.maxPayloadSize) {
                            Request request = this.buildRequest(batchEventPayloads, appContext);
                            batchRequests.add(new BatchRequest(false, request, batchEventIds));
                            batchEventPayloads = new ArrayList<>();
                            batchEventIds = new LinkedList<>();
                            // The new batch holds only the event that did not fit, so its size
                            // restarts from that event alone.
                            currentBatchSize = eventSize;

                            batchEventPayloads.add(currentEventPayload);
                            batchEventIds.add(eventIds.get(i));
                        } else {
                            batchEventPayloads.add(currentEventPayload);
                            batchEventIds.add(eventIds.get(i));
                        }
                    }
                }
                // Whatever is left at the end of each group of maxEventsPerBatch events is flushed
                // here, so no request spans two groups.
                if (!batchEventPayloads.isEmpty()) {
                    Request request = this.buildRequest(batchEventPayloads, appContext);
                    batchRequests.add(new BatchRequest(false, request, batchEventIds));
                }
            }
        LensLog.info("requests", "requests", batchRequests.size());

        LinkedList<TimedBatch> timedBatchResults = new LinkedList<>();

        LinkedList<Future<Integer>> futureResultCodes = new LinkedList<>();

        // Every request is submitted before any result is awaited, so the posts can run at the
        // same time on AppInstance's executor.
        for (BatchRequest response: batchRequests) {
            Request request = response.request;
            PostTask postTask = new PostTask(this, request);
            Future<Integer> future = AppInstance.getExecutor().submit(postTask);
            futureResultCodes.add(future);
        }

        LensLog.info(tag, "Request Futures: %s", futureResultCodes.size());
        for (int n = 0; n < futureResultCodes.size(); n++) {
            int result = -1;
            try {
                // Futures are awaited in list order, each for up to five seconds from when its own
                // wait begins. On interruption, failure or timeout, result stays -1, which lies
                // outside the 200 to 299 range.
                result = futureResultCodes.get(n).get(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                LensLog.warn(tag, "Request Future was interrupted: %s", e.getMessage());
            } catch (ExecutionException e) {
                LensLog.warn(tag, "Request Future failed: %s", e.getMessage());
            } catch (TimeoutException e) {
                LensLog.warn(tag, "Request Future had a timeout: %s", e.getMessage());
            }
            LensLog.info("<<<CODE>>", String.valueOf(result));
            System.out.println("<<CODE>>" + result);
            // Oversized requests are recorded as successful whatever their result, so their events
            // are deleted when the database is open. Other requests succeed only with a result
            // from 200 through 299.
            if (batchRequests.get(n).oversized) {
                timedBatchResults.add(new TimedBatch(true, batchRequests.get(n).eventIds));
            } else {
                timedBatchResults.add(new TimedBatch(result >= 200 && result < 300, batchRequests.get(n).eventIds));
            }

        }
        LensLog.info(tag, "results"+timedBatchResults+"jhk");
        LensLog.info(tag, "Processing emitter results.");
        // Did all succeed?
        LinkedList<Long> allSuccesses = new LinkedList<>();
        int successCount = 0;
        int failCount = 0;


        // Separate all the IDs that were successfully sent off, to delete their relevant events.
        for (TimedBatch res: timedBatchResults) {
            if (res.success) {
                // When resetCache is set, DeviceInfo.cache is cleared for each successful batch.
                if(resetCache) {
                    DeviceInfo.cache= null;
                }
                for (Long id : res.eventIds) {
                    allSuccesses.add(id);
                }
                // Both counts are in events, not requests. A failed batch of 4 events adds 4 to
                // failCount.
                successCount += res.eventIds.size();
            } else {
                failCount += res.eventIds.size();
                LensLog.warn(tag, "Request sending failed but we will retry later.");
            }
        }

        // Remove sent events from the EventStore.
        EventDatabase eventStore = this.eventStore;
        // removed stays -1 in the log when the database is closed.
        int removed = -1;
        if (allSuccesses.size() != 0) {
            if (eventStore.isDatabaseOpen()) {
                SQLiteDatabase database = eventStore.database;
                String ids = "";
                // Builds a comma-separated id list for the IN clause; for example, ids 3, 5 and 9
                // give 3,5,9. Null ids are skipped, and a trailing comma left by a skipped last id
                // is trimmed before the delete.
                for (int n = 0; n < allSuccesses.size(); n++) {
                    if (allSuccesses.get(n) != null) {
                        ids = ids + Long.toString(allSuccesses.get(n).longValue());
                        if (n < allSuccesses.size() - 1) {
                            ids = ids + ",";
                        }
                    }
                }
                removed = database.delete("events",
                        "id in (" + (ids.substring(ids.length() - 1).equals(",") ? ids.substring(0, ids.length() - 1) : ids) + ")",
                        null);
            }
            LensLog.info(eventStore.tag, "Removed events from database: %s", removed);
        }
        LensLog.info("printing tag *****", tag);
        LensLog.info(tag, "Success Count: %s" + successCount);
        LensLog.info(tag, "Failure Count: %s" + failCount);

        // On a paged pass, each page adds its successes and decrements pendingPages, and every
        // page except the last returns here. With three pages, the first two to finish return. The
        // third then decides using the successes of all pages together with its own failCount.
        if (pendingPages.get() > 0) {
            pagedSuccessCount.addAndGet(successCount);
            if (pendingPages.decrementAndGet() > 0) {
                return;
            }
            successCount = pagedSuccessCount.get();
        }
        // The loop stops only when this pass had failures and no successes. Otherwise emit(false)
        // starts the next pass, which ends the loop once the store is empty or the device is
        // offline.
        if (failCount > 0 && successCount == 0) {
            if (DeviceInfo.isOnline(this.context)) {
                // The logged collector URI has its query string removed.
                LensLog.warn(tag, "Ensure collector path is valid: %s" + this.collectorUriBuilder.build().buildUpon().clearQuery().build().toString());
            }
            LensLog.warn(tag, "Emitter loop stopping: failures.");
            this.isEmitting.compareAndSet(true, false);
        } else {
            // Passes after the first run with resetCache false, so DeviceInfo.cache is cleared
            // only during the pass that was started with true.
            emit(false);
        }
    }
}
