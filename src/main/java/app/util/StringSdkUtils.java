/*
 * Static helpers with no shared state, each independent of the others. Each one passes its
 * arguments into a call on a bundled SDK type. It then returns something built from those same
 * arguments, or nothing. No method relies on another or on call order.
 */
package app.util;

import android.os.Parcel;
import androidx.recyclerview.widget.RecyclerView;
import com.flurry.sdk.km;
import com.flurry.sdk.lx;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzdw;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.measurement.internal.zzgk;
import com.google.android.play.core.internal.zzag;
import com.google.android.play.core.tasks.zzi;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.protobuf.BinaryWriter;
import com.inmobi.commons.core.utilities.Logger;
import com.inmobi.rendering.RenderView;
import java.util.List;
import org.json.JSONException;

/**
 * StringUtils' members that belong to the SDKs the app bundled (Flurry, Play services internals, Play
 * Core, Firebase encoders, protobuf, InMobi) and reach those SDKs' shrunk internals. Nothing calls them
 * under these names; they stay out of the build, as MediaSdkUtils does.
 */
public class StringSdkUtils {
    /**
     * The second argument passed on is a concatenated with b: "code" and 5 give "code5".
     */
    public static void reportMessage(String a, int b, String c) {
        zzdw.zze(c, a + b);
    }

    /**
     * km.a receives a + b. The result is f with every literal occurrence of g replaced by what
     * lx.c(e) returns.
     */
    public static String replaceWithLogged(String a, String b, int c, String d, String e, String f, String g) {
        String str = a + b;
        km.a(c, d, str);
        return f.replace(g, lx.c(e));
    }

    public static void reportJsonError(JSONException a, com.inmobi.commons.core.a.a b) {
        b.a(new com.inmobi.commons.core.e.a(a));
    }

    public static StringBuilder logAndNewBuilder(Logger.InternalLogLevel a, String b, String c, String d) {
        Logger.a(a, b, c);
        return new StringBuilder(d);
    }

    public static StringBuilder renderAndNewBuilder(RenderView a, String b, String c, String d, String e) {
        a.b(b, c, d);
        return new StringBuilder(e);
    }

    /**
     * The binder is read before the parcel is recycled, because a recycled parcel has nothing left
     * to read. The caller must not touch the parcel afterwards.
     */
    public static IObjectWrapper readWrapper(Parcel a) {
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(a.readStrongBinder());
        a.recycle();
        return asInterface;
    }

    public static zzi runPlayTask(zzag a, String b, Object[] c) {
        a.zzd(b, c);
        return new zzi();
    }

    /**
     * The builder gets an AtProtobuf property whose tag is a (a = 3 gives tag 3) before it is
     * built.
     */
    public static FieldDescriptor withTagProperty(int a, FieldDescriptor.Builder b) {
        FieldDescriptor.Builder withProperty = b.withProperty(AtProtobuf.builder().tag(a).build());
        return withProperty.build();
    }

    /**
     * A null exception message is appended as the text "null". The returned value does not depend
     * on a or b.
     */
    public static com.inmobi.commons.core.a.a appendExceptionMessage(Exception a, StringBuilder b) {
        StringBuilder sb = b.append(a.getMessage());
        return com.inmobi.commons.core.a.a.a();
    }

    /**
     * The item is c.get(d) after the call, so a d outside 0 to size minus one throws
     * IndexOutOfBoundsException.
     */
    public static Object getListItem(zzbl a, int b, List c, int d) {
        zzh.zzh(a.name(), b, c);
        return c.get(d);
    }

    public static void logDebugMessage(zzgk a, String b) {
        a.zzay().zzd().zza(b);
    }

    public static void logInfoMessage(zzgk a, String b) {
        a.zzay().zzj().zza(b);
    }

    public static void logErrorMessage(zzgk a, String b) {
        a.zzay().zzk().zza(b);
    }

    /**
     * The length is bytes written minus b: 50 written with b = 42 gives 8. That length goes out as
     * a varint before the tag.
     */
    public static void writeTagLength(BinaryWriter a, int b, int c, int d) {
        int written = a.getTotalBytesWritten();
        int length = written - b;
        a.writeVarint32(length);
        a.writeTag(c, d);
    }

    public static void reportException(Exception a, com.inmobi.commons.core.a.a b) {
        b.a(new com.inmobi.commons.core.e.a(a));
    }

    /**
     * The returned string is the whole builder, including anything b held before.
     */
    public static String appendExceptionLabel(RecyclerView a, StringBuilder b) {
        StringBuilder sb = b.append(a.exceptionLabel());
        return b.toString();
    }
}
