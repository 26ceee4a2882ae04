/*
 * Selects files whose names begin with "report-" and are not in a given keep list, for use with
 * File.list or File.listFiles.
 */
package app.connectivity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ReportFileFilter implements FilenameFilter {
    public final String namePrefix;
    public final List<String> stampsToKeep;

    public ReportFileFilter(List<String> list) {
        this.namePrefix = "report-";
        this.stampsToKeep = list;
    }

    @Override
    public final boolean accept(File dir, String name) {
        String prefix = this.namePrefix;
        List<String> stamps = this.stampsToKeep;
        Intrinsics.checkNotNullParameter(prefix, "$logNamePrefix");
        Intrinsics.checkNotNullParameter(stamps, "$dateStampsToKeep");
        Intrinsics.areEqual(name, "name");
        // Case-sensitive prefix test and exact-name keep check: "report-1" is accepted unless that
        // exact name is listed, "Report-1" never.
        return StringsKt.startsWith(name, prefix, false) && !stamps.contains(name);
    }
}
