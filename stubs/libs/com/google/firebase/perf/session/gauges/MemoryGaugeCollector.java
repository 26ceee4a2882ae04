// Stand-in for com.google.firebase.perf.session.gauges.MemoryGaugeCollector (Firebase Performance
// Monitoring; not served here): one reading of the heap in use, kept in memory; nothing is sent.
package com.google.firebase.perf.session.gauges;

import com.google.firebase.perf.util.Timer;

import java.util.concurrent.ConcurrentLinkedQueue;

public class MemoryGaugeCollector {
    /** Readings as {timestamp in µs, used heap in KiB}. */
    public final ConcurrentLinkedQueue<long[]> memoryMetricReadings = new ConcurrentLinkedQueue<>();

    /** Collects one reading at the given time (the periodic collection's step). */
    public static void a(MemoryGaugeCollector collector, Timer referenceTime) {
        Runtime runtime = Runtime.getRuntime();
        collector.memoryMetricReadings.add(new long[]{
                referenceTime.getCurrentTimestampMicros(), (runtime.totalMemory() - runtime.freeMemory()) / 1024});
    }

    /** Collects one reading at the given time (the one-off collection's step). */
    public static void b(MemoryGaugeCollector collector, Timer referenceTime) {
        a(collector, referenceTime);
    }
}
