/*
 * Turns screen broadcasts into paused-state changes on the ScreenStateMonitor it was built with.
 */
package ad.viewability.tracker;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenStateReceiver extends BroadcastReceiver {

  public final ScreenStateMonitor screenState;

  public ScreenStateReceiver(ScreenStateMonitor screenStateMonitor) {
    this.screenState = screenStateMonitor;
  }


  @Override
  public void onReceive(Context context, Intent intent) {
    // A null intent or an unlisted action changes nothing.
    if (intent == null) return;
    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
      ScreenStateMonitor.updateScreenState(screenState, true);
    } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
      ScreenStateMonitor.updateScreenState(screenState, false);
    } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
      // Screen on while the lock screen still restricts input keeps tracking paused, and
      // USER_PRESENT resumes it after unlock; a null KeyguardManager also leaves it paused.
      KeyguardManager kgm = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
      if (kgm != null && !kgm.inKeyguardRestrictedInputMode()) {
        ScreenStateMonitor.updateScreenState(screenState, false);
      }
    }
  }
}
