// Stand-in for com.google.firebase:firebase-perf: a named trace; nothing is reported.
package com.google.firebase.perf.metrics;

public class Trace {
    public Trace(String name) {
    }

    public void start() {
    }

    public void stop() {
    }
}
