/*
 * File name filter that delegates to one of two static checks in CrashlyticsReportPersistence,
 * chosen by a type code. Two shared instances cover codes 0 and 1, passing the directory and file
 * name through unchanged.
 */
package report.filter;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class ReportFilenameFilter implements FilenameFilter {

    /**
     * sessionFilter has code 0 and so uses CrashlyticsReportPersistence.b; reportFilter has code
     * 1, which falls to the default branch and uses d.
     */
    public static final ReportFilenameFilter sessionFilter = new ReportFilenameFilter(0);
    public static final ReportFilenameFilter reportFilter = new ReportFilenameFilter(1);

    // Selects which CrashlyticsReportPersistence check this filter delegates to.
    public final int type;

    public ReportFilenameFilter(int type) {
        this.type = type;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File dir, String filename) {
        switch (this.type) {
            case 0:
                return CrashlyticsReportPersistence.b(dir, filename);
            // Every code except 0 ends up here.
            default:
                return CrashlyticsReportPersistence.d(dir, filename);
        }
    }
}
