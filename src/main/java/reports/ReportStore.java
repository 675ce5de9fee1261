package reports;

import java.io.File;
import java.util.List;

/**
 * Holds the report folders for the Coordinator.
 */
public final class ReportStore {
    public final ReportFiles files;

    public ReportStore(ReportFiles files) {
        this.files = files;
    }

    /**
     * Static, so it doesn't use files. Failed deletes are silently skipped.
     */
    public static void deleteAll(List<File> files) {
        for (File file : files) {
            file.delete();
        }
    }
}
