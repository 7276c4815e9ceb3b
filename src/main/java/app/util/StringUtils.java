/*
 * Static helpers that each do one small job: join values into a String, fill or create a
 * StringBuilder, Bundle, HashMap or HashSet, log through android.util.Log or ExoPlayer's Log, set
 * view properties from resources, or do short int and float arithmetic. Methods that take a
 * StringBuilder change it in place, so the caller's builder keeps the appended text after the
 * call. Most members after the divider pass their arguments straight to an earlier helper under
 * another name, so a change to the base method reaches its aliases. No call order is needed, and
 * the only state reached is MenuDataModel's selection and the application singleton.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brimevo.obtevik.utils.AppUtils;

import com.obtevik.model.CardData;
import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;
import com.obtevik.obtevik.ApplicationController;
import com.obtevik.obtevik.ui.activities.MainActivity;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

/**
 * Helpers for building strings, bundles and maps, and for logging.
 */
public class StringUtils {

    public static String concatStrInt(String a, int b) {
        return a + b;
    }

    /**
     * Returns 2·(a·b + c): a=3, b=4, c=5 gives base 17 and result 34; long overflow wraps without
     * error.
     */
    public static long computeDoubledSum(long a, long b, long c) {
        long base = a * b + c;
        return base + base;
    }

    public static String concatStrIntStr(String a, int b, String c) {
        return a + b + c;
    }

    public static String concatStrIntStrInt(String a, int b, String c, int d) {
        return a + b + c + d;
    }

    /**
     * c is the Log priority and d the tag; the message is a followed by b.
     */
    public static void logEvent(String a, String b, int c, String d) {
        String str = a + b;
        Log.println(c, d, str);
    }

    public static String concatStrLong(String a, long b) {
        return a + b;
    }

    public static void logWarning(String a, String b, String c) {
        String str = a + b;
        android.util.Log.w(c, str);
    }

    public static String concatStrLongStr(String a, long b, String c) {
        return a + b + c;
    }

    /**
     * Uses ExoPlayer's Log rather than android.util.Log, with c as the tag and a followed by b as
     * the message.
     */
    public static void logWarningExo(String a, String b, String c) {
        String str = a + b;
        com.google.android.exoplayer2.util.Log.w(c, str);
    }

    public static String concatUri(String a, Uri b) {
        return a + b;
    }

    public static void buildThrowableMessage(String a, Throwable b) {
        String str = a + b;
    }

    public static String concatFragment(String a, Fragment b, String c) {
        return a + b + c;
    }

    /**
     * Appends b, c and then d's tag to a in that order; the tag is appended through its string
     * form, so a null tag appears as "null".
     */
    public static void appendViewTag(StringBuilder a, int b, String c, View d) {
        StringBuilder sb = a.append(b);
        sb.append(c);
        a.append(d.getTag());
        String str = a.toString();
    }

    public static String concatCarouselData(String a, CarouselInfoData b) {
        return a + b;
    }

    public static void appendAndLog(StringBuilder a, String b, int c, String d) {
        a.append(b);
        String str = a.toString();
        Log.println(c, d, str);
    }

    /**
     * Integer math: a·b is divided by c with truncation toward zero before d is added, e.g. a=7,
     * b=3, c=2, d=1 gives 21/2=10 and result 11; c of 0 throws ArithmeticException.
     */
    public static int scaleAndOffset(int a, int b, int c, int d) {
        return d + (a * b / c);
    }

    public static void appendLongParts(StringBuilder a, String b, long c, String d) {
        a.append(b);
        a.append(c);
        a.append(d);
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    /**
     * The TextView shows the builder's whole content, including text appended before this call,
     * not just b.
     */
    public static void appendToTextView(StringBuilder a, String b, TextView c) {
        a.append(b);
        c.setText(a.toString());
    }

    public static void appendThree(StringBuilder a, String b, String c, String d) {
        a.append(b);
        a.append(c);
        a.append(d);
    }

    public static String concatThreeStr(String a, String b, String c) {
        return a + b + c;
    }

    public static Bundle makeStringBundle(String a, String b) {
        Bundle bundle = new Bundle();
        bundle.putString(a, b);
        return bundle;
    }

    public static String concatFourStr(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static void appendFour(StringBuilder a, String b, String c, String d, String e) {
        a.append(b);
        a.append(c);
        a.append(d);
        a.append(e);
    }

    public static String concatFiveStr(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /**
     * A HashSet keeps one copy of equal strings, so repeated values among b to e add a single
     * entry.
     */
    public static void addAllToSet(HashSet hashSet, String b, String c, String d, String e) {
        hashSet.add(b);
        hashSet.add(c);
        hashSet.add(d);
        hashSet.add(e);
    }

    /**
     * toLowerCase() uses the default locale, so the appended text can differ by device locale, for
     * example the Turkish dotless i; the return value is the whole builder content.
     */
    public static String appendLowerCase(String a, StringBuilder b) {
        b.append(a.toLowerCase());
        return b.toString();
    }

    /**
     * indexOf compares with equals and yields the first match, or -1 when b is absent, and that
     * index becomes the tag.
     */
    public static void setTagIndexOf(List list, CardData b, ImageView imageView) {
        int index = list.indexOf(b);
        imageView.setTag(Integer.valueOf(index));
    }

    public static String appendIntStr(StringBuilder a, int b, String c) {
        a.append(b);
        a.append(c);
        return a.toString();
    }

    public static String appendLongStr(StringBuilder a, long b, String c) {
        a.append(b);
        a.append(c);
        return a.toString();
    }

    /**
     * True only for zero-length text; a string of spaces counts as not empty.
     */
    public static boolean isTextEmpty(EditText a) {
        return TextUtils.isEmpty(a.getText().toString());
    }

    public static String appendTwo(StringBuilder a, String b, String c) {
        a.append(b);
        a.append(c);
        return a.toString();
    }

    public static String appendStrStrInt(StringBuilder a, String b, String c, int d) {
        a.append(b);
        a.append(c);
        a.append(d);
        return a.toString();
    }

    /**
     * String.valueOf turns null into "null", so a null a counts as length 4; "abc" with b=2 gives
     * 5.
     */
    public static int lengthPlus(String a, int b) {
        return String.valueOf(a).length() + b;
    }

    public static String appendThreeStr(StringBuilder a, String b, String c, String d) {
        a.append(b);
        a.append(c);
        a.append(d);
        return a.toString();
    }

    public static String appendFourStr(StringBuilder a, String b, String c, String d, String e) {
        a.append(b);
        a.append(c);
        a.append(d);
        a.append(e);
        return a.toString();
    }

    public static String appendParserPosition(XmlPullParser a, StringBuilder b, String c) {
        b.append(a.getPositionDescription());
        b.append(c);
        return b.toString();
    }

    public static StringBuilder newBuilderChar(char a) {
        StringBuilder sb = new StringBuilder();
        return sb.append(a);
    }

    /**
     * a is only the initial capacity, not content; the builder holds just b.
     */
    public static StringBuilder newBuilderCapacity(int a, String b) {
        StringBuilder sb = new StringBuilder(a);
        return sb.append(b);
    }

    public static StringBuilder newBuilderCapacityFour(int a, String b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.append(e);
    }

    /**
     * Computes (a − b)·c + d; a=5, b=1, c=2, d=3 gives 11.
     */
    public static float lerpScale(float a, float b, float c, float d) {
        return ((a - b) * c) + d;
    }

    /**
     * b is a TypedValue unit constant such as COMPLEX_UNIT_DIP, so any unit is converted to pixels
     * with the context's display metrics; 10 dp at density 2.0 gives 20.0.
     */
    public static float dpToPx(Context a, int b, float c) {
        Resources resources = a.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return TypedValue.applyDimension(b, c, dm);
    }

    public static Bundle newBundleTwo(String a, String b, String c, String d) {
        Bundle bundle = new Bundle();
        bundle.putString(a, b);
        bundle.putString(c, d);
        return bundle;
    }

    public static StringBuilder newBuilderFrom(String a) {
        StringBuilder sb = new StringBuilder();
        return sb.append(a);
    }

    /**
     * The list reaches MenuDataModel as a side effect; the returned Bundle is new and empty and
     * carries neither a nor b.
     */
    public static Bundle setSelectedMoviesAndBundle(String a, List b) {
        MenuDataModel.setSelectedMoviesCarouselList(a, b);
        return new Bundle();
    }

    public static StringBuilder newBuilderThree(String a, int b, String c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        return sb.append(c);
    }

    /**
     * a and b are width and height in pixels or MATCH_PARENT/WRAP_CONTENT, and c is a verb such as
     * CENTER_IN_PARENT added without an anchor view.
     */
    public static RelativeLayout.LayoutParams relativeLayoutParams(int a, int b, int c) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(a, b);
        layoutParams.addRule(c);
        return layoutParams;
    }

    /**
     * Returns (a.hashCode() + b)·c in int arithmetic, which wraps on overflow.
     */
    public static int hashTimes(String a, int b, int c) {
        return (a.hashCode() + b) * c;
    }

    public static StringBuilder newBuilderFive(String a, int b, String c, int d, String e) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.append(e);
    }

    public static StringBuilder newBuilderLong(String a, long b, String c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        return sb.append(c);
    }

    public static StringBuilder newBuilderTwo(String a, String b) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        return sb.append(b);
    }

    public static StringBuilder newBuilderThreeStr(String a, String b, String c) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        return sb.append(c);
    }

    /**
     * Fills b with the default display's metrics as a side effect before returning the running
     * application, which holds the screen size.
     */
    public static ApplicationController getAppConfig(MainActivity a, DisplayMetrics b) {
        // The metrics are copied into b, so the caller's object is filled in place while the
        // application singleton is returned.
        Display defaultDisplay = a.getWindowManager().getDefaultDisplay();
        defaultDisplay.getMetrics(b);
        return ApplicationController.getInstance();
    }

    public static StringBuilder newBuilderFour(String a, String b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.append(e);
    }

    /**
     * Maps b to c and the boxed d to e, then returns that boxed d; if b equals d, the second put
     * replaces c.
     */
    public static Integer putTwoEntries(HashMap map, Integer b, String c, int d, String e) {
        map.put(b, c);
        Integer key = d;
        map.put(key, e);
        return key;
    }

    /**
     * Returns a mutable HashMap, so callers may add entries after the first pair.
     */
    public static HashMap singletonMap(String a, String b) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(a, b);
        return hashMap;
    }

    public static HashMap mapOfTwo(String a, String b, String c, String d) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(a, b);
        hashMap.put(c, d);
        return hashMap;
    }

    public static int sumFour(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * new StringBuilder(int) treats a as capacity, so a never appears in the logged text, which is
     * b followed by c.
     */
    public static void logWarningBuilder(int a, String b, int c, String d) {
        String sb = new StringBuilder(a).append(b).append(c).toString();
        android.util.Log.w(d, sb);
    }

    /**
     * b counts from the end: b=1 gives the last element, while b=0 or b above the size throws
     * IndexOutOfBoundsException.
     */
    public static Object getFromEnd(List a, int b) {
        return a.get(a.size() - b);
    }

    /**
     * The pairs are c→a, e→d, g→f and i→h, with each int boxed; a repeated key keeps only its last
     * value.
     */
    public static void putFourEntries(int a, HashMap map, String c, int d, String e, int f, String g, int h, String i) {
        map.put(c, a);
        map.put(e, d);
        map.put(g, f);
        map.put(i, h);
    }

    public static String concatIntStr(int a, String b) {
        return a + b;
    }

    /**
     * b is a drawable resource id, resolved without a theme before it becomes the layout
     * background.
     */
    public static void setBackgroundDrawable(Context a, int b, LinearLayout linearLayout) {
        Resources resources = a.getResources();
        Drawable drawable = resources.getDrawable(b);
        linearLayout.setBackground(drawable);
    }

    /**
     * a only sets the builder's capacity; the result is just b followed by c, and the build
     * helpers that follow treat their first int the same way.
     */
    public static String buildFormat(int a, String b, int c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static int lengthSum(String a, int b, int c) {
        return a.length() + b + c;
    }

    /**
     * After a, each + joins strings left to right: 1, "x", 2 gives "1x2", not a sum.
     */
    public static String concatIntStrInt(int a, String b, int c) {
        return a + b + c;
    }

    public static void setTextColorRes(Context a, int b, TextView textView) {
        Resources resources = a.getResources();
        textView.setTextColor(resources.getColor(b));
    }

    public static String buildFour(int a, String b, int c, String d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    /**
     * b goes under key a, and the int that AppUtils.getCardIntValue derives from c goes under key
     * d.
     */
    public static void putRelatedBundle(Bundle bundle, String a, String b, CardData c, String d) {
        bundle.putString(a, b);
        int i = AppUtils.getCardIntValue(c);
        bundle.putInt(d, i);
    }

    public static String buildFive(int a, String b, int c, String d, int e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    public static String buildThree(int a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static String buildFourS(int a, String b, String c, String d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    public static String buildFiveS(int a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    public static String appendFilesDir(Context a, StringBuilder b, String c) {
        File filesDir = a.getFilesDir();
        b.append(filesDir);
        b.append(c);
        return b.toString();
    }

    /**
     * The card's int value is stored under key b and the given d under key c.
     */
    public static void putDataBundle(CardData a, Bundle bundle, String b, String c, int d) {
        int i = AppUtils.getCardIntValue(a);
        bundle.putInt(b, i);
        bundle.putInt(c, d);
    }

    /**
     * Returns (a + b)·c + d; 1, 2, 3, 4 gives 13.
     */
    public static int scaleSum(int a, int b, int c, int d) {
        return ((a + b) * c) + d;
    }

    /**
     * Throwable.getMessage can be null, which is appended as "null" before c.
     */
    public static void appendExceptionDetail(Exception a, StringBuilder b, String c) {
        b.append(a.getMessage());
        b.append(c);
    }

    /**
     * getName gives the binary name, such as java.util.HashMap, or Outer$Inner for a nested class.
     */
    public static String appendClassName(Class a, StringBuilder b, String c) {
        String className = a.getName();
        b.append(className);
        b.append(c);
        return b.toString();
    }

    public static void logWarningExoInt(String a, int b, String c) {
        String str = a + b;
        com.google.android.exoplayer2.util.Log.w(c, str);
    }

    // ---- the same helpers under the names other callers use ----

    public static final String TAG = "StringUtils";

    /**
     * Passes through to appendStrStrInt, so a is changed in place and its full content returned.
     */
    public static String append(StringBuilder a, String b, String c, int d) {
        return appendStrStrInt(a, b, c, d);
    }

    public static String appendAll(StringBuilder a, String b, String c, int d) {
        return appendStrStrInt(a, b, c, d);
    }

    public static String appendAndBuild(String a, StringBuilder b) {
        return appendLowerCase(a, b);
    }

    public static String appendToString(String a, StringBuilder b) {
        return appendLowerCase(a, b);
    }

    /**
     * Passes through to appendViewTag, which changes a in place and returns nothing.
     */
    public static void appendPositionAndView(StringBuilder a, int b, String c, View d) {
        appendViewTag(a, b, c, d);
    }

    public static void appendValues(StringBuilder a, int b, String c, View d) {
        appendViewTag(a, b, c, d);
    }

    public static String appendUrl(StringBuilder a, String b, String c) {
        return appendTwo(a, b, c);
    }

    public static String buildString(StringBuilder a, String b, String c) {
        return appendTwo(a, b, c);
    }

    public static String buildUrl(StringBuilder a, String b, String c) {
        return appendTwo(a, b, c);
    }

    public static String concat(StringBuilder a, String b, String c) {
        return appendTwo(a, b, c);
    }

    /**
     * Works on any Object through string conversion, so a null b yields a followed by "null".
     */
    public static String concat(String a, Object b) {
        return a + b;
    }

    public static String buildMessage(String a, CarouselInfoData b) {
        return concatCarouselData(a, b);
    }

    public static String newBuilderWith(String a, CarouselInfoData b) {
        return concatCarouselData(a, b);
    }

    public static String buildPath(Context a, StringBuilder b, String c) {
        return appendFilesDir(a, b, c);
    }

    /**
     * Same unit rules as dpToPx: b names the unit, and the result is in pixels.
     */
    public static float applyDimension(Context a, int b, float c) {
        return dpToPx(a, b, c);
    }

    /** The first letter in upper case, the rest as given; null and "" stay as they are. */
    public static String capitalize(String a) {
        if (a == null || a.isEmpty()) {
            return a;
        }
        // Only the first char is upper-cased and the rest keeps its case: "hello" becomes "Hello",
        // "eBook" becomes "EBook".
        return Character.toUpperCase(a.charAt(0)) + a.substring(1);
    }

    public static ApplicationController fillDisplayMetrics(MainActivity a, DisplayMetrics b) {
        return getAppConfig(a, b);
    }

    public static StringBuilder joinToBuilder(String a, String b) {
        return newBuilderTwo(a, b);
    }

    public static StringBuilder newBuilder(String a) {
        return newBuilderFrom(a);
    }

    /**
     * The useful effect is the MenuDataModel update; the Bundle returned is always empty.
     */
    public static Bundle newBundleWith(String a, List b) {
        return setSelectedMoviesAndBundle(a, b);
    }

    public static void putPartnerDetails(Bundle bundle, String a, String b, CardData c, String d) {
        putRelatedBundle(bundle, a, b, c, d);
    }

    public static void putPartnerIdAndType(Bundle bundle, String a, String b, CardData c, String d) {
        putRelatedBundle(bundle, a, b, c, d);
    }

    public static void putPartnerTypeAndPosition(CardData a, Bundle bundle, String b, String c, int d) {
        putDataBundle(a, bundle, b, c, d);
    }

    /**
     * Stores the card's first index in the list as the view's tag, or -1 when absent.
     */
    public static void setPositionTag(List list, CardData b, ImageView imageView) {
        setTagIndexOf(list, b, imageView);
    }

    /**
     * Passes through to setTextColorRes, so b must be a color resource id, not a packed color
     * value.
     */
    public static void setTextColor(Context a, int b, TextView textView) {
        setTextColorRes(a, b, textView);
    }
}
