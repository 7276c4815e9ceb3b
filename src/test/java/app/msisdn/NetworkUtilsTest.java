/*
 * Checks how NetworkUtils reads the connectivity state and names the connection, and how it saves
 * objects to files. The connect helper replaces Robolectric's active network info before each
 * query, so every assertion sees only the most recent call to it.
 */
package app.msisdn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    /**
     * Builds an available NetworkInfo of the given type and subtype, in the connected or
     * disconnected state, and makes it the active one in place of whatever was set before.
     */
    private void connect(int type, int subType, boolean connected) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, subType, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @Test
    public void networkStateAndKind() {
        Context context = RuntimeEnvironment.getApplication();
        connect(ConnectivityManager.TYPE_WIFI, 0, true);
        assertTrue(NetworkUtils.isNetworkAvailable(context));
        assertEquals("wifi", NetworkUtils.getNetworkType(context));
        // Mobile subtypes map to a generation: LTE gives "4G" and EDGE gives "2G".
        // getConnectionType and getNetworkType both name the connection this way.
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true);
        assertEquals("4G", NetworkUtils.getConnectionType(context));
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true);
        assertEquals("2G", NetworkUtils.getNetworkType(context));
        // When the active network is disconnected, isConnected is false and getNetworkType returns
        // an empty string instead of the subtype's name.
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, false);
        assertFalse(NetworkUtils.isConnected(context));
        assertEquals("", NetworkUtils.getNetworkType(context));
    }

    @Test
    public void savedObjectsAreReadBackAndANullRemovesThem() {
        String path = RuntimeEnvironment.getApplication().getFilesDir() + "/versiondata.bin";
        // A path with no file reads as null. Writing null deletes the file, after which reading
        // gives null again.
        assertNull(NetworkUtils.readObject(path));
        NetworkUtils.writeObject(new ArrayList<>(Arrays.asList("a", "b")), path);
        assertEquals(Arrays.asList("a", "b"), NetworkUtils.readObject(path));
        NetworkUtils.writeObject(null, path);
        assertFalse(new File(path).exists());
        assertNull(NetworkUtils.readObject(path));
    }
}
