/*
 * Static helpers shared across the app: network and device checks, URL query building and parsing,
 * time and duration formatting, JSON getters that turn failures into ad-parse errors,
 * reactive-streams request accounting, AES string encryption, and ExoPlayer media-source and DRM
 * setup. Several methods form the start-up path. refreshConfig either requests subscribed packs or
 * calls loadMenu, and loadMenu's callbacks pass a menu list to launchMainActivity, which starts
 * the main screen and finishes the calling activity. Mutable static fields carry state between
 * these calls. refreshConfig clears launchMessage, launchMainActivity consumes and clears
 * launchExtras, hasRetriedMenu stops repeated session refreshes, and getHostAndScheme rewrites the
 * host and scheme fields on each call.
 */
package app.media.util;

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

public class MediaUtils {
	
	    /**
	     * Host and scheme last chosen by getHostAndScheme through the domain_meta remote-config
	     * rules; both become null when the URL matched an ignore entry of that rule set.
	     */
	    public static String metaHost;
	    /**
	     * Player counterparts of the meta fields, written by getHostAndScheme from the
	     * domain_playerevents rules, and likewise set to null on an ignore match.
	     */
	    public static String playerHost;
	    public static String metaScheme;
	    public static String playerScheme;
	    /**
	     * Set from ApiUrls by getHostAndScheme each time a URL containing "/media" is resolved
	     * with the sub-domain flag on.
	     */
	    public static String subDomainHost;
	    public static String subDomainScheme;
	

	    /**
	     * Becomes true the first time loadMenu retries after an invalid-session 401. While it is
	     * true, further such errors go straight to the cached menu instead of refreshing the
	     * session again. Nothing in this class resets it.
	     */
	    public static boolean hasRetriedMenu=false;

	    /**
	     * Copied into the MainActivity intent as the launchMessage extra by launchMainActivity;
	     * refreshConfig sets it back to null at the start of a new pass.
	     */
	    public static String launchMessage;

	    /**
	     * Optional extras whose c_layout, c_name_count, c_name and c_title strings are copied onto
	     * the MainActivity intent. launchMainActivity sets this to null after reading it, so the
	     * extras apply to one launch.
	     */
	    public static Bundle launchExtras;
	    
	    
	    /**
	     * The Disposable wraps a runnable that does nothing, so disposing it just marks it
	     * disposed with no side effect.
	     */
	    public static Disposable createEmptyScheduler(){
	        return Disposables.fromRunnable(Functions.EMPTY_RUNNABLE);
	    }
	    /**
	     * Builds an OkHttp certificate pinner for the wildcard host pattern given. Each add call
	     * adds one more accepted SHA-1 pin for that same pattern rather than replacing the earlier
	     * ones, so a chain matching any listed pin is accepted.
	     */
	    public static CertificatePinner buildTwitterPinner() {
	        CertificatePinner.Builder builder = new CertificatePinner.Builder();
	           builder.add("*.twitter.com", "sha1/I0PRSKJViZuUfUYaeX7ATP7RcLc=");
	        builder.add("*.twitter.com", "sha1/VRmyeKyygdftp6vBg5nDu2kEJLU=");

	        builder.add("*.twitter.com", "sha1/Eje6RRfurSkm/cHN/r7t8t7ZFFw=");

	        builder.add("*.twitter.com", "sha1/Wr7Fddyu87COJxlD/H8lDD32YeM=");

	        builder.add("*.twitter.com", "sha1/GiG0lStik84Ys2XsnA6TTLOB5tQ=");

	        builder.add("*.twitter.com", "sha1/IvGeLsbqzPxdI0b0wuj2xVTdXgc=");

	        builder.add("*.twitter.com", "sha1/7WYxNdMb1OymFMQp4xkGn5TBJlA=");

	        builder.add("*.twitter.com", "sha1/sYEIGhmkwJQf+uiVKMEkyZs0rMc=");

	        builder.add("*.twitter.com", "sha1/PANDaGiVHPNpKri0Jtq6j+ki5b0=");

	        builder.add("*.twitter.com", "sha1/u8I+KQuzKHcdrT6iTb30I70GsD0=");

	        builder.add("*.twitter.com", "sha1/wHqYaI2J+6sFZAwRfap9ZbjKzE4=");

	        builder.add("*.twitter.com", "sha1/cTg28gIxU0crbrplRqkQFVggBQk=");

	        builder.add("*.twitter.com", "sha1/sBmJ5+/7Sq/LFI9YRjl2IkFQ4bo=");

	        builder.add("*.twitter.com", "sha1/vb6nG6txV/nkddlU0rcngBqCJoI=");

	        builder.add("*.twitter.com", "sha1/nKmNAK90Dd2BgNITRaWLjy6UONY=");

	        builder.add("*.twitter.com", "sha1/h+hbY1PGI6MSjLD/u/VR/lmADiI=");

	        builder.add("*.twitter.com", "sha1/Xk9ThoXdT57KX9wNRW99UbHcm3s=");

	        builder.add("*.twitter.com", "sha1/1S4TwavjSdrotJWU73w4Q2BkZr0=");

	        builder.add("*.twitter.com", "sha1/gzF+YoVCU9bXeDGQ7JGQVumRueM=");

	        builder.add("*.twitter.com", "sha1/aDMOYTWFIVkpg6PI0tLhQG56s8E=");

	        builder.add("*.twitter.com", "sha1/Vv7zwhR9TtOIN/29MFI4cgHld40=");
	        return builder.build();
	    }




	    /**
	     * Uses the system display metrics rather than a Context's and truncates toward zero. For
	     * example, 10 dp at density 2.75 gives 27.5, returned as 27.
	     */
	    public static int dpToPx(int dp) {
	        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
	    }
	    public static boolean isNetworkConnected(Context ctx) {

	        ConnectivityManager cm = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);

	        // A null active network means no connection, so the method returns false without
	        // calling isConnected.
	        NetworkInfo ni = cm.getActiveNetworkInfo();
	        if (ni != null && ni.isConnected())
	            return true;
	        else
	            return false;
	    }
	    /**
	     * Unlike isNetworkConnected, this checks only the type of the active network and never
	     * calls isConnected. A null active network returns false.
	     */
	    public static boolean isWifiConnected(Context ctx) {

	        ConnectivityManager cm = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
	        if (networkInfo == null) {
	            return false;
	        }
	        int networkType = networkInfo.getType();
	        if (networkType == ConnectivityManager.TYPE_WIFI) {
	            return true;
	        } else {
	            return false;
	        }
	    }
	    /** The player's controls hide (and the orientation follows the device) while auto-rotate is on. */
	    public static boolean shouldAutoHideControls(Context context) {
	        // The system auto-rotate setting is read with a default of 0, so a missing setting
	        // counts as off.
	        return android.provider.Settings.System.getInt(context.getContentResolver(),
	                android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
	    }

	    public static boolean isTablet(Context context) {
	        // The answer comes from a boolean resource, so it follows whichever resource qualifier
	        // set matches the device configuration.
	        return context.getResources().getBoolean(R.bool.isTablet);
	    }
	    /**
	     * Null gives an empty string instead of an exception. The form encoding turns spaces into
	     * '+' and leaves '*' as is; encodeUrlComponent rewrites both.
	     */
	    public static String urlEncode(String s) {
	        if(s == null) return "";
	        try {
	            return URLEncoder.encode(s, "UTF8");
	        } catch (UnsupportedEncodingException e) {
	            // UTF-8 exists on every Java platform, so this wrap only satisfies the checked
	            // exception.
	            throw new RuntimeException(e.getMessage(), e);
	        }
	    }
	    /**
	     * Null gives an empty string. Form decoding turns '+' into a space, so a literal plus must
	     * arrive as %2B.
	     */
	    public static String urlDecode(String s) {
	        if(s == null) return "";
	        try {
	            return URLDecoder.decode(s, "UTF8");
	        } catch (UnsupportedEncodingException e) {
	            throw new RuntimeException(e.getMessage(), e);
	        }
	    }
	    public static boolean isViewVisible(View view)
	    {
	        // Only the view's own visibility and alpha are checked; a hidden parent or an
	        // off-screen position still counts as visible here.
	        return view.getVisibility() == View.VISIBLE && view.getAlpha() > 0.0;
	    }
	    /**
	     * Null becomes the shared empty list. Otherwise the result is a read-only view over the
	     * caller's list, so later changes to that list still show through.
	     */
	    public static <T> List<T> unmodifiableOrEmpty(List<T> list) {
	        if (list == null) {
	            return Collections.emptyList();
	        } else {
	            return Collections.unmodifiableList(list);
	        }
	    }

	    /**
	     * Opens the URL in a Custom Tab when some app that handles a plain web link also exposes
	     * the Custom Tabs service, and otherwise with an ordinary VIEW intent. A null or empty URL
	     * opens nothing in either branch.
	     */
	    public static void openInCustomTab(Context context, String Url) {
	        // Get default browser
	        Uri uri = Uri.parse( "https://www.google.com/" );
	        Intent defaultBrowserIntent = new Intent(Intent.ACTION_VIEW, uri);
	        PackageManager packageManager = context.getPackageManager();
	        // Lists every activity able to open a fixed web URL, as a probe for the installed
	        // browsers.
	        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(defaultBrowserIntent, 0);
	        boolean defaultBrowserHandlesCustomTabs = false;
	        // Each browser package is asked whether it exports the Custom Tabs service. The first
	        // one that does ends the loop.
	        for(ResolveInfo info : resolveInfoList)
	        {
	            Intent serviceIntent = new Intent();
	            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
	            serviceIntent.setPackage(info.activityInfo.packageName);
	            ResolveInfo resolveInfo = packageManager.resolveService(serviceIntent, 0);
	            if(resolveInfo != null)
	            {
	                defaultBrowserHandlesCustomTabs = true;
	                break;
	            }
	        }
	        if(defaultBrowserHandlesCustomTabs && ! TextUtils.isEmpty(Url)) {
	            // Default browser handles Custom Tabs
	            Intent intent = new Intent(Intent.ACTION_VIEW);
	            intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false);
	            // OR-ing in 0xff000000 forces the alpha byte to fully opaque, whatever alpha the
	            // resource color had.
	            Integer color = context.getResources().getColor(R.color.app_newtheme_color_70) | 0xff000000;
	            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
	            intent.putExtra("android.support.customtabs.extra.CLOSE_BUTTON_ICON",
	                    BitmapFactory.decodeResource(context.getResources(), R.drawable.back_icon));
	            // The Custom Tabs protocol recognises such an intent by the presence of the
	            // session extra, so a null binder is stored under that key when none is there.
	            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
	                Bundle extras = new Bundle();
	                extras.putBinder("android.support.customtabs.extra.SESSION", null);
	                intent.putExtras(extras);
	            }
	            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
	            Bundle exitAnimations = new Bundle();
	            if (color != null) {
	                exitAnimations.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color.intValue());
	            }
	            intent.putExtras(exitAnimations);
	            // All options go in as raw extra keys on a plain VIEW intent, the same keys a
	            // Custom Tabs intent builder would set.
	            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 2);
	            intent.addCategory(Intent.CATEGORY_DEFAULT);
	            intent.addCategory(Intent.CATEGORY_BROWSABLE);
	            intent.setData(Uri.parse(Url));
	            ContextCompat.startActivity(context, intent, null);
	        }
	        else if(!TextUtils.isEmpty(Url)) {
	            // Default browser does NOT handle Custom Tabs, just load URL normally
	            try {
	                // Fallback path: any failure to start the activity, such as no app for the
	                // URL, is caught and dropped here. The Custom Tabs branch above does not catch
	                // its launch failure.
	                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Url));
	                context.startActivity(i);
	            }catch (Exception e){
	                String message = e.getMessage();
	            }
	        }
	    }
	    public static boolean startActivityIfResolvable(Context context, Intent intent) {
	        // Starting only when at least one activity resolves the intent avoids the
	        // ActivityNotFoundException that startActivity would throw. The return value tells
	        // whether the activity was started.
	        if (!context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
	            context.startActivity(intent);
	            return true;
	        }
	        return false;
	    }
	    public static void appendStringParam(Uri.Builder builder, String name, String value) {
	        // Null or empty values are skipped, so optional parameters never appear as empty keys
	        // in the query.
	        if(value != null && value.length() > 0) {
	            builder.appendQueryParameter(name, value);
	        }
	    }

	    public static void appendIntParam(Uri.Builder builder, String name, int value) {
	        // Zero is treated as unset, so a real value of 0 can never be sent through this
	        // helper.
	        if(value != 0) {
	            builder.appendQueryParameter(name, String.valueOf(value));
	        }
	    }

	    public static void appendListParam(Uri.Builder builder, String name, List value, String delimiter) {
	        // Elements are joined by their toString with the delimiter between them. For example,
	        // [1, 2, 3] with "," adds name=1,2,3. A null or empty list adds nothing. The joined
	        // text still passes through appendStringParam, so a single element whose text is empty
	        // is dropped too.
	        if(value != null && value.size() > 0) {
	            StringBuilder sb = new StringBuilder();
	            for(int i = 0, l = value.size() - 1; i <= l; i++) {
	                sb.append(value.get(i));
	                if(i < l) {
	                    sb.append(delimiter);
	                }
	            }
	            appendStringParam(builder, name, sb.toString());
	        }
	    }

	    public static void appendFloatListParam(Uri.Builder builder, String name, List<Float> value, String delimiter) {
	        if(value != null && value.size() > 0) {
	            StringBuilder sb = new StringBuilder();
	            for(int i = 0, l = value.size() - 1; i <= l; i++) {
	                Float v = value.get(i);
	                // Whole numbers lose their decimal part, so [1.0, 2.5] with "," becomes
	                // "1,2.5" rather than "1.0,2.5". A null element throws at intValue.
	                int iv = v.intValue();
	                if(v == iv) {
	                    sb.append(String.valueOf(iv));
	                } else {
	                    sb.append(String.valueOf(v));
	                }
	                if(i < l) {
	                    sb.append(delimiter);
	                }
	            }
	            appendStringParam(builder, name, sb.toString());
	        }
	    }
	    /**
	     * Reads "h:m:s", "m:s" or "s", counting from the right. For example, "1:02:03.5" gives 3.5
	     * + 60*2 + 3600*1 = 3723.5. Seconds may be fractional, but minutes and hours go through
	     * Integer.parseInt, so "1.5:00" returns NaN. Parts beyond the third from the right are
	     * ignored.
	     */
	    public static float parseTimeToSeconds(String time){
	        if(time == null) {
	            return Float.NaN;
	        }

	        // An empty string splits into one empty part; parsing that part throws, so the method
	        // returns NaN.
	        String[] parts = time.split(":");
	        if (parts == null || parts.length == 0) {
	            return Float.NaN;
	        }
	        try {
	            float seconds = 0;

	            // The NaN checks skip only a part that parses to NaN, the literal text "NaN",
	            // which then counts as 0. Text that is not a number throws and ends in the catch
	            // below.
	            if (parts != null && parts.length > 0 && !Float.isNaN(Float.parseFloat(parts[parts.length - 1]))) {
	                seconds = Float.parseFloat(parts[parts.length - 1]);
	            }
	            int minutes = parts != null && parts.length >= 2 && !Float.isNaN(Float.parseFloat(parts[parts.length - 2])) ? Integer.parseInt(parts[parts.length - 2]) : 0;
	            int hours = parts != null && parts.length >= 3 && !Float.isNaN(Float.parseFloat(parts[parts.length - 3])) ? Integer.parseInt(parts[parts.length - 3]) : 0;
	            return seconds+(60*minutes)+(3600*hours);
	        }catch (NumberFormatException e){
	            return Float.NaN;
	        }
	    }
	    /**
	     * The error goes to the global RxJava error hook instead of being thrown, naming the
	     * subscriber class that was used for more than one subscription.
	     */
	    public static void reportMultipleSubscribe(Class<?> next) {
	        StringBuilder sb = new StringBuilder();
	        String descr = sb
	                .append("It is not allowed to subscribe with a(n) ")
	                .append(next.getName())
	                .append(" multiple times. Please create a fresh instance of ")
	                .append(next.getName())
	                .append(" and subscribe that to the target source instead.")
	                .toString();
	        RxJavaPlugins.onError(new ProtocolViolationException(descr));
	    }
	    /**
	     * Saturating add for request counts. It relies on both inputs being non-negative, as
	     * reactive-streams requests are, so a negative sum can only mean overflow. For example,
	     * Long.MAX_VALUE - 1 plus 5 wraps negative and returns Long.MAX_VALUE.
	     */
	    public static long addCapped(long a, long b ) {
	        long u = a + b;
	        if (u < 0) {
	            return Long.MAX_VALUE;
	        } else {
	            return u;
	        }
	    }
	    public static long getAndAddCapped(AtomicLong requested, long n ) {
	        // Compare-and-set loop. If another thread changed the count between the read and the
	        // write, the attempt repeats with the fresh value. The method returns the count as it
	        // was before the add.
	        for (; ; ) {
	            long r = requested.get();
	            // Long.MAX_VALUE means unbounded demand, so it is left untouched and returned as
	            // is.
	            if (r == Long.MAX_VALUE) {
	                return Long.MAX_VALUE;
	            }
	            long u = addCapped(r, n);
	            if (requested.compareAndSet(r, u)) {
	                return r;
	            }
	        }
	    }
	    /**
	     * Atomically subtracts the n items emitted from the outstanding count and returns the new
	     * count, leaving an unbounded Long.MAX_VALUE unchanged.
	     */
	    public static long produced(AtomicLong requested, long n ) {
	        for (; ; ) {
	            long current = requested.get();
	            if (current == Long.MAX_VALUE) {
	                return Long.MAX_VALUE;
	            }
	            long update = current - n;
	            // Producing more than was requested is reported to the global error hook and the
	            // count is clamped to 0. For example, current 3 and n 5 reports -2 and stores 0.
	            if (update < 0 ) {
	                RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + update));
	                update = 0;
	            }
	            if (requested.compareAndSet(current, update)) {
	                return update;
	            }
	        }
	    }
	    /**
	     * Throws an IllegalArgumentException if the value is null.
	     * @param object the object to check against null
	     * @param message the message to use with the IllegalArgumentException
	     */
	    public static void checkNotNull(Object object, String message) {
	        if (object == null) {
	            throw new IllegalArgumentException(message);
	        }
	    }

	    public static void checkNotEmpty(String resource, String message) {
	        // Null and the empty string are both rejected, since TextUtils.isEmpty covers both.
	        if (TextUtils.isEmpty(resource)) {
	            throw new IllegalArgumentException(message);
	        }
	    }

	    /**
	     * Verify that the AdSession is started.
	     */


	    /**
	     * Verify that the provided AdSession's configuration allows a Native impression event.
	     */


	    public static String getViewabilityReason(View view) {
	        // Returns a short code for the first reason the view cannot be seen, in the order
	        // attachment, visibility, then alpha, or null when none applies. Ancestors and
	        // on-screen position are not examined.
	        if (!view.isAttachedToWindow()) {
	            return "notAttached";
	        }
	        int visibility = view.getVisibility();
	        if (visibility == View.GONE) {
	            return "viewGone";
	        }
	        if (visibility == View.INVISIBLE) {
	            return "viewInvisible";
	        }
	        // VISIBLE, INVISIBLE and GONE are the only values View defines, so this branch catches
	        // any other value passed to setVisibility.
	        if (visibility != View.VISIBLE) {
	            return "viewNotVisible";
	        }
	        if (view.getAlpha() == 0) {
	            return "viewAlphaZero";
	        }
	        return null;
	    }
	    public static  void throwIfFatal(Throwable t) {
	        // Rethrows errors the JVM cannot recover from (VM errors such as running out of
	        // memory, thread death, linkage failures), so code that catches Throwable does not
	        // hand them to a subscriber. Any other throwable returns normally.
	        if (t instanceof VirtualMachineError) {
	            throw (VirtualMachineError)t;
	        } else if (t instanceof ThreadDeath) {
	            throw (ThreadDeath)t;
	        } else if (t instanceof LinkageError) {
	            throw (LinkageError)t;
	        }
	    }
	     public static void runOnMainThread(Runnable cb) {
	         // Off the main thread the runnable is posted and runs later; on the main thread it
	         // runs before this method returns. Callers therefore cannot rely on one ordering with
	         // their next line.
	         if (Looper.myLooper() != Looper.getMainLooper()) {
	             new Handler(Looper.getMainLooper()).post(cb);
	         } else {
	             cb.run();
	         }
	     }
	    public static int nextPowerOfTwo(int v) {
	        // Rounds up to a power of two from the bit length of v - 1. With v = 5, 4 has 29
	        // leading zeros, so the result is 1 << 3 = 8. An exact power such as 8 uses 7 and also
	        // gives 8. For v = 1 the shift is 0, giving 1. For v = 0, v - 1 is -1, the shift is
	        // 32, which Java masks to 0, giving 1.
	        return 1 << (32 - Integer.numberOfLeadingZeros(v - 1));
	    }
	    public static final void setFieldValue(Field field, Object obj, Object value) {
	        // The Kotlin intrinsic checks throw on any null argument, including value, so a field
	        // cannot be set to null through this helper.
	        Intrinsics.checkParameterIsNotNull(field, "receiver$0");
	        Intrinsics.checkParameterIsNotNull(obj, "obj");
	        Intrinsics.checkParameterIsNotNull(value, "value");
	        try {
	            field.set(obj, value);
	        } catch (IllegalAccessException e) {
	            // An access failure, such as a private field not made accessible, becomes an
	            // unchecked IllegalStateException that keeps the cause.
	            throw new IllegalStateException(e.getMessage(), e);
	        }
	    }
	    /**
	     * This getter and the four that follow turn a missing or wrongly typed JSON entry into a
	     * VastParseException with the same code and the caller's field name. The error then names
	     * the expected field rather than the raw JSON key.
	     */
	    public static String getStringOrThrow(JSONObject json, String key, String fieldName) throws VastParseException {
	        try {
	            return json.getString(key);
	        } catch (JSONException e) {
	            throw new VastParseException(14, fieldName);
	        }
	    }
	    public static JSONObject getNestedObjectOrThrow(JSONObject json, String key, String fieldName) throws VastParseException {
	        try {
	            return json.getJSONObject(key);
	        } catch (JSONException e) {
	            throw new VastParseException(14, fieldName);
	        }
	    }
	    public static JSONArray getArrayOrThrow(JSONObject json, String key, String fieldName) throws VastParseException{
	        try {
	            return json.getJSONArray(key);
	        } catch (JSONException e) {
	            throw new VastParseException(14, fieldName);
	        }
	    }
	    public static int getIntOrThrow(JSONObject json, String key, String fieldName) throws VastParseException {
	        try {
	            // The org.json getInt converts numeric strings and truncates doubles, so "5" and
	            // 5.7 both return 5 instead of failing.
	            return json.getInt(key);
	        } catch (JSONException e) {
	            throw new VastParseException(14, fieldName);
	        }
	    }
	    public static  JSONObject getArrayObjectOrThrow(JSONArray array, int index, String fieldName) throws VastParseException {
	        try {
	            // An index outside the array, or an element that is not an object, both end in the
	            // same parse error.
	            return array.getJSONObject(index);
	        } catch (JSONException e) {
	            throw new VastParseException(14, fieldName);
	        }
	    }
	    /**
	     * Maps an event name to its enum. The first four names compare exactly and
	     * case-sensitively, the rest ignore case, and any unknown name maps to custom.
	     * acceptInvitationLinear and closeLinear map to the same values as their plain forms. A
	     * null event throws on the first equals.
	     */
	    public static TrackingEvent toTrackingEvent(String event) {
	        if (event.equals("contentStart")) {
	            return TrackingEvent.sessionContentStart;
	        } else if (event.equals("slotStart")) {
	            return TrackingEvent.slotStart;
	        } else if (event.equals("10")) {
	            return TrackingEvent.creativeInteraction;
	        } else if (event.equals("100")) {
	            return TrackingEvent.creativeTimeSpent;
	        } else if (event.compareToIgnoreCase("creativeView") == 0) {
	            return TrackingEvent.creativeView;
	        } else if (event.compareToIgnoreCase("start") == 0) {
	            return TrackingEvent.creativeStart;
	        } else if (event.compareToIgnoreCase("firstQuartile") == 0) {
	            return TrackingEvent.creativeFirstQuartile;
	        } else if (event.compareToIgnoreCase("midpoint") == 0) {
	            return TrackingEvent.creativeMidPoint;
	        } else if (event.compareToIgnoreCase("thirdQuartile") == 0) {
	            return TrackingEvent.creativeThirdQuartile;
	        } else if (event.compareToIgnoreCase("complete") == 0) {
	            return TrackingEvent.creativeComplete;
	        } else if (event.compareToIgnoreCase("progress") == 0) {
	            return TrackingEvent.creativeProgress;
	        } else if (event.compareToIgnoreCase("mute") == 0) {
	            return TrackingEvent.creativeMute;
	        } else if (event.compareToIgnoreCase("unmute") == 0) {
	            return TrackingEvent.creativeUnmute;
	        } else if (event.compareToIgnoreCase("pause") == 0) {
	            return TrackingEvent.creativePause;
	        } else if (event.compareToIgnoreCase("rewind") == 0) {
	            return TrackingEvent.creativeRewind;
	        } else if (event.compareToIgnoreCase("resume") == 0) {
	            return TrackingEvent.creativeResume;
	        } else if (event.compareToIgnoreCase("fullscreen") == 0) {
	            return TrackingEvent.creativeFullscreen;
	        } else if (event.compareToIgnoreCase("exitFullscreen") == 0) {
	            return TrackingEvent.creativeExitFullscreen;
	        } else if (event.compareToIgnoreCase("expand") == 0) {
	            return TrackingEvent.creativeExpand;
	        } else if (event.compareToIgnoreCase("collapse") == 0) {
	            return TrackingEvent.creativeCollapse;
	        } else if (event.compareToIgnoreCase("acceptInvitation") == 0) {
	            return TrackingEvent.creativeAcceptInvitation;
	        } else if (event.compareToIgnoreCase("acceptInvitationLinear") == 0) {
	            return TrackingEvent.creativeAcceptInvitation;
	        } else if (event.compareToIgnoreCase("close") == 0) {
	            return TrackingEvent.creativeClose;
	        } else if (event.compareToIgnoreCase("closeLinear") == 0) {
	            return TrackingEvent.creativeClose;
	        } else if (event.compareToIgnoreCase("skip") == 0) {
	            return TrackingEvent.creativeSkip;
	        } else {
	            return TrackingEvent.custom;
	        }
	    }

	    public static  <T, R> boolean tryScalarSubscribe(Publisher<T> source, Subscriber<? super R> s, Function<? super T, ? extends Publisher<? extends R>> mapper) {
	        // Fast path for a flatMap-style operator when the source is a Callable. It calls the
	        // source, maps the value and delivers the inner result straight to s, then returns
	        // true so the caller knows the subscription is handled. For any other source it
	        // returns false and leaves the normal subscription to the caller.
	        if (source instanceof Callable) {
	            T t;

	            try {
	                t = ((Callable<T>)source).call();
	            } catch (Throwable ex) {
	                // Fatal errors escape through throwIfFatal; any other failure becomes onError
	                // on s via an empty subscription.
	                throwIfFatal(ex);
	                EmptySubscription.error(ex, s);
	                return true;
	            }

	            // A null from a Callable source means empty, so s is completed and mapper is never
	            // called.
	            if (t == null) {
	                EmptySubscription.complete(s);
	                return true;
	            }

	            Publisher<? extends R> r;

	            try {
	                // A null Publisher from the mapper is turned into an error for s, not a later
	                // NullPointerException.
	                r = Objects.requireNonNull(mapper.apply(t),
	                    "The mapper returned a null Publisher");
	            } catch (Throwable ex) {
	                throwIfFatal(ex);
	                EmptySubscription.error(ex, s);
	                return true;
	            }

	            // If the mapped publisher is also Callable, its single value is emitted through a
	            // ScalarSubscription instead of a real subscription; a null value completes s
	            // instead.
	            if (r instanceof Callable) {
	                R u;

	                try {
	                    u = ((Callable<R>)r).call();
	                } catch (Throwable ex) {
	                    throwIfFatal(ex);
	                    EmptySubscription.error(ex, s);
	                    return true;
	                }

	                if (u == null) {
	                    EmptySubscription.complete(s);
	                    return true;
	                }

	                s.onSubscribe(new ScalarSubscription<R>(s, u));
	            } else {
	                // Any non-Callable inner publisher is subscribed to directly, and s then
	                // receives everything that publisher emits.
	                r.subscribe(s);
	            }

	            return true;
	        }
	        return false;
	    }
	    
	    /**
	     * Decrypts Base64 text (no line wrapping) with AES in CBC mode and PKCS5 padding. The key
	     * is the bytes of key in the platform charset, and their length must be one AES accepts
	     * (16, 24 or 32 bytes) or init throws. Null or empty input returns null, and the plaintext
	     * is decoded with the default charset.
	     */
	    public static  String decryptAes(String cipherText, String key) throws Exception {
	        String aesKey = obtevikAPI.aesKey;
	        if (TextUtils.isEmpty(cipherText)) {
	            return null;
	        }
	        Cipher cipher = null;
	        String decrptedCipher = null;
	        SecretKeySpec secretKeySpec = null;
	        try {
	            byte[] raw = key.getBytes();
	            secretKeySpec = new SecretKeySpec(raw, "AES");
	            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
	            // Both methods build the IV the same way, as a new 16-byte array, so text from
	            // encryptAes decrypts here with the same key.
	            byte[] iv = new byte[16];
	            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
	            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
	            byte[] byteCipher = cipher.doFinal(Base64.decode( cipherText.getBytes(), Base64.NO_WRAP) );
	            decrptedCipher = new String(byteCipher);
	        } catch (Exception e) {
	            // Failures such as a bad key length, invalid Base64 or bad padding reach the
	            // caller unchanged.
	            throw e;
	        }
	        return decrptedCipher;
	    }

	    /**
	     * Mirror of decryptAes. It encrypts the message's default-charset bytes with the same
	     * algorithm, key handling and IV, then Base64-encodes the result without line breaks. Null
	     * or empty input returns null, not an empty ciphertext.
	     */
	    public static String encryptAes(String message, String key) throws Exception {
	        String aesKey = obtevikAPI.aesKey;
	        if (TextUtils.isEmpty(message)) {
	            return null;
	        }

	        Cipher cipher = null;
	        String encodedCipher = null;
	        SecretKeySpec secretKeySpec = null;
	        try {
	            byte[] raw = key.getBytes();
	            secretKeySpec = new SecretKeySpec(raw, "AES");
	            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
	            byte[] iv = new byte[16];
	            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
	            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
	            byte[] byteCipher = cipher.doFinal(message.getBytes());
	            encodedCipher = new String(Base64.encodeToString(byteCipher,Base64.NO_WRAP));
	        } catch (Exception e) {
	            throw e;
	        }
	        return encodedCipher;
	    }
	    /**
	     * Fetches the navigation menu and hands any list it gets, online or cached, to
	     * launchMainActivity. That method finishes context by casting it, so context must be an
	     * Activity.
	     */
	    public static void loadMenu(final Context context) {
	        MenuDataModel menuDataModel = new MenuDataModel();
	        menuDataModel.fetchMenuList(context.getString(R.string.MENU_TYPE_GROUP_ANDROID_NAV_MENU)
	                , 1, 24, new MenuDataModel.MenuDataModelCallback() {
	            @Override
	            public void onOnlineResults(List<CarouselInfoData> menuList) {
	                MediaUtils.launchMainActivity(context,menuList);
	                String logMessage = "fetchMenuData: onResponse: "+ "size - "+menuList;
	            }
	            @Override
	            public void onCacheResults(List<CarouselInfoData> menuList) {
	                MediaUtils.launchMainActivity(context,menuList);
	                String logMessage = "fetchMenuData: onResponse: "+ "size - "+menuList;
	            }


	            @Override
	            public void onOnlineError(Throwable throwable,int code) {
	                String errMsg ="NA";
	                if(throwable != null && throwable.getMessage() != null) {
	                    errMsg = throwable.getMessage();
	                }
	                // Only an invalid-session 401 seen before any retry refreshes the session and
	                // runs loadMenu again. Any other error, or a repeat after the retry, falls
	                // back to the menu list saved on disk.
	                if(errMsg.equalsIgnoreCase("ERR_INVALID_SESSION_ID") && code ==401 && !hasRetriedMenu) {
	                    hasRetriedMenu = true;
	                    NetworkUtils.refreshSession(context, new NetworkUtils.SessionCallback() {
	                        @Override
	                        public void onSuccess() {
	                           MediaUtils.loadMenu(context);
						}

						@Override
						public void onError(String errmsg) {
							// When the session refresh fails, the cache path is built on first use
							// from the app's files directory and the saved object is cast
							// unchecked to the menu list type.
							if (ApiUrls.menuCachePath == null) {
								ApiUrls.menuCachePath = context.getFilesDir()
										+ "/menuList.bin";
							}
							List<CarouselInfoData> menuList = (List<CarouselInfoData>) NetworkUtils
									.readObject(ApiUrls.menuCachePath);
							MediaUtils.launchMainActivity(context, menuList);

						}
					});
				} else {
					// Same fallback as after a failed refresh. The lazily set path is shared
					// through ApiUrls, so whichever branch runs first fixes it for later reads.
					if (ApiUrls.menuCachePath == null) {
						ApiUrls.menuCachePath = context.getFilesDir()
								+ "/menuList.bin";
					}
					List<CarouselInfoData> menuList = (List<CarouselInfoData>) NetworkUtils
							.readObject(ApiUrls.menuCachePath);
					MediaUtils.launchMainActivity(context, menuList);

				}


			}
		});
	}

	    public static void refreshConfig(Context context) {
	        // Starts a new configuration pass by clearing the pending launch message first, so a
	        // message from an earlier pass is not shown again.
	        MediaUtils.launchMessage = null;
	        // When DateUtils says the packs are due, a subscribed-packs request is sent; otherwise
	        // the menu loads directly. The app config is refreshed in both cases.
	        if (DateUtils.shouldFetchPacks()) {
	            SubscribedPacksRequest request = new SubscribedPacksRequest(new SubscribedPacksCallback(context));
	            ApiManager.getInstance().performRequest(request);
	        }else{
	            MediaUtils.loadMenu(context);
	        }
	        AppConfig.getInstance().refresh();
	    }

	    /*
	     * Returns the host and scheme to use for the given API url, or null when the default applies.
	     */
	    public static String[] getHostAndScheme(String url) {
	        // A URL containing "/media" in any case uses the media host and scheme from ApiUrls.
	        // If the enabledSubDomainAPI flag is off, null is returned without trying the
	        // remote-config rules.
	        if (url.toLowerCase().contains("/media")) {
	            if (AppConfig.getInstance().getBoolean("enabledSubDomainAPI", true)) {
	                subDomainHost = ApiUrls.mediaHost;
	                subDomainScheme = ApiUrls.scheme;
	                return new String[]{subDomainHost, subDomainScheme};
	            }
	            return null;
	        }
	        boolean playerMatched = false;
	        RemoteConfigDomainPlayerEvents playerEvents = null;
	        try {
	            // The domain_playerevents remote-config string is parsed as JSON on every call.
	            // Malformed JSON leaves playerEvents null, which skips this rule set.
	            playerEvents = new Gson().fromJson(SdkState.remoteConfig.getString("domain_playerevents"),
	                    RemoteConfigDomainPlayerEvents.class);
	        } catch (JsonSyntaxException e) {
	            e.printStackTrace();
	        }
	        try {
	            // Ignore entries are checked before apis entries. A URL containing an ignored
	            // fragment matches with a null host and scheme, which the caller receives as
	            // {null, null} rather than a null array. For example, with ignore ["/heartbeat"]
	            // and apis ["/player"], "/player/heartbeat" gets {null, null}.
	            if (playerEvents != null && playerEvents.ignore != null && playerEvents.ignore.size() > 0) {
	                for (String ignored : playerEvents.ignore) {
	                    if (url.toLowerCase().contains(ignored.toLowerCase())) {
	                        playerHost = null;
	                        playerScheme = null;
	                        playerMatched = true;
	                        break;
	                    }
	                }
	            }
	            // Otherwise the first apis fragment found in the URL, compared case-insensitively,
	            // selects the configured host and scheme.
	            if (!playerMatched && playerEvents != null && playerEvents.apis != null && playerEvents.apis.size() > 0) {
	                for (String api : playerEvents.apis) {
	                    if (url.toLowerCase().contains(api.toLowerCase())) {
	                        playerHost = playerEvents.host;
	                        playerScheme = playerEvents.scheme;
	                        playerMatched = true;
	                        break;
	                    }
	                }
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        // Player rules take priority; the domain_meta rules are read only when no player rule
	        // matched.
	        if (playerMatched) {
	            return new String[]{playerHost, playerScheme};
	        }
	        // The same ignore-then-apis matching is repeated against domain_meta, this time
	        // writing the meta fields.
	        boolean metaMatched = false;
	        RemoteConfigDomainPlayerEvents metaEvents = null;
	        try {
	            metaEvents = new Gson().fromJson(SdkState.remoteConfig.getString("domain_meta"),
	                    RemoteConfigDomainPlayerEvents.class);
	        } catch (JsonSyntaxException e) {
	            e.printStackTrace();
	        }
	        try {
	            if (metaEvents != null && metaEvents.ignore != null && metaEvents.ignore.size() > 0) {
	                for (String ignored : metaEvents.ignore) {
	                    if (url.toLowerCase().contains(ignored.toLowerCase())) {
	                        metaHost = null;
	                        metaScheme = null;
	                        metaMatched = true;
	                        break;
	                    }
	                }
	            }
	            if (!metaMatched && metaEvents != null && metaEvents.apis != null && metaEvents.apis.size() > 0) {
	                for (String api : metaEvents.apis) {
	                    if (url.toLowerCase().contains(api.toLowerCase())) {
	                        metaHost = metaEvents.host;
	                        metaScheme = metaEvents.scheme;
	                        metaMatched = true;
	                        break;
	                    }
	                }
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        if (metaMatched) {
	            return new String[]{metaHost, metaScheme};
	        }
	        // Reached when neither rule set matched, or both failed to parse.
	        return null;
	    }

	    public static void fetchBaseResponse(String eventType,String label,String timeTaken,String responseSize) {
	        // Sends one analytics event with the given type, label, time taken and response size
	        // through the shared ApiManager. The callbacks read the outcome but pass nothing back,
	        // so no result or error reaches the caller.
	        AnalyticsRequest.AnalyticsParams requestParams = new AnalyticsRequest.AnalyticsParams(eventType, label, timeTaken, responseSize);
	        AnalyticsRequest request = new AnalyticsRequest(requestParams, new ResponseCallback<BaseResponseData>() {
	            @Override
	            public void onFailure(Throwable t, int errorCode) {
	                String errorMsg = t.getMessage();
	            }

	            @Override
	            public void onResponse(ApiResponse<BaseResponseData> response) {
	                if (response != null && response.body != null) {
	                    String errMsg = response.body.message;
	                    String statusCode = response.body.status;
	                    return;
	                }
	                new Throwable(ApplicationController.appContext.getString(R.string.canot_fetch_url)).getMessage();
	            }
	        });
	        ApiManager.getInstance().performRequest(request);
	    }
	    public static void launchMainActivity(Context context,List<CarouselInfoData> dataList){
	        Intent intent = new Intent(context, MainActivity.class);
	        // The menu list is handed over through the static SelectionHolder.menuList rather than
	        // the intent, so it is not limited by intent size and is shared with whatever reads it
	        // next.
	        SelectionHolder.menuList = dataList;
	        intent.putExtra("launchMessage",launchMessage);
	        if(launchExtras != null)  {
	            intent.putExtra("c_layout", launchExtras.getString("c_layout"));
	            intent.putExtra("c_name_count", launchExtras.getString("c_name_count"));
	            intent.putExtra("c_name", launchExtras.getString("c_name"));
	            intent.putExtra("c_title", launchExtras.getString("c_title"));
	        }
	        // Clearing launchExtras here means a later launch in the same process does not reuse
	        // these extras.
	        launchExtras = null;
	        context.startActivity(intent);
	        ((Activity)context).finish();
	    }
	    public static Typeface loadTypeface(AssetManager assetManager, String fontName) {
	        try {
	            // A failure loading the font asset, such as a missing file, is printed and
	            // replaced by Typeface.DEFAULT, so the caller still gets a usable typeface.
	            return Typeface.createFromAsset(assetManager, fontName);
	        } catch (Throwable t) {
	            t.printStackTrace();
	            return Typeface.DEFAULT;
	        }
	    }
	    public static boolean applyLanguageFont(Context context,CardData currentCardData,TextView episodeBottomsheetTitleTv) {
	        // Only the first alternate title is examined. When its language name matches one of
	        // the listed RecyclerViewHolder values, ignoring case, the matching font from
	        // assets/fonts is applied and true is returned. A missing card, list, language or
	        // title, or any other language, returns false and leaves the typeface unchanged. The
	        // title text itself is never set here.
	        if (currentCardData != null
	                && currentCardData.generalInfo != null
	                && currentCardData.generalInfo.altTitle != null
	                && currentCardData.generalInfo.altTitle.size() > 0) {

	            String language = currentCardData.generalInfo.altTitle
	                    .get(0).language;

	            String title = currentCardData.generalInfo.altTitle
	                    .get(0).title;
	            if ((language == null)) {
	                return false;
	            }
	            if ((title == null)) {
	                return false;
	            }
	            if (RecyclerViewHolder.hindi.name()
	                    .equalsIgnoreCase(language)) {
	                episodeBottomsheetTitleTv
	                        .setTypeface(MediaUtils.loadTypeface(
	                                context.getAssets(),
	                                "fonts/hindi.ttf"));
	                return true;
	            } else if (RecyclerViewHolder.telugu.name()
	                    .equalsIgnoreCase(language)) {
	                episodeBottomsheetTitleTv
	                        .setTypeface(MediaUtils.loadTypeface(
	                                context.getAssets(),
	                                "fonts/telugu.ttf"));
	                return true;
	            } else if (RecyclerViewHolder.gujarati.name()
	                    .equalsIgnoreCase(language)) {
	                episodeBottomsheetTitleTv
	                        .setTypeface(MediaUtils.loadTypeface(
	                                context.getAssets(),
	                                "fonts/gujarati.ttf"));

	                return true;
	            } else if (RecyclerViewHolder.marathi.name()
	                    .equalsIgnoreCase(language)) {
	                episodeBottomsheetTitleTv
	                        .setTypeface(MediaUtils.loadTypeface(
	                                context.getAssets(),
	                                "fonts/marathi.ttf"));

	                return true;
	            } else if (RecyclerViewHolder.kannada.name()
	                    .equalsIgnoreCase(language)) {
	                episodeBottomsheetTitleTv
	                        .setTypeface(MediaUtils.loadTypeface(
	                                context.getAssets(),
	                                "fonts/kannada.ttf"));

	                return true;
	            } else if (RecyclerViewHolder.bengali.name()
	                    .equalsIgnoreCase(language)) {
	                episodeBottomsheetTitleTv
	                        .setTypeface(MediaUtils.loadTypeface(
	                                context.getAssets(),
	                                "fonts/bengali.ttf"));

	                return true;
	            } else if (RecyclerViewHolder.tamil.name()
	                    .equalsIgnoreCase(language)) {
	                episodeBottomsheetTitleTv
	                        .setTypeface(MediaUtils.loadTypeface(
	                                context.getAssets(),
	                                "fonts/tamil.ttf"));

	                return true;
	            }
	        }
	        return false;
	    }
	    public static String getDataColumn(Context context, Uri uri, String selection,
	                                       String[] selectionArgs) {

	        Cursor cursor = null;
	        final String column = "_data";
	        final String[] projection = {
	                column
	        };

	        try {
	            // Only the _data column is requested. The first row's value is returned, or null
	            // when the query gives no cursor or no rows.
	            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
	                    null);
	            if (cursor != null && cursor.moveToFirst()) {
	                // getColumnIndexOrThrow throws if the provider does not expose _data; the
	                // finally block still closes the cursor.
	                final int column_index = cursor.getColumnIndexOrThrow(column);
	                return cursor.getString(column_index);
	            }
	        } finally {
	            if (cursor != null)
	                cursor.close();
	        }
	        return null;
	    }

	    public static String formatDuration(long durationMs) {
	        // Milliseconds are dropped before splitting into h, m and s. For example, 3723999 ms
	        // gives 3723 s, so h = 1, m = 2, s = 3 and the result is "1:02:03". Under an hour only
	        // minutes and seconds appear, so 65000 ms gives "1:05".
	        int duration = (int) (durationMs / 1000);
	        int h = duration / 3600;
	        int m = (duration - h * 3600) / 60;
	        int s = duration - (h * 3600 + m * 60);
	        String durationValue;
	        if (h > 0) {
	            durationValue = String.format(Locale.getDefault(), "%1$d:%2$02d:%3$02d", h, m, s);
	        } else {
	            durationValue = String.format(Locale.getDefault(), "%1$d:%2$02d", m, s);
	        }
	        return durationValue;
	    }
	    public static MediaSource buildMediaSource(PlayerConfig config, DefaultDrmSessionManager drmSessionManager,
	                                               String userAgent) {
	        // Builds a progressive (single-file) source that reads through a
	        // DefaultDataSourceFactory with the given user agent and uses the given DRM manager
	        // for protected content.
	        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(config.context, userAgent);
	        return new ProgressiveMediaSource.Factory(dataSourceFactory).setDrmSessionManager(drmSessionManager)
	                .createMediaSource(Uri.parse(config.userAgent));
	    }
	    public static DefaultDrmSessionManager buildDrmSessionManager(Context context, UUID uuid,
	                                                                  boolean forceDefaultLicenseUrl, String contentId,
	                                                                  boolean useOfflineLicense, byte[] keySetId,
	                                                                  DefaultBandwidthMeter bandwidthMeter, String licenseUrl,
	                                                                  Map keyRequestParameters, String appName)
	            throws UnsupportedDrmException {
	        // License requests go over HTTP with a user agent derived from appName and are
	        // measured by the bandwidth meter passed in.
	        String userAgent = Util.getUserAgent(context, appName);
	        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
	        // With forceDefaultLicenseUrl set, the callback uses licenseUrl even when the content
	        // supplies its own license URL.
	        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenseUrl, forceDefaultLicenseUrl, httpDataSourceFactory);
	        // Only the streaming case builds a manager; when useOfflineLicense is true, null is
	        // returned and the caller must handle it.
	        if (!useOfflineLicense) {
	            DefaultDrmSessionManager.Builder builder = new DefaultDrmSessionManager.Builder()
	                    .setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER);
	            if (keyRequestParameters != null) {
	                builder.setKeyRequestParameters(keyRequestParameters);
	            }
	            DefaultDrmSessionManager drmSessionManager = builder.build(drmCallback);
	            // MODE_PLAYBACK with a null key set id requests keys for playback rather than
	            // downloading or releasing offline keys.
	            drmSessionManager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, null);
	            return drmSessionManager;
	        }
	        return null;
	    }
	    /**
	     * Splits the query on & and each pair on its first =, into a TreeMap. Keys come back
	     * sorted, and a repeated key keeps its last value. A null query gives an empty map.
	     */
	    public static TreeMap<String, String> parseQueryParams(String query, boolean decodeValues) {
	        TreeMap<String, String> queryParams = new TreeMap<>();
	        if (query == null) return queryParams;
	        String[] params = query.split("&");

	        for (String s_ : params) {
	            // The limit of 2 keeps any further '=' inside the value, so "t=a=b" maps t to
	            // "a=b".
	            String[] p_ = s_.split("=", 2);
	            if (p_.length == 2) {
	                if (decodeValues) queryParams.put(urlDecode(p_[0]), urlDecode(p_[1]));
	                else queryParams.put(p_[0], p_[1]);
	            } else {
	                // A segment without '=' becomes a key with value "". Empty segments, as in
	                // "a=1&&b", are skipped. For example, "b=2&a=x%20y&c" decoded gives {a=x y,
	                // b=2, c=}.
	                if (!TextUtils.isEmpty(p_[0])) {
	                    if (decodeValues) queryParams.put(urlDecode(p_[0]), "");
	                    else queryParams.put(p_[0], "");
	                }
	            }
	        }
	        return queryParams;
	    }
	    /**
	     * Turns form encoding into plain percent-encoding: '+' (an encoded space) becomes %20, '*'
	     * becomes %2A, and %7E goes back to '~'. For example, "a b*~" form-encodes to "a+b*%7E"
	     * and is rewritten to "a%20b%2A~". A null value gives an empty string.
	     */
	    public static String encodeUrlComponent(String value) {
	        if (value == null) {
	            return "";
	        } else {
	            StringBuilder sb = new StringBuilder();
	            String urlEncoded = urlEncode(value);
	            int length = urlEncoded.length();
	            for (int i = 0; i < length; i++) {
	                char ch = urlEncoded.charAt(i);
	                if (ch == '*') {
	                    sb.append("%2A");
	                } else if (ch == '+') {
	                    sb.append("%20");
	                } else if (ch == '%' && i + 2 < length && urlEncoded.charAt(i + 1) == '7' && urlEncoded.charAt(i + 2) == 'E') {
	                    sb.append('~');
	                    // Skips the two hex digits already consumed by the '~'.
	                    i += 2;
	                } else {
	                    sb.append(ch);
	                }
	            }
	            return sb.toString();
	        }
	    }

	    /** <p>Unescapes any Java literals found in the <code>String</code>. 
	     * For example, it will turn a sequence of <code>'\'</code> and
	     * <code>'n'</code> into a newline character, unless the <code>'\'</code>
	     * is preceded by another <code>'\'</code>.</p>
	     * 
	     * @param input  the <code>String</code> to unescape, may be null
	     * @return a new unescaped <code>String</code>, <code>null</code> if null string input
	     */
	    public static String unescapeJava(String input) {
	        if (input ==null) {
	            return null;
	        }
	        try {
	            // A StringWriter does not throw IOException on write, so the catch only satisfies
	            // the overload's signature.
	            StringWriter writer = new StringWriter(input.length());
	            unescapeJava(writer, input);
	            return writer.toString();
	        } catch (IOException e) {
	            e.printStackTrace();
	            return null;
	        }
	    }

	    public static void unescapeJava(Writer out, String str) throws IOException {
	        int sz = str.length();
	        StringBuffer unicode = new StringBuffer(4);
	        boolean hadSlash = false;
	        boolean inUnicode = false;
	        for (int i = 0; i < sz; i++) {
	            char ch = str.charAt(i);
	            if (inUnicode) {
	                // if in unicode, then we're reading unicode
	                // values in somehow
	                unicode.append(ch);
	                if (unicode.length() == 4) {
	                    // unicode now contains the four hex digits
	                    // which represents our unicode character
	                    try {
	                        int value = Integer.parseInt(unicode.toString(), 16);
	                        out.write((char) value);
	                        unicode.setLength(0);
	                        inUnicode = false;
	                        hadSlash = false;
	                    } catch (Exception nfe) {
	                        out.write("\\u" + unicode.toString());
	                        unicode.setLength(0);
	                        inUnicode = false;
	                        hadSlash = false;
	                    }
	                }
	                continue;
	            }
	            if (hadSlash) {
	                // The flag is cleared before the switch, so each escape consumes exactly one
	                // character after the backslash.
	                hadSlash = false;
	                switch (ch) {
	                    case '\\':
	                        out.write('\\');
	                        break;
	                    case '\'':
	                        out.write('\'');
	                        break;
	                    case '\"':
	                        out.write('"');
	                        break;
	                    case 'r':
	                        out.write('\r');
	                        break;
	                    case 'f':
	                        out.write('\f');
	                        break;
	                    case 't':
	                        out.write('\t');
	                        break;
	                    case 'n':
	                        out.write('\n');
	                        break;
	                    case 'b':
	                        out.write('\b');
	                        break;
	                    case 'u':
	                    {
	                        // uh-oh, we're in unicode country....
	                        inUnicode = true;
	                        break;
	                    }
	                    default :
	                        out.write(ch);
	                        break;
	                }
	                continue;
	            } else if (ch == '\\') {
	                hadSlash = true;
	                continue;
	            }
	            out.write(ch);
	        }
	        // A backslash at the very end has nothing to escape, so it is written literally.
	        if (hadSlash) {
	            out.write('\\');
	        }
	    }
	}
