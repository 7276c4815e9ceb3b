package com.google.firebase.perf.network;

/**
 * Stand-in for Firebase Performance Monitoring's URL connection wrapper (the service can't be had
 * here): instrument hands back the connection it is given, unmeasured.
 */
public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
