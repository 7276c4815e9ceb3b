/* Stand-in for the IAB Open Measurement SDK (com.iab.omid.library), which no registry serves: the public API members the app calls, keeping session state only; it measures and reports nothing. */
package com.iab.omid.library.app.adsession;

public enum Owner {
    NATIVE, JAVASCRIPT, NONE
}
