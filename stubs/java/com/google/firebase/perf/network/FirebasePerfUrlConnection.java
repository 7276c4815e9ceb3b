package com.google.firebase.perf.network;

/**
 * Stand-in for Firebase Performance's URLConnection hook, which no registry serves: it returns the
 * connection it is given, unmeasured.
 */
public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
