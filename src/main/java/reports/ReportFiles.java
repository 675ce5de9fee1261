/*
 * Finds the three report folders and makes sure they exist.
 */
package reports;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The crash reports' folders under filesDir. */
public final class ReportFiles {
    public final File filesDir;
    public final File reportsDir;
    public final File priorityDir;
    public final File nativeDir;

    public ReportFiles(File filesDir) {
        this.filesDir = filesDir;
        // All three folders sit directly under filesDir.
        this.reportsDir = new File(filesDir, "reports");
        this.priorityDir = new File(filesDir, "priority-reports");
        this.nativeDir = new File(filesDir, "native-reports");
        // The result of mkdirs is ignored. A folder that can't be made makes listFiles return null
        // later, which asList handles.
        reportsDir.mkdirs();
        priorityDir.mkdirs();
        nativeDir.mkdirs();
    }

    public static List<File> asList(File[] files) {
        // Turns null into an empty immutable list. Otherwise the list is backed by the array and
        // has a fixed size.
        return files == null ? Collections.emptyList() : Arrays.asList(files);
    }
}
