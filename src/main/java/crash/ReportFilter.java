/*
 * Accepts file names by suffix.
 */
package crash;

import java.io.File;
import java.io.FilenameFilter;

/** Picks the cached report files among the others in filesDir. */
public final class ReportFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        // Case-sensitive and ignores dir: "a.report" passes, while "a.REPORT" and "a.report.tmp"
        // fail.
        return name.endsWith(".report");
    }
}
