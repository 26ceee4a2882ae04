// Stand-in for com.google.firebase.perf.session.gauges.CpuGaugeCollector (Firebase Performance
// Monitoring; not served here): one reading of this process's CPU time (/proc/self/stat), kept in
// memory; nothing is sent.
package com.google.firebase.perf.session.gauges;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CpuGaugeCollector {
    /** Readings as {timestamp in µs, user time in clock ticks, system time in clock ticks}. */
    public final ConcurrentLinkedQueue<long[]> cpuMetricReadings = new ConcurrentLinkedQueue<>();

    /** Collects one reading at the given time. */
    public static void a(CpuGaugeCollector collector, Timer referenceTime) {
        try {
            String stat = new String(Files.readAllBytes(Paths.get("/proc/self/stat")), StandardCharsets.US_ASCII);
            // Fields after the command name (which ends with ')'); utime and stime are fields 14 and 15.
            String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
            collector.cpuMetricReadings.add(new long[]{
                    referenceTime.getCurrentTimestampMicros(), Long.parseLong(fields[11]), Long.parseLong(fields[12])});
        } catch (IOException | RuntimeException e) {
            // No reading when the process stats cannot be read.
        }
    }
}
