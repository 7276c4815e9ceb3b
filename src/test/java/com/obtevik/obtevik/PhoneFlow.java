package com.obtevik.obtevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.obtevik.api.obtevikAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import api.ApiUrls;
import app.login.MobileNumberFragment;
import stubs.server.StubServer;

/**
 * Runs the phone program from its launcher activity against the stub server: the permission it
 * asks for is granted, started activities are followed, and the main looper runs while the stub
 * server answers on other threads.
 */
public final class PhoneFlow {
    public final StubServer server;
    public Activity activity;

    private PhoneFlow(StubServer server) {
        this.server = server;
    }

    /** Starts the stub server and the manifest's LAUNCHER activity. */
    public static PhoneFlow launch() throws Exception {
        resetPlayServicesCheck();
        // The device has memory to spare (the image loader sizes its cache from it).
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 256L << 20;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        PhoneFlow flow = new PhoneFlow(StubServer.start());
        ApiUrls.protocol = "http://";
        ApiUrls.baseHost = "127.0.0.1:" + flow.server.port();
        obtevikAPI.init(ApiUrls.baseHost);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (launch == null) {
            throw new AssertionError("no LAUNCHER activity in the manifest");
        }
        flow.start(launch);
        return flow;
    }

    /** Grants the permissions the screen last asked for and hands it the result. */
    public void grantRequestedPermissions() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
        }
    }

    /** From the start's permissions through the mobile-number screen: the user's number, then its OTP. */
    public void signInByMobile(JsonObject user) throws InterruptedException {
        grantRequestedPermissions();
        MobileNumberFragment screen = waitForScreen(MobileNumberFragment.class);
        screen.mobileField.setText(user.get("mobile").getAsString());
        screen.submitButton.performClick();
        waitFor(() -> screen.pendingOtp);
        screen.otpField.setText(user.get("otp").getAsString());
        screen.submitButton.performClick();
    }

    /** Runs the main looper until the condition holds. */
    public void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("stopped on " + describe());
    }

    /** Waits for the fragment of the given type to be the one shown. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T waitForScreen(Class<T> type) throws InterruptedException {
        waitFor(() -> type.isInstance(shown()));
        return (T) shown();
    }

    /** Moves on to the activity the current one started, as the system would. */
    public boolean follow() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return false;
        }
        start(next);
        return true;
    }

    /** The fragment on top, the last of the visible ones. */
    public Fragment shown() {
        Fragment shown = null;
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    shown = f;
                }
            }
        }
        return shown;
    }

    /** The views of visible fragments that a later one covers (fragments shown on top of each other). */
    public List<View> coveredViews() {
        List<View> covered = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible() && f != shown()) {
                    covered.add(f.getView());
                }
            }
        }
        return covered;
    }

    public String describe() {
        Fragment shown = shown();
        return activity.getClass().getSimpleName() + (shown == null ? "" : " / " + shown.getClass().getSimpleName());
    }

    public void stop() {
        server.stop();
    }

    private void start(Intent intent) {
        try {
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Play services reads the manifest's version tag once per JVM, through the first context it
     * was ever given: after an earlier test's context is gone it reads nothing and fails every
     * later check. Tests share the JVM, so each phone start forgets both (18.2.0's fields).
     */
    public static void resetPlayServicesCheck() throws Exception {
        java.lang.reflect.Field read = Class.forName("com.google.android.gms.common.internal.zzah").getDeclaredField("zzb");
        read.setAccessible(true);
        read.setBoolean(null, false);
        java.lang.reflect.Field shared = com.google.android.gms.common.wrappers.Wrappers.class.getDeclaredField("zza");
        shared.setAccessible(true);
        java.lang.reflect.Field context = com.google.android.gms.common.wrappers.Wrappers.class.getDeclaredField("zzb");
        context.setAccessible(true);
        context.set(shared.get(null), null);
    }
}
