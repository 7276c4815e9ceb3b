/*
 * Static helpers with no shared state: card-stack size math, where getSizeForOrientation picks
 * getHorizontalSize or getVerticalSize and both rely on getItemPosition; the choice of player
 * cards and playable video variants from Twitter models; loading and ranking of service providers;
 * checks on, and construction of, an Open Measurement ad session, which reads its script through
 * readOmidScript; and a choice between two scheduler types.
 */
package app.media.util;

import c.h.a.a.a.c.g_2;
import c.h.a.a.a.c.h_2;
import c.h.a.a.a.c.j_2;
import c.h.a.a.a.c.k_2;
import com.twitter.sdk.android.core.models.Card;
import com.twitter.sdk.android.core.models.MediaEntity;
import com.twitter.sdk.android.core.models.UserValue;
import com.twitter.sdk.android.core.models.VideoInfo;
import q.c.c1;
import q.c.k1.e2;
import q.c.k1.j1;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.BaseResponseData;
import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.model.RemoteConfigDomainPlayerEvents;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.MainActivity;
import api.ApiManager;
import api.ApiResponse;
import api.ApiUrls;
import api.ResponseCallback;
import api.SdkState;
import app.content.cards.SelectionHolder;
import app.login.DateUtils;
import app.login.RecyclerViewHolder;
import app.login.SubscribedPacksCallback;
import app.msisdn.AppConfig;
import app.msisdn.NetworkUtils;
import app.network.request2.AnalyticsRequest;
import app.network.request2.SubscribedPacksRequest;
import app.player.PlayerConfig;
import ad.vast.tracking.VastParseException;
import ad.vast.tracking.TrackingEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.ScalarSubscription;
import io.reactivex.plugins.RxJavaPlugins;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.CertificatePinner;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * MediaUtils' members that belong to the SDKs the app bundled (card-stack layout sizes, Twitter
 * cards, service loading, IAB Open Measurement sessions, a coroutine scheduler) and reach those SDKs'
 * shrunk internals. Nothing calls them under these names; they stay out of the build.
 */
public class MediaSdkUtils {
	 /**
	  * A null card gives 0; otherwise the card's orientation alone selects which helper measures
	  * it.
	  */
	 public static int getSizeForOrientation(c.m.c.c.a card, int position) {
	        //Invalid card
	        if (card == null) {
	            return 0;
	        }

	        //Return width if orientation is horizontal
	        if (card.b() == c.m.c.c.b_2.HORIZONTAL) {
	            return getHorizontalSize(card, position);
	        }
	        //return height if orietation is vertical
	        else {
	            return getVerticalSize(card, position);
	        }
	    }

	    /**
	     * A horizontal card takes getItemPosition's offset for position; any other card takes c_4,
	     * tripled for DROP. e is added either way: a vertical DROP card with c_4 = 100 and e = 8
	     * gives 3 × 100 + 8 = 308.
	     */
	    public static int getHorizontalSize(c.m.c.c.a card, int position) {
	        if (card == null) {
	            return 0;
	        }
	        int size = 0;
	        //Get width if card is horizontal
	        if (card.b() == c.m.c.c.b_2.HORIZONTAL) {
	            size = getItemPosition(card, position);
	        } else {
	            //Get width if card is vertical
	            size = card.c_4;
	            //If type is drop then triple the card size
	            if (card.a() == c.m.b.d.a.DROP) {
	                size = 3 * size;
	            }
	        }
	        return size + card.e;
	    }

	    /**
	     * The mirror of getHorizontalSize: here a horizontal card takes c_4 (tripled for DROP),
	     * any other card takes getItemPosition's offset, and f is added instead of e.
	     */
	    public static int getVerticalSize(c.m.c.c.a card, int position) {
	        if (card == null) {
	            return 0;
	        }
	        int size = 0;
	        //Get height if orientation is horizontal
	        if (card.b() == c.m.c.c.b_2.HORIZONTAL) {
	            size = card.c_4;
	            //If type is drop then triple the card size
	            if (card.a() == c.m.b.d.a.DROP) {
	                size = 3 * size;
	            }
	        }
	        //Get Height if orientation is vertical
	        else {
	            size = getItemPosition(card, position);
	        }
	        return size + card.f;
	    }

	    /**
	     * Walks the items one by one, building each item's offset from the previous one, and
	     * returns as soon as the index equals position. Example with cardSpacePerItem 100,
	     * spacingBetweenCard 20 and interSpacing 10: item 0 gives 110 and offset becomes 230, item
	     * 1 gives 340 and offset becomes 460, item 2 gives 570.
	     */
	    public static int getItemPosition(c.m.c.c.a card, int position) {
	        //Total Number of Cards
	        int numberOfCards = card.s;
	        //Width of each card
	        int cardSpacePerItem = card.c_4;
	        //Spacing between two cards
	        int spacingBetweenCard = card.i;
	        //InterSpacing
	        int interSpacing = card.d;
	        int offset = 0;
	        //Iterate through each card to add total width
	        for (int i = 0; i < numberOfCards; i++) {
	            // spacingBetweenCard / 2 is integer division, so a spacing of 21 counts as 10 on
	            // each side.
	            int spaceForNextItem = cardSpacePerItem + spacingBetweenCard / 2 + offset;
	            //Return the coordinate once the index matches the position
	            if (position == i) {
	                return spaceForNextItem;
	            } else {
	                offset = spaceForNextItem + interSpacing + cardSpacePerItem + spacingBetweenCard / 2;
	            }
	        }
	        // Reached only when position is negative or not below numberOfCards: the offset after
	        // the last item is returned, with room for two more items added for DROP; with
	        // numberOfCards 0 this is 0, or 2 × cardSpacePerItem for DROP.
	        if(card.a() == c.m.b.d.a.DROP){
	            offset = offset +(2*cardSpacePerItem);
	        }
	        return offset;
	    }

	    /**
	     * True only when the name is player or vine and the site binding's idStr parses to the one
	     * accepted id; a missing site entry or a non-numeric idStr gives false.
	     */
	    public static boolean isPlayerCard(Card card) {
	        boolean isPlayerCard = "player".equals(card.name) || "vine".equals(card.name);
	        if (!isPlayerCard) {
	            return false;
	        }
	        boolean isTwitterCard = false;
	        UserValue siteEntry = card.bindingValues.get("site");
	        if (siteEntry != null) {
	            try {
	                // Parsed as a long and compared by value, so an idStr with leading zeros still
	                // matches.
	                isTwitterCard = Long.parseLong(siteEntry.idStr) == 586671909L;
	            } catch (NumberFormatException e) {
	                isTwitterCard = false;
	            }
	        }
	        return isTwitterCard;
	    }

	    /**
	     * Returns the first MP4 or HLS variant in list order, not the best one by bitrate; null
	     * when no variant has either type.
	     */
	    public static VideoInfo.Variant  findPlayableVariant(MediaEntity  mediaEntity) {
	        for(VideoInfo.Variant videoVariant : mediaEntity.videoInfo.variants) {
	            boolean isMP4Type = "video/mp4".equals(videoVariant.contentType);
	            boolean isHLSType =  "application/x-mpegURL".equals(videoVariant.contentType);
	            boolean isPlayableVariant = isMP4Type || isHLSType;
	            if (isPlayableVariant) {
	                return videoVariant;
	            }
	        }
	        return null;
	    }

	    /**
	     * Gathers providers of service, keeps those that filter.a accepts and sorts them by
	     * filter.b from highest to lowest; the returned list cannot be modified.
	     */
	    public static <T> List<T> loadServices(Class<T> service, Iterable<Class<?>> classes,
	                                           ClassLoader classLoader, c1<T> filter) {

	        Iterable<T> serviceProviders;

	        // The probe loads the class without initializing it; finding it through classLoader is
	        // taken to mean the code runs on Android, where the given classes are used in place of
	        // ServiceLoader lookups.
	        boolean androidPresent = true;
	        try {
	            Class.forName("android.app.Application", false, classLoader);
	        } catch (Exception ignored) {
	            androidPresent = false;
	        }

	        if (androidPresent) {
	            List<T> list = new ArrayList<>();
	            for (Class<?> clazz : classes) {
	                try {
	                    // Each class needs a public no-argument constructor and must be a subtype
	                    // of service, since asSubclass throws ClassCastException otherwise; any
	                    // such failure stops the whole load as a ServiceConfigurationError naming
	                    // the class.
	                    list.add(clazz.asSubclass(service).getConstructor().newInstance());
	                } catch (Throwable e) {
	                    throw new ServiceConfigurationError(String.format("Provider %s could not be instantiated %s", clazz.getName(), e), e);
	                }
	            }
	            serviceProviders = list;
	        } else {
	            ServiceLoader<T> loader = ServiceLoader.load(service, classLoader);
	            serviceProviders = loader;
	            // If the given loader finds no provider, the lookup is repeated with
	            // ServiceLoader's default loader, the thread's context class loader.
	            if (!loader.iterator().hasNext()) {
	                serviceProviders = ServiceLoader.load(service);
	            }
	        }

	        List<T> result = new ArrayList<>();
	        for (T item : serviceProviders) {
	            if (filter.a(item)) {
	                result.add(item);
	            }
	        }
	        // reverseOrder flips the whole comparison, so ties on filter.b are also ordered by
	        // class name from Z to A. Example: b values 1 and 5 put the 5 first.
	        Collections.sort(
	                result,
	                Collections.reverseOrder(
	                        new Comparator<T>() {
	                            @Override
	                            public int compare(T o1, T o2) {
	                                int diff = filter.b(o1) - filter.b(o2);
	                                if (diff != 0 ) return diff;
	                                return o1.getClass().getName().compareTo(o2.getClass().getName());
	                            }
	                        }));
	        return Collections.unmodifiableList(result);
	    }

	    /**
	     * Throws unless f is true and g is false; the f check comes first, so a value with f false
	     * and g true reports the first message.
	     */
	    public static void assertSessionStarted(k_2 adSessionInternal) {
	        if (!adSessionInternal.f) {
	            throw new IllegalStateException("AdSession is not started");
	        } else if (adSessionInternal.g) {
	            throw new IllegalStateException("AdSession is finished");
	        }
	    }

	    /**
	     * Checks only g, so it also passes for a value whose f is false.
	     */
	    public static void assertNotFinished(k_2 adSessionInternal) {
	        if (adSessionInternal.g) {
	            throw new IllegalStateException("AdSession is finished");
	        }
	    }

	    /**
	     * Any value other than h_2.NATIVE throws, null included.
	     */
	    public static void assertImpressionAllowed(k_2 adSessionInternal) {
	        if (h_2.NATIVE != adSessionInternal.b.a) {
	            throw new IllegalStateException("Impression event is not expected from the Native AdSession");
	        }
	    }

	    /**
	     * Builds the session configuration and context from creativeType and customReferenceData,
	     * checking each part along the way; any failed check throws before a k_2 is created.
	     */
	    public static c.h.a.a.a.c.b_2 createAdSession(Context context, String customReferenceData,
	                                                  c.h.a.a.a.c.f_2 creativeType) throws MalformedURLException {
	        c.h.a.a.a.a.a(context.getApplicationContext());
	        // AUDIO creatives get AUDIBLE and all others VIEWABLE; media events stay with the
	        // NATIVE owner except for HTML_DISPLAY and NATIVE_DISPLAY, which get NONE.
	        g_2 impressionType = creativeType == c.h.a.a.a.c.f_2.AUDIO ? g_2.AUDIBLE : g_2.VIEWABLE;
	        h_2 impressionOwner = h_2.NATIVE;
	        h_2 mediaEventsOwner = creativeType != c.h.a.a.a.c.f_2.HTML_DISPLAY
	                && creativeType != c.h.a.a.a.c.f_2.NATIVE_DISPLAY ? impressionOwner : h_2.NONE;
	        checkNotNull(creativeType, "CreativeType is null");
	        checkNotNull(impressionType, "ImpressionType is null");
	        checkNotNull(impressionOwner, "Impression owner is null");
	        // The owner is fixed to NATIVE above, so this check and the JavaScript-owner checks
	        // below can only fail for creativeType DEFINED_BY_JAVASCRIPT, which always throws.
	        if (impressionOwner == h_2.NONE) {
	            throw new IllegalArgumentException("Impression owner is none");
	        }
	        if (creativeType == c.h.a.a.a.c.f_2.DEFINED_BY_JAVASCRIPT && impressionOwner == h_2.NATIVE) {
	            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
	        }
	        if (impressionType == g_2.DEFINED_BY_JAVASCRIPT && impressionOwner == h_2.NATIVE) {
	            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
	        }
	        c.h.a.a.a.c.c_2 configuration = new c.h.a.a.a.c.c_2(creativeType, impressionType, impressionOwner,
	                mediaEventsOwner, false);
	        checkNotEmpty("com.iab.omid.sampleapp", "Name is null or empty");
	        checkNotEmpty("1.36.1", "Version is null or empty");
	        c.h.a.a.a.c.i_2 partner = new c.h.a.a.a.c.i_2("com.iab.omid.sampleapp", "1.36.1");
	        String omidScript = readOmidScript(context);
	        URL url = new URL("https://s3-us-west-2.amazonaws.col/omsdk-files/compliance-js/omid-validation-verification-script-v1.js");
	        checkNotEmpty("dummyVendor", "VendorKey is null or empty");
	        checkNotNull(url, "ResourceURL is null");
	        checkNotEmpty("http://omid-android-reference-app/sendMessage?msg=", "VerificationParameters is null or empty");
	        List verificationScripts = Collections.singletonList(new j_2("dummyVendor", url,
	                "http://omid-android-reference-app/sendMessage?msg="));
	        checkNotNull(partner, "Partner is null");
	        checkNotNull(omidScript, "OM SDK JS script content is null");
	        checkNotNull(verificationScripts, "VerificationScriptResources is null");
	        // The limit is on String.length(), counted in UTF-16 units, so 256 units pass and 257
	        // throw.
	        if (customReferenceData.length() > 256) {
	            throw new IllegalArgumentException("CustomReferenceData is greater than 256 characters");
	        }
	        c.h.a.a.a.c.d_2 sessionContext = new c.h.a.a.a.c.d_2(partner, null, omidScript, verificationScripts, null,
	                customReferenceData, c.h.a.a.a.c.e_2.NATIVE);
	        // This static flag must be set by the time the session is built; the call made first
	        // with the application context runs before the flag is read.
	        if (!c.h.a.a.a.a.a_4.a) {
	            throw new IllegalStateException("Method called before OM SDK activation");
	        }
	        checkNotNull(configuration, "AdSessionConfiguration is null");
	        checkNotNull(sessionContext, "AdSessionContext is null");
	        return new k_2(configuration, sessionContext);
	    }

	    /**
	     * Sizes the buffer with available() and reads once, decoding only the bytes read as UTF-8;
	     * an empty resource gives an empty string, and an IOException while reading or closing
	     * becomes an UnsupportedOperationException.
	     */
	    public static String readOmidScript(Context context) {
	        Resources resources = context.getResources();
	        try (InputStream inputStream = resources.openRawResource(R.raw.omsdk_v1)) {
	            byte[] buffer = new byte[inputStream.available()];
	            int read = inputStream.read(buffer);
	            return new String(buffer, 0, read, "UTF-8");
	        } catch (IOException e) {
	            throw new UnsupportedOperationException("Yikes, omid resource not found", e);
	        }
	    }

	     /**
	      * Returns a new e2 while the static e2.d is null, and a new q.c.k1.j_2 once it is set;
	      * each call creates a new object.
	      */
	     public static j1 createPlatformScheduler() {
	        if (e2.d == null) {
	            return new e2();
	        }else {
	            return new q.c.k1.j_2();
	        }
	    }
}
