package com.obtevik.obtevik.ui.activities;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/**
 * The full-screen controller of a cast session: the Cast framework's expanded controller, opened
 * from the cast notification and from the player screen while casting.
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {
}
