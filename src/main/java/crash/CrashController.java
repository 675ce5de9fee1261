/*
 * Wires crash reporting together. The constructor builds a ReportStore over the given folders and
 * hands it, with the server, to the Coordinator. sendReports then uploads every file in the three
 * report folders. The two TaskSources each complete at most once, and executors only carries the
 * worker Executor.
 */
package crash;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import crashserver.ReportServer;
import reports.ReportFiles;
import reports.ReportStore;
import tasks.TaskSource;

public final class CrashController {
    /**
     * sendReports does not use this filter; it sends every file in the three folders.
     */
    public static final ReportFilter REPORT_FILTER = new ReportFilter();
    public final ReportFiles fileStore;
    public final Coordinator reportingCoordinator;
    public final TaskSource unsentReportsHandled = new TaskSource();
    public final CollectionArbiter dataCollection = new CollectionArbiter();
    public final Executors executors;

    public CrashController(ReportFiles files, ReportServer server, Executor worker) {
        this.fileStore = files;
        this.reportingCoordinator = new Coordinator(new ReportStore(files), server);
        this.executors = new Executors(worker);
    }

    /** Sends the store's reports to the server, deleting each one sent. */
    public static final class Coordinator {
        public final ReportStore store;
        private final ReportServer server;

        Coordinator(ReportStore store, ReportServer server) {
            this.store = store;
            this.server = server;
        }

        public void sendReports() {
            List<File> reports = new ArrayList<>();
            // The folders are read in this order: plain reports, then priority reports, then
            // native reports. Uploads follow the same order.
            for (File dir : new File[]{store.files.reportsDir, store.files.priorityDir, store.files.nativeDir}) {
                // listFiles gives null when a folder is missing or can't be read, and asList turns
                // that into an empty list.
                reports.addAll(ReportFiles.asList(dir.listFiles()));
            }
            for (File report : reports) {
                try {
                    // Each file is read whole into memory and sent under its bare file name.
                    server.receive(report.getName(), Files.readAllBytes(report.toPath()));
                } catch (IOException e) {
                    // A read failure ends the loop, so this file and all later ones stay on disk
                    // for the next call.
                    throw new UncheckedIOException(e);
                }
                // A file is deleted only after receive returns. The delete result is ignored, so a
                // file that can't be deleted is sent again on the next call.
                report.delete();
            }
        }
    }

    public static final class Executors {
        public final Executor worker;

        Executors(Executor worker) {
            this.worker = worker;
        }
    }
}
