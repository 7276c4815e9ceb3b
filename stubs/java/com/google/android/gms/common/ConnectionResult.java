// Stand-in for Google Play services' ConnectionResult (play-services-basement), which no registry here
// serves: the status codes it names.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
