/*
 * Tests ValueHolder.then on a holder built from a pending task, 9 and a CrashController. The
 * controller shares ReportFiles, a ReportServer and an executor that only appends to worker, so
 * queued work runs only when a test pulls it out. With false the cached reports are deleted
 * without sending; with true they are sent and deleted, but only after pending completes and the
 * worker runs.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import crash.CrashController;
import crashserver.ReportServer;
import reports.ReportFiles;
import tasks.TaskResult;
import tasks.TaskSource;

@RunWith(RobolectricTestRunner.class)
public class CrashReportsTest {
    private final ReportServer server = new ReportServer();
    /**
     * Queued Runnables run only when a test removes and runs them, which makes the point where
     * work happens observable.
     */
    private final List<Runnable> worker = new ArrayList<>();
    private final TaskSource pending = new TaskSource();
    private final ReportFiles files = new ReportFiles(RuntimeEnvironment.getApplication().getFilesDir());
    private final CrashController controller = new CrashController(files, server, worker::add);
    private final ValueHolder holder = new ValueHolder(pending.task, 9, controller);

    /**
     * Creates a stray .report and settings.json at the top level and one file in each reports
     * directory. They are returned in that order so tests can check them by index.
     */
    private File[] writeReports() throws IOException {
        File[] written = {new File(files.filesDir, "a.report"), new File(files.filesDir, "settings.json"),
            new File(files.reportsDir, "r1"), new File(files.priorityDir, "p1"), new File(files.nativeDir, "n1")};
        for (File file : written) {
            file.createNewFile();
        }
        return written;
    }

    @Test
    public void falseDeletesOnlyTheCachedReports() throws IOException {
        File[] written = writeReports();

        // then(false) completes at once and also resolves unsentReportsHandled, with nothing sent
        // to the server.
        TaskResult result = holder.then(false);

        assertTrue(result.complete);
        assertTrue(controller.unsentReportsHandled.task.complete);
        assertFalse(written[0].exists());
        // settings.json and the three directories remain. Only the top-level .report file and the
        // directories' contents are removed.
        assertEquals(Set.of("settings.json", "reports", "priority-reports", "native-reports"), Set.of(files.filesDir.list()));
        assertEquals(0, files.reportsDir.list().length + files.priorityDir.list().length + files.nativeDir.list().length);
        assertTrue(server.received.isEmpty());
    }

    @Test
    public void trueSendsTheReportsOnTheWorkerOncePendingCompletes() throws IOException {
        File[] written = writeReports();

        TaskResult result = holder.then(true);
        // true resolves the data-collection token immediately, yet nothing is queued until pending
        // completes.
        assertTrue(controller.dataCollection.tokenSource.task.complete);
        assertTrue(worker.isEmpty());
        pending.trySetResult(null);
        // Even after pending completes, result stays incomplete until the queued worker runnable
        // is run.
        assertFalse(result.complete);
        worker.remove(0).run();

        assertTrue(result.complete);
        assertEquals(Set.of("r1", "p1", "n1"), server.received.keySet());
        assertFalse(written[2].exists());
        // On the send path the stray top-level .report stays, and unsentReportsHandled stays
        // unresolved.
        assertTrue(written[0].exists());
        assertFalse(controller.unsentReportsHandled.task.complete);
    }
}
