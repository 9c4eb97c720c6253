// Stand-in for com.google.firebase:firebase-perf: hands the connection back unchanged.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
