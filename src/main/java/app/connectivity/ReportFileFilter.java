package app.connectivity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

/**
 * Matches names starting with "report-" and not in stampsToKeep. Entries are compared against
 * whole file names.
 */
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
        w.g_2.f(prefix, "$logNamePrefix");
        w.g_2.f(stamps, "$dateStampsToKeep");
        w.g_2.e(name, "name");
        return fa.m_2.Q(name, prefix, false) && !stamps.contains(name);
    }
}
