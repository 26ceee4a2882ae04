// Stand-in for com.google.firebase.perf.metrics.Trace (Firebase Performance Monitoring; not served
// here): a named span with its start and stop times and attributes; nothing is sent.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private long startMillis = -1;
    private long stopMillis = -1;

    public Trace(String name) {
        this.name = name;
    }

    public synchronized void start() {
        if (startMillis < 0) startMillis = SystemClock.elapsedRealtime();
    }

    /** Only a started trace stops, and only once. */
    public synchronized void stop() {
        if (startMillis >= 0 && stopMillis < 0) stopMillis = SystemClock.elapsedRealtime();
    }

    public synchronized void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    @Override
    public synchronized String toString() {
        return "Trace(" + name + ", attributes=" + attributes + ", durationMs="
                + (stopMillis >= 0 ? stopMillis - startMillis : -1) + ")";
    }
}
