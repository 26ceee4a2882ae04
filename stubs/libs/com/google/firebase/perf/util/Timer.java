// Stand-in for com.google.firebase.perf.util.Timer (Firebase Performance Monitoring; not served
// here): the wall-clock moment a gauge reading refers to.
package com.google.firebase.perf.util;

public class Timer {
    private final long wallClockMicros = System.currentTimeMillis() * 1000;

    public long getCurrentTimestampMicros() {
        return wallClockMicros;
    }
}
