package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import app.msisdn.AppConfig;

/**
 * Facts about the phone's screen (orientation, size class, density bucket, navigation bar) and
 * the show/hide steps the player controls use.
 */
public class DeviceUtils {

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTablet(Context context) {
        return AppConfig.isTablet(context);
    }

    /** The density bucket of the screen: "ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi" or "xxxhdpi". */
    public static String getDensityBucket(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_LOW) {
            return "ldpi";
        } else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return "mdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return "hdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return "xhdpi";
        } else if (dpi <= DisplayMetrics.DENSITY_XXHIGH) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    private static Display display(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager == null ? null : windowManager.getDefaultDisplay();
    }

    /** Height of the on-screen navigation keys: the real screen height less the usable height. */
    public static int getSoftKeyHeight(Context context) {
        Display display = display(context);
        if (display == null) {
            return 0;
        }
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }

    public static boolean hasSoftKeys(Context context) {
        return getSoftKeyHeight(context) > 0;
    }

    /** Before full-screen play: the status bar is hidden over the player. */
    public static void prepareDisplay(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Hides the view when run (posted so it happens after the current layout pass). */
    public static class HideControlsTask implements Runnable {
        private final View view;

        public HideControlsTask(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            hideView(view);
        }
    }

    /** Shows the view when run. */
    public static class ShowControlsTask implements Runnable {
        private final View view;

        public ShowControlsTask(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            showView(view);
        }
    }
}
